/*
 * Passes two paths straight to the repository's comparison and returns its result unchanged, with
 * no checks of its own.
 */
package com.dordaria.feature.filemanager.domain

import com.dordaria.core.common.AppResult
import javax.inject.Inject

class CompareFilesUseCase @Inject constructor(
    private val repository: FileRepository,
) {
    suspend operator fun invoke(pathA: String, pathB: String): AppResult<FileComparisonResult> =
        repository.compareFiles(pathA, pathB)
}
