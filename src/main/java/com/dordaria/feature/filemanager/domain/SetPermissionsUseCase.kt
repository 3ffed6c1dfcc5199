/*
 * Rejects a permission string unless it is three or four octal digits. A valid string is passed on
 * to the repository with the path and the recursive flag.
 */
package com.dordaria.feature.filemanager.domain

import com.dordaria.core.common.AppError
import com.dordaria.core.common.AppResult
import javax.inject.Inject

class SetPermissionsUseCase @Inject constructor(
    private val repository: FileRepository,
) {
    suspend operator fun invoke(
        path: String,
        octal: String,
        recursive: Boolean = false,
    ): AppResult<Unit> {
        // The whole string must match, so "755" and "0644" pass, while "8", "75" and "0o755" fail.
        if (!octal.matches(Regex("^[0-7]{3,4}$"))) {
            return AppResult.Failure(
                AppError.Unsupported("Permissions must be 3-4 octal digits, e.g. 755"),
            )
        }
        return repository.setPermissions(path, octal, recursive)
    }
}
