package com.dordaria.feature.filemanager.ui

/**
 * One tab of a pane side: its own [PaneState] and the label shown for it.
 */
data class FileTab(
    val id: String,
    val pane: PaneState,
    val label: String,
)
