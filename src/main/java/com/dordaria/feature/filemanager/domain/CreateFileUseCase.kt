/*
 * Trims leading and trailing whitespace from the name before the repository creates the file under
 * parentPath. For example, " notes.txt " becomes "notes.txt".
 */
package com.dordaria.feature.filemanager.domain

import com.dordaria.core.common.AppResult
import com.dordaria.core.common.files.FileEntry
import javax.inject.Inject

class CreateFileUseCase @Inject constructor(
    private val repository: FileRepository,
) {
    suspend operator fun invoke(parentPath: String, name: String): AppResult<FileEntry> =
        repository.createFile(parentPath, name.trim())
}
