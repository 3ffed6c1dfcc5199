/*
 * Checks a copy request before the repository sees it. An empty source list succeeds at once
 * without calling the repository, and a destination equal to any source fails as unsupported.
 */
package com.dordaria.feature.filemanager.domain

import com.dordaria.core.common.AppError
import com.dordaria.core.common.AppResult
import javax.inject.Inject

class CopyFilesUseCase @Inject constructor(
    private val repository: FileRepository,
) {
    suspend operator fun invoke(sourcePaths: List<String>, destinationDir: String): AppResult<Unit> {
        if (sourcePaths.isEmpty()) return AppResult.Success(Unit)
        // Guard: cannot copy into a directory that is among the sources
        if (sourcePaths.any { it == destinationDir }) {
            // Sources are compared as whole strings with ==. For example, destination "/sd/x" with
            // sources ["/sd/x", "/sd/y"] fails here before anything is copied.
            return AppResult.Failure(AppError.Unsupported("Cannot copy a folder into itself"))
        }
        return repository.copy(sourcePaths, destinationDir)
    }
}
