/*
 * Checks a new name before the repository renames the entry. The name is trimmed, rejected if
 * empty or if it holds a forbidden character, and only the trimmed form is passed on.
 */
package com.dordaria.feature.filemanager.domain

import com.dordaria.core.common.AppError
import com.dordaria.core.common.AppResult
import com.dordaria.core.common.files.FileEntry
import javax.inject.Inject

class RenameFileUseCase @Inject constructor(
    private val repository: FileRepository,
) {
    suspend operator fun invoke(path: String, newName: String): AppResult<FileEntry> {
        val trimmed = newName.trim()
        // This check runs after trimming, so a name of only spaces, such as "   ", fails here.
        if (trimmed.isEmpty()) {
            return AppResult.Failure(AppError.Unsupported("Name cannot be empty"))
        }
        if (trimmed.any { it in ILLEGAL_NAME_CHARS }) {
            return AppResult.Failure(AppError.Unsupported("Name contains invalid characters"))
        }
        return repository.rename(path, trimmed)
    }

    companion object {
        /**
         * Both slash kinds are included, so names like "a/b" or "c:d" fail with the
         * invalid-characters error.
         */
        private val ILLEGAL_NAME_CHARS = charArrayOf('/', '\\', ':', '*', '?', '"', '<', '>', '|')
    }
}
