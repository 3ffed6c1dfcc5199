package com.dordaria.feature.filemanager.domain

import com.dordaria.core.common.AppResult
import com.dordaria.core.common.files.FileEntry
import kotlinx.coroutines.flow.Flow

/**
 * search emits bare FileEntry items and hasAccess returns a plain Boolean, so neither carries an
 * AppResult.
 */
interface FileRepository {

    suspend fun listDirectory(directoryPath: String): AppResult<List<FileEntry>>

    /**
     * Unlike listDirectory, this returns a Flow that can emit several listings for one path.
     */
    fun observeDirectory(directoryPath: String): Flow<AppResult<List<FileEntry>>>

    /**
     * A null inside Success is a result without an entry, which is distinct from Failure.
     */
    suspend fun getEntry(path: String): AppResult<FileEntry?>

    suspend fun createDirectory(parentPath: String, name: String): AppResult<FileEntry>

    suspend fun createFile(parentPath: String, name: String): AppResult<FileEntry>

    suspend fun rename(path: String, newName: String): AppResult<FileEntry>

    /** Duplicate a file or folder. */
    suspend fun duplicate(path: String): AppResult<FileEntry>

    /**
     * Copy [sourcePaths] into [destinationDir].
     */
    suspend fun copy(sourcePaths: List<String>, destinationDir: String): AppResult<Unit>

    /**
     * The use cases in this package reject a source equal to destinationDir and skip empty lists
     * before calling this.
     */
    suspend fun move(sourcePaths: List<String>, destinationDir: String): AppResult<Unit>

    suspend fun delete(paths: List<String>): AppResult<Unit>

    /**
     * Pack [sourcePaths] (folders with their contents) into one .zip in [destinationDir], named
     * after the first source.
     */
    suspend fun compress(sourcePaths: List<String>, destinationDir: String): AppResult<FileEntry>

    /** Returns a Flow that emits matching [FileEntry] items. */
    fun search(rootPath: String, query: SearchQuery): Flow<FileEntry>

    suspend fun createSymlink(targetPath: String, linkPath: String): AppResult<FileEntry>

    /** Compare two files byte by byte. */
    suspend fun compareFiles(pathA: String, pathB: String): AppResult<FileComparisonResult>

    /**
     * Set Unix permissions (octal, e.g. "755").
     * Pass [recursive] = true to apply to all children.
     */
    suspend fun setPermissions(path: String, octal: String, recursive: Boolean = false): AppResult<Unit>

    /**
     * Set owner/group. Both params are string names.
     */
    suspend fun setOwnership(
        path: String,
        owner: String,
        group: String,
        recursive: Boolean = false,
    ): AppResult<Unit>

    /**
     * Probe whether we can actually open [path] at runtime.
     */
    suspend fun hasAccess(path: String): Boolean
}
