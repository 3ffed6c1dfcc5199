/*
 * Renders the file manager screen from FileManagerViewModel state, showing one or two file panes
 * above a bottom bar of file operations. The screen keeps no state of its own: it reads uiState,
 * and each tap is sent back to the view model as a call keyed by pane side and tab id. The bottom
 * bar always acts on whichever side uiState reports as focused. Tapping a directory entry
 * navigates inside its pane, while tapping any other entry passes its path to onOpenFile.
 */
package com.dordaria.feature.filemanager.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Archive
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.ContentCut
import androidx.compose.material.icons.filled.ContentPaste
import androidx.compose.material.icons.filled.CreateNewFolder
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Scaffold
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dordaria.core.ui.components.BottomOperationBar
import com.dordaria.core.ui.components.OperationBarAction
import com.dordaria.feature.filemanager.R

/**
 * The onOpenFile callback receives the path of a tapped non-directory entry. The viewModel
 * parameter defaults to the Hilt-provided instance, and a caller may pass a different one.
 */
@Composable
fun FileManagerScreen(
    onOpenFile: (String) -> Unit,
    viewModel: FileManagerViewModel = hiltViewModel(),
) {
    // The delegated uiState collects only while the lifecycle is at least started, and each new
    // state recomposes everything that reads it below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    Scaffold(
        bottomBar = {
            val focusedSide = uiState.focusedSide
            val activeTab = when (focusedSide) {
                // The when covers both sides with no else branch, so activeTab is null only when
                // the focused side has no active tab. In that case hasSelection is false and every
                // action's let block skips its view model call.
                PaneSide.LEFT -> uiState.activeLeftTab
                PaneSide.RIGHT -> uiState.activeRightTab
            }
            val hasSelection = activeTab?.pane?.isSelectionMode == true

            BottomOperationBar(
                actions = listOf(
                    OperationBarAction(Icons.Filled.ContentCopy, stringResource(R.string.action_copy), enabled = hasSelection) {
                        // toList() captures the selected paths at the moment of the tap, so later
                        // selection changes do not alter what was passed to the clipboard.
                        activeTab?.let { tab -> viewModel.copyToClipboard(tab.pane.selectedPaths.toList()) }
                    },
                    OperationBarAction(Icons.Filled.ContentCut, stringResource(R.string.action_cut), enabled = hasSelection) {
                        activeTab?.let { tab -> viewModel.cutToClipboard(tab.pane.selectedPaths.toList()) }
                    },
                    OperationBarAction(Icons.Filled.ContentPaste, stringResource(R.string.action_paste), enabled = uiState.clipboard != null) {
                        // Paste depends only on a non-null clipboard, not on a selection. The
                        // focused side and its active tab id tell the view model where to paste.
                        activeTab?.let { tab -> viewModel.pasteClipboard(focusedSide, tab.id) }
                    },
                    OperationBarAction(Icons.Filled.Delete, stringResource(R.string.action_delete), enabled = hasSelection) {
                        // Delete sends only the side and tab id, so the view model must resolve
                        // the selection from its own state rather than from this screen.
                        activeTab?.let { tab -> viewModel.deleteSelected(focusedSide, tab.id) }
                    },
                    OperationBarAction(Icons.Filled.CreateNewFolder, stringResource(R.string.action_new_folder)) {
                        // This action passes no enabled flag and always sends the fixed literal
                        // folder name, not a string resource and not a name typed by the user.
                        activeTab?.let { tab -> viewModel.createNewFolder(focusedSide, tab.id, "New Folder") }
                    },
                    OperationBarAction(Icons.Filled.Archive, stringResource(R.string.action_compress), enabled = hasSelection) {
                        // Like delete, compress identifies its target only by side and tab id.
                        activeTab?.let { tab -> viewModel.compressSelected(focusedSide, tab.id) }
                    },
                ),
            )
        },
    ) { innerPadding ->
        Column(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
            // File panes area
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
            ) {
                // Only the left tab is shown in SINGLE layout. In DUAL layout both active tabs are
                // shown, each routing its callbacks with its own PaneSide.
                when (uiState.layout) {
                    PaneLayout.SINGLE -> {
                        // If the left side has no active tab, the pane area stays empty. The right
                        // tab is never drawn in this layout.
                        uiState.activeLeftTab?.let { tab ->
                            FilePane(
                                tab = tab,
                                clipboard = uiState.clipboard,
                                onNavigate = { entry ->
                                    if (entry.isDirectory) {
                                        // Only directories are navigated within the pane. Every
                                        // other entry goes to onOpenFile.
                                        viewModel.navigateTo(PaneSide.LEFT, tab.id, entry.path)
                                    } else {
                                        onOpenFile(entry.path)
                                    }
                                },
                                onToggleSelection = { entry ->
                                    viewModel.toggleSelection(PaneSide.LEFT, tab.id, entry.path)
                                },
                                onNavigateUp = {
                                    viewModel.navigateUp(PaneSide.LEFT, tab.id)
                                },
                                modifier = Modifier.fillMaxSize(),
                            )
                        }
                    }
                    PaneLayout.DUAL -> {
                        // Each pane has weight(1f), so two panes split the width evenly. If one
                        // tab is null, the remaining pane takes all the width left after the
                        // divider.
                        Row(modifier = Modifier.fillMaxSize()) {
                            uiState.activeLeftTab?.let { tab ->
                                FilePane(
                                    tab = tab,
                                    clipboard = uiState.clipboard,
                                    onNavigate = { entry ->
                                        if (entry.isDirectory) {
                                            viewModel.navigateTo(PaneSide.LEFT, tab.id, entry.path)
                                        } else {
                                            onOpenFile(entry.path)
                                        }
                                    },
                                    onToggleSelection = { entry ->
                                        viewModel.toggleSelection(PaneSide.LEFT, tab.id, entry.path)
                                    },
                                    onNavigateUp = {
                                        viewModel.navigateUp(PaneSide.LEFT, tab.id)
                                    },
                                    modifier = Modifier.weight(1f).fillMaxHeight(),
                                )
                            }

                            // Divider between panes
                            VerticalDivider()

                            // This block repeats the left pane's wiring with PaneSide.RIGHT, so
                            // navigation and selection change only the right side's tab.
                            uiState.activeRightTab?.let { tab ->
                                FilePane(
                                    tab = tab,
                                    clipboard = uiState.clipboard,
                                    onNavigate = { entry ->
                                        if (entry.isDirectory) {
                                            viewModel.navigateTo(PaneSide.RIGHT, tab.id, entry.path)
                                        } else {
                                            onOpenFile(entry.path)
                                        }
                                    },
                                    onToggleSelection = { entry ->
                                        viewModel.toggleSelection(PaneSide.RIGHT, tab.id, entry.path)
                                    },
                                    onNavigateUp = {
                                        viewModel.navigateUp(PaneSide.RIGHT, tab.id)
                                    },
                                    modifier = Modifier.weight(1f).fillMaxHeight(),
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
