/*
 * Holds one listed file or directory with size, time, origin and optional permissions; getters
 * classify it by the text after its last dot.
 */
package com.dordaria.core.common.files

data class FileEntry(
    val name: String,
    val path: String,
    val isDirectory: Boolean,
    val sizeBytes: Long,
    val lastModifiedEpochMs: Long,
    val source: FileSource,
    val permissions: FilePermissions? = null,
    val isSymlink: Boolean = false,
    val symlinkTarget: String? = null
) {
    /**
     * For "a.tar.gz" this is "gz"; a name without a dot gives an empty string.
     */
    val extension: String get() = name.substringAfterLast('.', "")
    val isArchive: Boolean get() = extension.lowercase() in ARCHIVE_EXTENSIONS
    val isApk: Boolean get() = extension.lowercase() in setOf("apk", "xapk", "apks", "aab")

    companion object {
        val ARCHIVE_EXTENSIONS = setOf("zip", "jar", "apk", "rar", "7z", "tar", "gz", "xz", "tgz")
    }
}
