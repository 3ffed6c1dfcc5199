/*
 * Passes a root path and query to the repository and returns its Flow of matching entries without
 * collecting it.
 */
package com.dordaria.feature.filemanager.domain

import com.dordaria.core.common.files.FileEntry
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class SearchFilesUseCase @Inject constructor(
    private val repository: FileRepository,
) {
    operator fun invoke(rootPath: String, query: SearchQuery): Flow<FileEntry> =
        repository.search(rootPath, query)
}
