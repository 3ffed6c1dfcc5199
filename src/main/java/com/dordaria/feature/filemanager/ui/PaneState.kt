/*
 * Holds one pane's immutable listing state and derives selection mode and a sorted view from it.
 * sortedEntries picks a comparator by sortOption and wraps it with folderFirst, so directories
 * come before files under every option; each read re-sorts entries.
 */
package com.dordaria.feature.filemanager.ui

import com.dordaria.core.common.files.FileEntry

/**
 * Immutable state ของ pane เดียว
 */
data class PaneState(
    val currentPath: String,
    val entries: List<FileEntry> = emptyList(),
    val isLoading: Boolean = false,
    val selectedPaths: Set<String> = emptySet(),
    val sortOption: SortOption = SortOption.NAME_ASC,
    val error: String? = null,
    val isActive: Boolean = true,
) {
    /**
     * Derived rather than stored: on with the first selected path, off once the set empties.
     */
    val isSelectionMode: Boolean get() = selectedPaths.isNotEmpty()

    /** entries ที่ sort แล้ว (โฟลเดอร์ก่อนเสมอ) */
    val sortedEntries: List<FileEntry>
        get() = when (sortOption) {
            // Lowercased names make "b" and "B" tie; sortedWith is stable, so ties keep list
            // order.
            SortOption.NAME_ASC  -> entries.sortedWith(folderFirst(compareBy { it.name.lowercase() }))
            SortOption.NAME_DESC -> entries.sortedWith(folderFirst(compareByDescending { it.name.lowercase() }))
            SortOption.SIZE_ASC  -> entries.sortedWith(folderFirst(compareBy { it.sizeBytes }))
            SortOption.SIZE_DESC -> entries.sortedWith(folderFirst(compareByDescending { it.sizeBytes }))
            SortOption.DATE_ASC  -> entries.sortedWith(folderFirst(compareBy { it.lastModifiedEpochMs }))
            SortOption.DATE_DESC -> entries.sortedWith(folderFirst(compareByDescending { it.lastModifiedEpochMs }))
            SortOption.TYPE_ASC  -> entries.sortedWith(folderFirst(compareBy { it.extension.lowercase() }))
        }

    /**
     * Descending on isDirectory puts true before false; the given comparator then orders only
     * within each group.
     */
    private fun folderFirst(comparator: Comparator<FileEntry>): Comparator<FileEntry> =
        compareByDescending<FileEntry> { it.isDirectory }.then(comparator)
}
