/*
 * Implements the file repository over java.io and java.nio for local storage, running each
 * blocking call on the IO dispatcher and turning outcomes into AppResult values rather than
 * throwing. A RootCommandExecutor takes over where plain file access is not enough: listing an
 * unreadable directory, changing permissions whenever root is available, and changing ownership.
 * Every returned entry goes through the private toFileEntry conversion, so size, symlink and
 * source fields are filled the same way. Batch operations handle their paths in order and stop at
 * the first failure, leaving earlier work in place. Search streams matches as a flow while it
 * walks the tree.
 */
package com.dordaria.feature.filemanager.data

import com.dordaria.core.common.AppError
import com.dordaria.core.common.AppResult
import com.dordaria.core.common.files.FileEntry
import com.dordaria.core.common.files.FileSource
import com.dordaria.feature.filemanager.domain.FileComparisonResult
import com.dordaria.feature.filemanager.domain.FileRepository
import com.dordaria.feature.filemanager.domain.SearchQuery
import java.io.File
import java.io.RandomAccessFile
import java.nio.file.Files
import java.nio.file.Paths
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

/**
 * Holds no mutable state of its own, so the single instance can serve concurrent callers; the only
 * shared collaborator is the root executor.
 */
@Singleton
class LocalFileRepository @Inject constructor(
    private val rootExecutor: RootCommandExecutor,
) : FileRepository {
    /**
     * Checks run in a fixed order (existence, then type, then readability), so a missing path
     * reports NotFound even when root could have read it.
     */
    override suspend fun listDirectory(directoryPath: String): AppResult<List<FileEntry>> = withContext(Dispatchers.IO) {
        val directory = File(directoryPath)
        if (!directory.exists()) {
            return@withContext AppResult.Failure(AppError.NotFound(directoryPath))
        }
        if (!directory.isDirectory) {
            return@withContext AppResult.Failure(AppError.Unsupported("$directoryPath is not a directory"))
        }
        if (!directory.canRead()) {
            // Only an unreadable directory is delegated to root, and its result is returned as is,
            // without DEFAULT_SORT being applied here.
            if (rootExecutor.isAvailable()) return@withContext rootExecutor.listDirectory(directoryPath)
            return@withContext AppResult.Failure(AppError.PermissionDenied(directoryPath))
        }
        // listFiles returns null on an I/O error even after canRead passed; that case is reported
        // as PermissionDenied. With DEFAULT_SORT, entries "b.txt", "A" (dir), "a.txt" and "Zeta"
        // (dir) come out as A, Zeta, a.txt, b.txt.
        val entries = directory
            .listFiles()
            ?.map { it.toFileEntry() }
            ?.sortedWith(DEFAULT_SORT)
            ?: return@withContext AppResult.Failure(AppError.PermissionDenied(directoryPath))
        AppResult.Success(entries)
    }

    /**
     * Emits exactly one listing and completes; it does not watch the directory for later changes.
     */
    override fun observeDirectory(directoryPath: String): Flow<AppResult<List<FileEntry>>> = flow {
        emit(listDirectory(directoryPath))
    }.flowOn(Dispatchers.IO)

    override suspend fun createDirectory(parentPath: String, name: String): AppResult<FileEntry> =
        withContext(Dispatchers.IO) {
            val directory = File(parentPath, name)
            if (directory.exists()) {
                return@withContext AppResult.Failure(AppError.AlreadyExists(directory.path))
            }
            // mkdirs also creates any missing parent directories, and returns false if nothing
            // could be created.
            val created = directory.mkdirs()
            if (!created) {
                return@withContext AppResult.Failure(AppError.IoFailure(directory.path, IllegalStateException("mkdirs failed")))
            }
            AppResult.Success(directory.toFileEntry())
        }

    override suspend fun createFile(parentPath: String, name: String): AppResult<FileEntry> =
        withContext(Dispatchers.IO) {
            val file = File(parentPath, name)
            if (file.exists()) {
                return@withContext AppResult.Failure(AppError.AlreadyExists(file.path))
            }
            // createNewFile throws when the parent is missing or unwritable; runCatching folds
            // that into false so both cases give the same IoFailure.
            val created = runCatching { file.createNewFile() }.getOrDefault(false)
            if (!created) {
                return@withContext AppResult.Failure(AppError.IoFailure(file.path, IllegalStateException("createNewFile failed")))
            }
            AppResult.Success(file.toFileEntry())
        }

    override suspend fun rename(path: String, newName: String): AppResult<FileEntry> =
        withContext(Dispatchers.IO) {
            val source = File(path)
            // The new name is resolved against the source's own parent, so this renames in place
            // and never moves to another directory.
            val target = File(source.parentFile, newName)
            if (target.exists()) {
                return@withContext AppResult.Failure(AppError.AlreadyExists(target.path))
            }
            val renamed = source.renameTo(target)
            if (!renamed) {
                return@withContext AppResult.Failure(AppError.IoFailure(path, IllegalStateException("renameTo failed")))
            }
            AppResult.Success(target.toFileEntry())
        }

    override suspend fun delete(paths: List<String>): AppResult<Unit> = withContext(Dispatchers.IO) {
        paths.forEach { p ->
            val file = File(p)
            // deleteRecursively removes a directory's contents bottom-up. A false result is only
            // an error if the path still exists, and paths deleted before a failure stay deleted.
            val deleted = file.deleteRecursively()
            if (!deleted && file.exists()) {
                return@withContext AppResult.Failure(AppError.IoFailure(p, IllegalStateException("delete failed")))
            }
        }
        AppResult.Success(Unit)
    }

    override suspend fun copy(sourcePaths: List<String>, destinationDir: String): AppResult<Unit> =
        withContext(Dispatchers.IO) {
            val dest = File(destinationDir)
            sourcePaths.forEach { p ->
                val source = File(p)
                // The target keeps the source's name; copyTo and copyRecursively refuse to
                // overwrite an existing target by default, and the resulting exception becomes
                // IoFailure for that path.
                val target = File(dest, source.name)
                val result = runCatching {
                    if (source.isDirectory) source.copyRecursively(target)
                    else source.copyTo(target)
                }
                result.onFailure { return@withContext AppResult.Failure(AppError.IoFailure(p, it)) }
            }
            AppResult.Success(Unit)
        }

    override suspend fun move(sourcePaths: List<String>, destinationDir: String): AppResult<Unit> =
        withContext(Dispatchers.IO) {
            val dest = File(destinationDir)
            sourcePaths.forEach { p ->
                val source = File(p)
                val target = File(dest, source.name)
                // renameTo fails across mount points, so a failed rename falls back to copying and
                // then deleting the source. A copy or delete failure stops the whole batch, and
                // sources moved before it stay moved.
                if (!source.renameTo(target)) {
                    val copied = runCatching {
                        if (source.isDirectory) source.copyRecursively(target)
                        else source.copyTo(target)
                    }
                    copied.onFailure { return@withContext AppResult.Failure(AppError.IoFailure(p, it)) }
                    if (!source.deleteRecursively()) {
                        return@withContext AppResult.Failure(AppError.IoFailure(p, IllegalStateException("delete failed")))
                    }
                }
            }
            AppResult.Success(Unit)
        }

    override suspend fun compress(sourcePaths: List<String>, destinationDir: String): AppResult<FileEntry> =
        withContext(Dispatchers.IO) {
            // The archive is named after the first source only: sources "docs" and "notes.txt"
            // give "docs.zip". An empty list makes first() throw outside the runCatching below.
            val archive = File(destinationDir, File(sourcePaths.first()).nameWithoutExtension + ".zip")
            if (archive.exists()) {
                return@withContext AppResult.Failure(AppError.AlreadyExists(archive.path))
            }
            val result = runCatching {
                ZipOutputStream(archive.outputStream().buffered()).use { zip ->
                    sourcePaths.map(::File).forEach { source ->
                        // Entry names are relative to the source's parent, so a folder keeps its
                        // own name as the first segment.
                        source.walkTopDown().forEach { file ->
                            val name = file.relativeTo(source.parentFile ?: source).invariantSeparatorsPath
                            zip.putNextEntry(ZipEntry(if (file.isDirectory) "$name/" else name))
                            if (file.isFile) file.inputStream().use { it.copyTo(zip) }
                            zip.closeEntry()
                        }
                    }
                }
            }
            result.onFailure {
                // Removes the partly written archive so a retry is not blocked by the
                // AlreadyExists check above.
                archive.delete()
                return@withContext AppResult.Failure(AppError.IoFailure(archive.path, it))
            }
            AppResult.Success(archive.toFileEntry())
        }

    override suspend fun duplicate(path: String): AppResult<FileEntry> = withContext(Dispatchers.IO) {
        val source = File(path)
        // For "report.pdf" the first candidate is "report (copy).pdf", then "report (copy 2).pdf",
        // "report (copy 3).pdf" and so on; a folder or a name without an extension gets no dot
        // suffix.
        var candidate = "${source.nameWithoutExtension} (copy)" + (if (source.extension.isNotEmpty()) ".${source.extension}" else "")
        var target = File(source.parentFile, candidate)
        var counter = 2
        while (target.exists()) {
            candidate = "${source.nameWithoutExtension} (copy $counter)" + (if (source.extension.isNotEmpty()) ".${source.extension}" else "")
            target = File(source.parentFile, candidate)
            counter += 1
        }
        val result = runCatching {
            if (source.isDirectory) source.copyRecursively(target) else source.copyTo(target)
        }
        result.onFailure { return@withContext AppResult.Failure(AppError.IoFailure(path, it)) }
        AppResult.Success(target.toFileEntry())
    }

    override suspend fun createSymlink(targetPath: String, linkPath: String): AppResult<FileEntry> =
        withContext(Dispatchers.IO) {
            val result = runCatching {
                // NIO takes the link location first and its target second, the reverse of this
                // method's parameters; an existing link path or an unsupported file system throws
                // and becomes IoFailure.
                Files.createSymbolicLink(Paths.get(linkPath), Paths.get(targetPath))
            }
            result.onFailure { return@withContext AppResult.Failure(AppError.IoFailure(linkPath, it)) }
            AppResult.Success(File(linkPath).toFileEntry())
        }

    override suspend fun setPermissions(path: String, octal: String, recursive: Boolean): AppResult<Unit> =
        withContext(Dispatchers.IO) {
            // Root, when present, always handles the change so the full octal mode is applied; the
            // JVM fallback can only set owner-only or all-user bits.
            if (!rootExecutor.isAvailable()) {
                val file = File(path)
                // Keeps the last three digits, so "0755" and "755" both give [7, 5, 5]; only
                // mode[0], the owner digit, is used, and 7 turns on read, write and execute.
                val mode = octal.takeLast(3).map { (it - '0') }
                // JVM permission bits via setExecutable etc — approximate from first digit. A
                // setter the platform refuses gives IoFailure.
                val targets = if (recursive) file.walkTopDown().toList() else listOf(file)
                // The non-short-circuit and makes all three setters run on each file, while all
                // stops at the first file where any setter reports false.
                val applied = targets.all { f ->
                    f.setReadable((mode[0] and 4) == 4, true) and
                        f.setWritable((mode[0] and 2) == 2, true) and
                        f.setExecutable((mode[0] and 1) == 1, true)
                }
                if (applied) AppResult.Success(Unit)
                else AppResult.Failure(AppError.IoFailure(path, IllegalStateException("chmod failed")))
            } else {
                rootExecutor.chmod(path, octal, recursive)
            }
        }

    /**
     * Without root this always fails as Unsupported; the JVM has no fallback for ownership here.
     */
    override suspend fun setOwnership(path: String, owner: String, group: String, recursive: Boolean): AppResult<Unit> =
        withContext(Dispatchers.IO) {
            if (!rootExecutor.isAvailable()) {
                AppResult.Failure(AppError.Unsupported("Changing ownership requires root access"))
            } else {
                rootExecutor.chown(path, owner, group, recursive)
            }
        }

    override fun search(rootPath: String, query: SearchQuery): Flow<FileEntry> = callbackFlow {
        // A pattern that does not compile becomes null, so the search falls back to nameContains
        // instead of failing.
        val nameRegex = query.nameRegex?.let {
            runCatching { Regex(it, if (query.caseSensitive) emptySet() else setOf(RegexOption.IGNORE_CASE)) }.getOrNull()
        }
        suspend fun walk(dir: File) {
            dir.listFiles()?.forEach { entry ->
                val nameMatches = nameRegex?.containsMatchIn(entry.name) ?: (query.nameContains?.let { substring ->
                    if (query.caseSensitive) entry.name.contains(substring)
                    else entry.name.contains(substring, ignoreCase = true)
                } ?: true)
                // Extensions are compared in lowercase and without the dot, so the query set must
                // hold values such as "jpg" to match "Photo.JPG".
                val extensionMatches = query.extensions?.contains(entry.extension.lowercase()) ?: true
                val sizeMatches = (query.minSizeBytes?.let { entry.length() >= it } ?: true) &&
                    (query.maxSizeBytes?.let { entry.length() <= it } ?: true)
                // Directories are tested on name and size only. They are descended into whether or
                // not they match, but not through a symbolic link, which may lead back to an ancestor.
                if (entry.isDirectory) {
                    if (nameMatches && sizeMatches) send(entry.toFileEntry())
                    if (!Files.isSymbolicLink(entry.toPath())) walk(entry)
                } else if (nameMatches && extensionMatches && sizeMatches) {
                    // Content is only read after the cheaper name, extension and size tests pass,
                    // because reading can cost up to the full size cap per file.
                    if (query.contentContains == null || fileContainsText(entry, query.contentContains, query.caseSensitive)) {
                        send(entry.toFileEntry())
                    }
                }
            }
        }
        // The walk runs inside the producer, so send suspends while the collector is slow; close
        // ends the flow once the whole tree is visited.
        walk(File(rootPath))
        close()
    }.flowOn(Dispatchers.IO)

    override suspend fun compareFiles(pathA: String, pathB: String): AppResult<FileComparisonResult> =
        withContext(Dispatchers.IO) {
            val fileA = File(pathA)
            val fileB = File(pathB)
            if (!fileA.exists()) return@withContext AppResult.Failure(AppError.NotFound(pathA))
            if (!fileB.exists()) return@withContext AppResult.Failure(AppError.NotFound(pathB))
            // Files of different length are reported as differing at offset 0 without reading any
            // bytes.
            if (fileA.length() != fileB.length()) {
                return@withContext AppResult.Success(
                    FileComparisonResult(
                        identical = false,
                        sizeA = fileA.length(),
                        sizeB = fileB.length(),
                        firstDifferenceOffset = 0,
                    ),
                )
            }
            RandomAccessFile(fileA, "r").use { left ->
                RandomAccessFile(fileB, "r").use { right ->
                    val bufferA = ByteArray(COMPARISON_CHUNK_SIZE)
                    val bufferB = ByteArray(COMPARISON_CHUNK_SIZE)
                    var offset = 0L
                    while (true) {
                        val readA = left.read(bufferA)
                        val readB = right.read(bufferB)
                        if (readA == -1 && readB == -1) break
                        // Equal lengths were checked above, so this case only fires if one read
                        // returns fewer bytes than the other; the difference is then reported at
                        // the chunk start.
                        if (readA != readB) {
                            return@withContext AppResult.Success(
                                FileComparisonResult(
                                    identical = false,
                                    sizeA = fileA.length(),
                                    sizeB = fileB.length(),
                                    firstDifferenceOffset = offset,
                                ),
                            )
                        }
                        // For two 10,000-byte files that differ at byte 9,000, the first
                        // 8,192-byte chunk matches, offset becomes 8,192, and index 808 of the
                        // second chunk gives 9,000.
                        for (i in 0 until readA) {
                            if (bufferA[i] != bufferB[i]) {
                                return@withContext AppResult.Success(
                                    FileComparisonResult(
                                        identical = false,
                                        sizeA = fileA.length(),
                                        sizeB = fileB.length(),
                                        firstDifferenceOffset = offset + i,
                                    ),
                                )
                            }
                        }
                        offset += readA
                    }
                    AppResult.Success(
                        FileComparisonResult(
                            identical = true,
                            sizeA = fileA.length(),
                            sizeB = fileB.length(),
                            firstDifferenceOffset = null,
                        ),
                    )
                }
            }
        }

    override suspend fun getEntry(path: String): AppResult<FileEntry> = withContext(Dispatchers.IO) {
        val file = File(path)
        if (!file.exists()) AppResult.Failure(AppError.NotFound(path))
        else AppResult.Success(file.toFileEntry())
    }

    /**
     * Returns true whenever root is available, without checking that root can actually read this
     * path.
     */
    override suspend fun hasAccess(path: String): Boolean = withContext(Dispatchers.IO) {
        val file = File(path)
        if (file.canRead()) true else rootExecutor.isAvailable()
    }

    private fun fileContainsText(file: File, needle: String, caseSensitive: Boolean): Boolean {
        // Files above the cap are treated as non-matching rather than partly scanned.
        if (file.length() > MAX_CONTENT_SEARCH_BYTES) return false
        // readText decodes as UTF-8, and any read failure simply counts as no match.
        val text = runCatching { file.readText() }.getOrNull() ?: return false
        return if (caseSensitive) text.contains(needle) else text.contains(needle, ignoreCase = true)
    }

    private fun File.toFileEntry(): FileEntry {
        val nioPath = this.toPath()
        val symlink = Files.isSymbolicLink(nioPath)
        return FileEntry(
            name = name,
            path = absolutePath,
            isDirectory = isDirectory,
            sizeBytes = if (isDirectory) 0L else length(),
            lastModifiedEpochMs = lastModified(),
            source = FileSource.INTERNAL_STORAGE,
            isSymlink = symlink,
            symlinkTarget = if (symlink) runCatching { Files.readSymbolicLink(nioPath).toString() }.getOrNull() else null,
        )
    }

    private companion object {
        /**
         * Directories sort before files, then names compare case-insensitively.
         */
        val DEFAULT_SORT: Comparator<FileEntry> = compareByDescending<FileEntry> { it.isDirectory }
            .thenBy { it.name.lowercase() }

        /**
         * Used for the two read buffers in compareFiles, so a comparison holds 16 KiB of buffers
         * at a time.
         */
        const val COMPARISON_CHUNK_SIZE: Int = 8 * 1024
        /**
         * The 5 MiB limit for content search, beyond which fileContainsText returns false.
         */
        const val MAX_CONTENT_SEARCH_BYTES: Long = 5L * 1024L * 1024L
    }
}
