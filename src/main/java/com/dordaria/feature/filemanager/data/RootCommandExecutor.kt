package com.dordaria.feature.filemanager.data

import com.dordaria.core.common.AppError
import com.dordaria.core.common.AppResult
import com.dordaria.core.common.files.FileEntry
import com.dordaria.core.common.files.FilePermissions
import com.dordaria.core.common.files.FileSource
import java.io.BufferedReader
import java.io.InputStreamReader
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Root-only (superuser) file operations executed via `su`.
 *
 * Availability probing is lazy: the first `su` command is issued only when
 * a caller asks.
 */
@Singleton
class RootCommandExecutor @Inject constructor() {

    @Volatile
    private var availabilityChecked: Boolean = false

    @Volatile
    private var available: Boolean = false

    /**
     * Probes for `su` once per process. The result is cached so
     * subsequent calls are free.
     */
    suspend fun isAvailable(): Boolean = withContext(Dispatchers.IO) {
        if (availabilityChecked) {
            return@withContext available
        }
        val probe = runCatching {
            val process = ProcessBuilder("su", "-c", "id")
                .redirectErrorStream(true)
                .start()
            process.waitFor() == 0
        }
        // Any exception, such as a missing `su` binary, counts as unavailable and is cached like a
        // refusal.
        available = probe.getOrDefault(false)
        // This is written after available, so a caller who sees availabilityChecked as true also
        // sees the probed value.
        availabilityChecked = true
        available
    }

    /**
     * Lists a directory whose contents are not readable by the current
     * (non-root) process. The output of `ls -la` is parsed line-by-line.
     */
    suspend fun listDirectory(path: String): AppResult<List<FileEntry>> = withContext(Dispatchers.IO) {
        val raw = runShell("ls -la \"${escapeForShell(path)}\"")
            ?: return@withContext AppResult.Failure(AppError.PermissionDenied(path))
        val entries = raw.lineSequence()
            .drop(1) // `ls -la` prints a "total NNN" header first.
            .mapNotNull { line -> parseLsLine(line, path) }
            .toList()
        AppResult.Success(entries)
    }

    /**
     * `chmod <mode> <path>` (with `-R` when [recursive] is set). [octal]
     * is an octal mode like "755".
     */
    suspend fun chmod(path: String, octal: String, recursive: Boolean): AppResult<Unit> =
        withContext(Dispatchers.IO) {
            // The trailing space keeps the command well formed whether or not the flag is present.
            val flag = if (recursive) "-R " else ""
            // A null result covers both a missing `su` and a non-zero exit from chmod.
            val ok = runShell("chmod $flag\"${escapeForShell(octal)}\" \"${escapeForShell(path)}\"") != null
            if (ok) AppResult.Success(Unit)
            else AppResult.Failure(AppError.IoFailure(path, IllegalStateException("chmod via su failed")))
        }

    /**
     * `chown <owner>:<group> <path>` (with `-R` when [recursive] is set).
     */
    suspend fun chown(path: String, owner: String, group: String, recursive: Boolean): AppResult<Unit> =
        withContext(Dispatchers.IO) {
            val flag = if (recursive) "-R " else ""
            val ok = runShell(
                "chown $flag\"${escapeForShell(owner)}:${escapeForShell(group)}\" \"${escapeForShell(path)}\""
            ) != null
            if (ok) AppResult.Success(Unit)
            else AppResult.Failure(AppError.IoFailure(path, IllegalStateException("chown via su failed")))
        }

    /**
     * Runs [command] under `su -c <command>` and returns the combined
     * stdout. Returns null if `su` is unavailable or the command exited
     * with a non-zero status.
     */
    private fun runShell(command: String): String? {
        return runCatching {
            val process = ProcessBuilder("su", "-c", command)
                .redirectErrorStream(true)
                .start()
            // The output is read to the end before waitFor, so a full pipe buffer cannot block the
            // child while this thread waits for it to exit.
            val output = BufferedReader(InputStreamReader(process.inputStream)).readText()
            if (process.waitFor() == 0) output else null
        }.getOrNull()
    }

    // Escapes every character the shell still interprets inside double quotes.
    private fun escapeForShell(path: String): String = path
        .replace("\\", "\\\\")
        .replace("\"", "\\\"")
        .replace("\$", "\\\$")
        .replace("`", "\\`")

    /**
     * Parses a single line of `ls -la` output. The format is:
     * `<mode> <links> <owner> <group> <size> <mdate> <mtime> <name>`
     * mode is the 10-character string (e.g. `drwxr-xr-x`).
     */
    private fun parseLsLine(line: String, parentPath: String): FileEntry? {
        val trimmed = line.trim()
        if (trimmed.isEmpty()) return null
        // With limit 8, a name containing spaces stays whole in the last part. For example, seven
        // fields followed by "my file.txt" give "my file.txt" as one name.
        val parts = trimmed.split(Regex("\\s+"), limit = 8)
        // This also rejects the two-field "total NNN" header if it gets through.
        if (parts.size < 8) return null
        val modeString = parts[0]
        if (modeString.length < 10) return null
        val isDirectory = modeString[0] == 'd'
        val isSymlink = modeString[0] == 'l'
        // A size field that is not a number gives 0 instead of dropping the entry.
        val sizeBytes = parts[4].toLongOrNull() ?: 0L
        var name = parts.last()
        // For symlinks, `ls` prints `name -> target`. Strip the arrow.
        if (isSymlink && name.contains(" -> ")) {
            name = name.substringBefore(" -> ")
        }
        // With `-a`, `ls` lists the current and parent entries, and they are skipped here.
        if (name == "." || name == "..") return null
        val permissions = parseModeStringToPermissions(modeString)
        // This avoids a doubled slash: "/" plus "data" gives "/data", and "/data" plus "x" gives
        // "/data/x".
        val base = if (parentPath.endsWith("/")) parentPath else "$parentPath/"
        return FileEntry(
            name = name,
            path = base + name,
            isDirectory = isDirectory,
            sizeBytes = sizeBytes,
            lastModifiedEpochMs = 0L,
            source = FileSource.ROOT,
            permissions = permissions,
            isSymlink = isSymlink,
        )
    }

    /**
     * Parses the 10-character mode string from `ls -la` into a [FilePermissions].
     * Special bits (setuid/setgid/sticky) are reported conservatively: a `s`
     * or `t` is treated as `true` for the underlying exec flag.
     */
    private fun parseModeStringToPermissions(modeString: String): FilePermissions? {
        if (modeString.length < 10) return null
        // A lowercase 's' or 't' sets the exec flag, while the uppercase forms count as not
        // executable.
        return FilePermissions(
            ownerRead = modeString[1] == 'r',
            ownerWrite = modeString[2] == 'w',
            ownerExecute = modeString[3] == 'x' || modeString[3] == 's',
            groupRead = modeString[4] == 'r',
            groupWrite = modeString[5] == 'w',
            groupExecute = modeString[6] == 'x' || modeString[6] == 's',
            otherRead = modeString[7] == 'r',
            otherWrite = modeString[8] == 'w',
            otherExecute = modeString[9] == 'x' || modeString[9] == 't',
        )
    }
}
