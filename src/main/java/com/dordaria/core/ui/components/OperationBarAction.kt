package com.dordaria.core.ui.components

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * One button of a [BottomOperationBar]; a disabled action is drawn dimmed and ignores clicks.
 */
data class OperationBarAction(
    val icon: ImageVector,
    val label: String,
    val enabled: Boolean = true,
    val onClick: () -> Unit,
)
