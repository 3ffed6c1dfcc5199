/*
 * Checks a move request like the copy use case does. An empty source list succeeds without calling
 * the repository, and a destination string equal to any source fails as unsupported before
 * anything moves.
 */
package com.dordaria.feature.filemanager.domain

import com.dordaria.core.common.AppError
import com.dordaria.core.common.AppResult
import javax.inject.Inject

class MoveFilesUseCase @Inject constructor(
    private val repository: FileRepository,
) {
    suspend operator fun invoke(sourcePaths: List<String>, destinationDir: String): AppResult<Unit> {
        if (sourcePaths.isEmpty()) return AppResult.Success(Unit)
        if (sourcePaths.any { it == destinationDir }) {
            return AppResult.Failure(AppError.Unsupported("Cannot move a folder into itself"))
        }
        return repository.move(sourcePaths, destinationDir)
    }
}
