/*
 * Holds the file manager's screen state: tabs and active tab ids for each side, focus, clipboard
 * and root mode.
 */
package com.dordaria.feature.filemanager.ui

data class FileManagerUiState(
    val layout: PaneLayout = PaneLayout.SINGLE,
    val leftTabs: List<FileTab> = emptyList(),
    val rightTabs: List<FileTab> = emptyList(),
    val activeLeftTabId: String? = null,
    val activeRightTabId: String? = null,
    val focusedSide: PaneSide = PaneSide.LEFT,
    val clipboard: ClipboardState? = null,
    val isRootModeEnabled: Boolean = false
) {
    /**
     * Recomputed on each access; null if the id is null or matches no left tab.
     */
    val activeLeftTab: FileTab?
        get() = leftTabs.firstOrNull { it.id == activeLeftTabId }

    /**
     * When ids repeat, the first matching tab wins.
     */
    val activeRightTab: FileTab?
        get() = rightTabs.firstOrNull { it.id == activeRightTabId }
}
