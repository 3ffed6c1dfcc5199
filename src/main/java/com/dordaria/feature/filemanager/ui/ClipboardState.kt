/*
 * Pairs the held file paths with whether they will be copied or moved.
 */
package com.dordaria.feature.filemanager.ui

data class ClipboardState(
    val paths: List<String>,
    val operation: ClipboardOperation
)
