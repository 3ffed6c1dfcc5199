/*
 * Forwards one path to the repository's duplicate operation and returns the resulting entry, or
 * its failure, as given.
 */
package com.dordaria.feature.filemanager.domain

import com.dordaria.core.common.AppResult
import com.dordaria.core.common.files.FileEntry
import javax.inject.Inject

class DuplicateFileUseCase @Inject constructor(
    private val repository: FileRepository,
) {
    suspend operator fun invoke(path: String): AppResult<FileEntry> =
        repository.duplicate(path)
}
