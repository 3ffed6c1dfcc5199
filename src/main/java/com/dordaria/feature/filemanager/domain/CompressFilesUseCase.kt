/*
 * Hands the source paths and destination folder straight to FileRepository.compress and returns
 * its result unchanged; on success the result carries the new archive's FileEntry.
 */
package com.dordaria.feature.filemanager.domain

import com.dordaria.core.common.AppResult
import com.dordaria.core.common.files.FileEntry
import javax.inject.Inject

class CompressFilesUseCase @Inject constructor(
    private val repository: FileRepository,
) {
    /**
     * The archive is named after the first path; an existing archive of that name is not replaced.
     */
    suspend operator fun invoke(sourcePaths: List<String>, destinationDir: String): AppResult<FileEntry> =
        repository.compress(sourcePaths, destinationDir)
}
