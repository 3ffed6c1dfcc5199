/*
 * Forwards a directory path to the repository and returns its list of entries, or its failure,
 * unchanged.
 */
package com.dordaria.feature.filemanager.domain

import com.dordaria.core.common.AppResult
import com.dordaria.core.common.files.FileEntry
import javax.inject.Inject

class ListDirectoryUseCase @Inject constructor(
    private val repository: FileRepository,
) {
    suspend operator fun invoke(path: String): AppResult<List<FileEntry>> =
        repository.listDirectory(path)
}
