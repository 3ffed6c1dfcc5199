/*
 * Trims leading and trailing whitespace from the name, so " photos " becomes "photos", then asks
 * the repository to create that folder under parentPath.
 */
package com.dordaria.feature.filemanager.domain

import com.dordaria.core.common.AppResult
import com.dordaria.core.common.files.FileEntry
import javax.inject.Inject

class CreateFolderUseCase @Inject constructor(
    private val repository: FileRepository,
) {
    suspend operator fun invoke(parentPath: String, name: String): AppResult<FileEntry> =
        repository.createDirectory(parentPath, name.trim())
}
