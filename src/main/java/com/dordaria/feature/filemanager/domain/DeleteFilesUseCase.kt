/*
 * Deletes the given paths through the repository. An empty list returns success at once, so the
 * repository is never called with nothing to delete.
 */
package com.dordaria.feature.filemanager.domain

import com.dordaria.core.common.AppResult
import javax.inject.Inject

class DeleteFilesUseCase @Inject constructor(
    private val repository: FileRepository,
) {
    suspend operator fun invoke(paths: List<String>): AppResult<Unit> {
        if (paths.isEmpty()) return AppResult.Success(Unit)
        return repository.delete(paths)
    }
}
