/*
 * Keeps the UI state of a tabbed file browser with one or two panes, where each pane holds a list
 * of tabs and each tab has its own path, listing, selection, sort option and error. Every change
 * replaces the single MutableStateFlow value through update, and changes to one tab go through
 * updateTab, matched by side and tab id. Listings and file operations run in viewModelScope
 * coroutines that call the injected use cases. On success they call refresh to relist the tab's
 * current path, and on failure they store the error message in that tab's pane. The clipboard is
 * shared by both panes.
 */
package com.dordaria.feature.filemanager.ui

import android.os.Environment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dordaria.core.common.AppResult
import com.dordaria.feature.filemanager.domain.CompressFilesUseCase
import com.dordaria.feature.filemanager.domain.CopyFilesUseCase
import com.dordaria.feature.filemanager.domain.CreateFolderUseCase
import com.dordaria.feature.filemanager.domain.DeleteFilesUseCase
import com.dordaria.feature.filemanager.domain.DuplicateFileUseCase
import com.dordaria.feature.filemanager.domain.ListDirectoryUseCase
import com.dordaria.feature.filemanager.domain.MoveFilesUseCase
import com.dordaria.feature.filemanager.domain.RenameFileUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class FileManagerViewModel @Inject constructor(
    private val listDirectory: ListDirectoryUseCase,
    private val copyFiles: CopyFilesUseCase,
    private val moveFiles: MoveFilesUseCase,
    private val deleteFiles: DeleteFilesUseCase,
    private val renameFile: RenameFileUseCase,
    private val createFolder: CreateFolderUseCase,
    private val duplicateFile: DuplicateFileUseCase,
    private val compressFiles: CompressFilesUseCase,
) : ViewModel() {

    /**
     * All writes use update, which reapplies its lambda to the latest value. Coroutine results
     * land later than the calls that start them, so this keeps them from overwriting changes made
     * in between.
     */
    private val _uiState = MutableStateFlow(FileManagerUiState())
    /**
     * Outside callers get only the read-only StateFlow type, so every write has to go through the
     * methods below.
     */
    val uiState: StateFlow<FileManagerUiState> = _uiState

    init {
        // Start with a single tab at the external storage root (fallback /storage/emulated/0)
        val homePath = Environment.getExternalStorageDirectory()?.absolutePath ?: "/storage/emulated/0"
        // Opening the tab here gives the left pane a tab and an active id before the UI collects
        // the state. openNewTab also starts the first listing.
        openNewTab(PaneSide.LEFT, homePath)
    }

    // ── Tab management ───────────────────────────────────────────────────────

    fun openNewTab(side: PaneSide, path: String) {
        // Tabs are matched only by id in findTab and updateTab, so a random UUID keeps two tabs on
        // the same path apart.
        val tabId = UUID.randomUUID().toString()
        // The label is the last path segment, so "/storage/emulated/0" is labelled "0".
        val tab = FileTab(
            id = tabId,
            pane = PaneState(currentPath = path),
            label = labelFromPath(path),
        )
        // The new tab is appended and made active on its own side only. The other side's tabs and
        // active id are left as they are.
        _uiState.update { state ->
            when (side) {
                PaneSide.LEFT -> state.copy(
                    leftTabs = state.leftTabs + tab,
                    activeLeftTabId = tabId,
                )
                PaneSide.RIGHT -> state.copy(
                    rightTabs = state.rightTabs + tab,
                    activeRightTabId = tabId,
                )
            }
        }
        // This must run after the update, because refresh looks the tab up by id and returns at
        // once if it is not in the state yet.
        refresh(side, tabId)
    }

    fun closeTab(side: PaneSide, tabId: String) {
        _uiState.update { state ->
            when (side) {
                PaneSide.LEFT -> {
                    // The last remaining tab becomes active even if another tab was active before.
                    // Closing the only tab sets the active id to null. An unknown id leaves the
                    // list unchanged but still moves the active id to the last tab.
                    val updated = state.leftTabs.filterNot { it.id == tabId }
                    state.copy(
                        leftTabs = updated,
                        activeLeftTabId = updated.lastOrNull()?.id,
                    )
                }
                PaneSide.RIGHT -> {
                    val updated = state.rightTabs.filterNot { it.id == tabId }
                    state.copy(
                        rightTabs = updated,
                        activeRightTabId = updated.lastOrNull()?.id,
                    )
                }
            }
        }
    }

    /**
     * The id is not checked against the tab list, so an unknown id is stored as given.
     */
    fun setActiveTab(side: PaneSide, tabId: String) {
        _uiState.update { state ->
            when (side) {
                PaneSide.LEFT -> state.copy(activeLeftTabId = tabId)
                PaneSide.RIGHT -> state.copy(activeRightTabId = tabId)
            }
        }
    }

    // ── Layout ───────────────────────────────────────────────────────────────

    fun toggleLayout() {
        // The layout flips between SINGLE and DUAL. The right tabs are kept when switching back to
        // SINGLE, so they come back on the next toggle.
        _uiState.update { state ->
            val newLayout = if (state.layout == PaneLayout.SINGLE) PaneLayout.DUAL else PaneLayout.SINGLE
            // If switching to DUAL with no right tabs yet, seed right pane
            val rightTabs = if (newLayout == PaneLayout.DUAL && state.rightTabs.isEmpty()) {
                val home = Environment.getExternalStorageDirectory()?.absolutePath ?: "/storage/emulated/0"
                val tabId = UUID.randomUUID().toString()
                // The seeded tab uses the whole path as its label, unlike openNewTab, which uses
                // labelFromPath.
                listOf(FileTab(id = tabId, pane = PaneState(currentPath = home), label = home))
            } else {
                state.rightTabs
            }
            // An existing active right id is kept. Otherwise the first right tab becomes active,
            // which covers the tab seeded above.
            state.copy(
                layout = newLayout,
                rightTabs = rightTabs,
                activeRightTabId = state.activeRightTabId ?: rightTabs.firstOrNull()?.id,
            )
        }
        // Refresh right pane after layout change
        val rightId = _uiState.value.activeRightTabId
        // This reads the value after the update, so a freshly seeded tab is found. It also
        // refreshes when switching to SINGLE if a right tab is active.
        if (rightId != null) refresh(PaneSide.RIGHT, rightId)
    }

    // ── Navigation ───────────────────────────────────────────────────────────

    fun navigateTo(side: PaneSide, tabId: String, path: String) {
        // The selection is cleared because it held paths from the previous directory. The sort
        // option and the old entries stay until refresh replaces the entries.
        updateTab(side, tabId) { tab ->
            tab.copy(
                pane = tab.pane.copy(
                    currentPath = path,
                    selectedPaths = emptySet(),
                )
            )
        }
        refresh(side, tabId)
    }

    fun navigateUp(side: PaneSide, tabId: String) {
        val tab = findTab(side, tabId) ?: return
        // For example, "/storage/emulated/0" gives "/storage/emulated". "/storage" gives "", which
        // becomes "/". "/" also gives "" and stays at "/". A path with no slash falls back to "/".
        val parent = tab.pane.currentPath.substringBeforeLast('/', "/")
        navigateTo(side, tabId, parent.ifEmpty { "/" })
    }

    fun refresh(side: PaneSide, tabId: String) {
        // The tab is captured before launch, so the path listed is the one current at call time,
        // even if the tab navigates meanwhile.
        val tab = findTab(side, tabId) ?: return
        // The loading flag is set and the old error is cleared synchronously, before the listing
        // starts.
        updateTab(side, tabId) { it.copy(pane = it.pane.copy(isLoading = true, error = null)) }
        viewModelScope.launch {
            // If the tab is closed before the listing returns, updateTab matches nothing and the
            // result is dropped. When refreshes overlap, the one that finishes last wins.
            when (val result = listDirectory(tab.pane.currentPath)) {
                is AppResult.Success -> updateTab(side, tabId) {
                    it.copy(pane = it.pane.copy(entries = result.data, isLoading = false))
                }
                is AppResult.Failure -> updateTab(side, tabId) {
                    it.copy(pane = it.pane.copy(isLoading = false, error = result.error.message))
                }
            }
        }
    }

    // ── Selection ────────────────────────────────────────────────────────────

    fun toggleSelection(side: PaneSide, tabId: String, path: String) {
        // Membership in the set decides whether the path is removed or added, so calling this
        // twice restores the previous selection.
        updateTab(side, tabId) { tab ->
            val updated = if (path in tab.pane.selectedPaths)
                tab.pane.selectedPaths - path
            else
                tab.pane.selectedPaths + path
            tab.copy(pane = tab.pane.copy(selectedPaths = updated))
        }
    }

    fun clearSelection(side: PaneSide, tabId: String) {
        updateTab(side, tabId) { it.copy(pane = it.pane.copy(selectedPaths = emptySet())) }
    }

    // ── Sort ─────────────────────────────────────────────────────────────────

    fun setSortOption(side: PaneSide, tabId: String, sortOption: SortOption) {
        // Only the option is stored. No refresh or reordering of entries happens here.
        updateTab(side, tabId) { it.copy(pane = it.pane.copy(sortOption = sortOption)) }
    }

    // ── File operations ──────────────────────────────────────────────────────

    fun copyToClipboard(paths: List<String>) {
        // The clipboard is held once for both panes and replaces any previous contents. Copy and
        // cut differ only in the operation recorded.
        _uiState.update { it.copy(clipboard = ClipboardState(paths, ClipboardOperation.COPY)) }
    }

    fun cutToClipboard(paths: List<String>) {
        _uiState.update { it.copy(clipboard = ClipboardState(paths, ClipboardOperation.CUT)) }
    }

    fun pasteClipboard(side: PaneSide, tabId: String) {
        // An empty clipboard or an unknown tab makes paste a no-op. The destination is the tab's
        // current path at call time.
        val clipboard = _uiState.value.clipboard ?: return
        val tab = findTab(side, tabId) ?: return
        viewModelScope.launch {
            val result = when (clipboard.operation) {
                ClipboardOperation.COPY -> copyFiles(clipboard.paths, tab.pane.currentPath)
                ClipboardOperation.CUT -> moveFiles(clipboard.paths, tab.pane.currentPath)
            }
            when (result) {
                is AppResult.Success -> {
                    // After a cut the sources have moved, so the clipboard is cleared. A copy
                    // keeps it, so it can be pasted again.
                    if (clipboard.operation == ClipboardOperation.CUT)
                        _uiState.update { it.copy(clipboard = null) }
                    refresh(side, tabId)
                }
                is AppResult.Failure -> updateTab(side, tabId) {
                    // On failure only the error is set. The listing is not refreshed, so it may
                    // not show files that were partly copied or moved.
                    it.copy(pane = it.pane.copy(error = result.error.message))
                }
            }
        }
    }

    fun deleteSelected(side: PaneSide, tabId: String) {
        val tab = findTab(side, tabId) ?: return
        // With nothing selected, no delete call is made.
        if (tab.pane.selectedPaths.isEmpty()) return
        viewModelScope.launch {
            // The selection snapshot comes from the tab captured before launch. Changes to the
            // selection made while the delete runs are not included.
            when (val result = deleteFiles(tab.pane.selectedPaths.toList())) {
                is AppResult.Success -> {
                    // The selection is cleared before refresh because the deleted paths no longer
                    // exist in the listing.
                    updateTab(side, tabId) { it.copy(pane = it.pane.copy(selectedPaths = emptySet())) }
                    refresh(side, tabId)
                }
                is AppResult.Failure -> updateTab(side, tabId) {
                    it.copy(pane = it.pane.copy(error = result.error.message))
                }
            }
        }
    }

    fun compressSelected(side: PaneSide, tabId: String) {
        val tab = findTab(side, tabId) ?: return
        if (tab.pane.selectedPaths.isEmpty()) return
        viewModelScope.launch {
            // The selected paths are compressed with the current directory as the destination
            // argument. Unlike delete, the selection is kept afterwards.
            when (val result = compressFiles(tab.pane.selectedPaths.toList(), tab.pane.currentPath)) {
                is AppResult.Success -> refresh(side, tabId)
                is AppResult.Failure -> updateTab(side, tabId) {
                    it.copy(pane = it.pane.copy(error = result.error.message))
                }
            }
        }
    }

    /**
     * The tab is not looked up first, so if it is gone, refresh returns early and a failure is
     * dropped by updateTab.
     */
    fun renameEntry(side: PaneSide, tabId: String, path: String, newName: String) {
        viewModelScope.launch {
            when (val result = renameFile(path, newName)) {
                is AppResult.Success -> refresh(side, tabId)
                is AppResult.Failure -> updateTab(side, tabId) {
                    it.copy(pane = it.pane.copy(error = result.error.message))
                }
            }
        }
    }

    fun createNewFolder(side: PaneSide, tabId: String, name: String) {
        val tab = findTab(side, tabId) ?: return
        viewModelScope.launch {
            // The folder is created under the tab's current path as captured before launch.
            when (val result = createFolder(tab.pane.currentPath, name)) {
                is AppResult.Success -> refresh(side, tabId)
                is AppResult.Failure -> updateTab(side, tabId) {
                    it.copy(pane = it.pane.copy(error = result.error.message))
                }
            }
        }
    }

    fun duplicateEntry(side: PaneSide, tabId: String, path: String) {
        viewModelScope.launch {
            // Like renameEntry, this does not check that the tab exists before starting.
            when (val result = duplicateFile(path)) {
                is AppResult.Success -> refresh(side, tabId)
                is AppResult.Failure -> updateTab(side, tabId) {
                    it.copy(pane = it.pane.copy(error = result.error.message))
                }
            }
        }
    }

    fun dismissError(side: PaneSide, tabId: String) {
        // Only the error is cleared. The entries and the loading flag are left unchanged.
        updateTab(side, tabId) { it.copy(pane = it.pane.copy(error = null)) }
    }

    // ── Helpers ──────────────────────────────────────────────────────────────

    private fun findTab(side: PaneSide, tabId: String): FileTab? =
        when (side) {
            // This reads a single snapshot of the current value and returns null for an unknown
            // id. Each caller treats null as a reason to return early.
            PaneSide.LEFT -> _uiState.value.leftTabs.firstOrNull { it.id == tabId }
            PaneSide.RIGHT -> _uiState.value.rightTabs.firstOrNull { it.id == tabId }
        }

    /**
     * The transform is applied to each tab whose id matches. An unknown id produces an unchanged
     * copy of the list, so calls for closed tabs are harmless.
     */
    private fun updateTab(side: PaneSide, tabId: String, transform: (FileTab) -> FileTab) {
        _uiState.update { state ->
            when (side) {
                PaneSide.LEFT -> state.copy(
                    leftTabs = state.leftTabs.map { if (it.id == tabId) transform(it) else it },
                )
                PaneSide.RIGHT -> state.copy(
                    rightTabs = state.rightTabs.map { if (it.id == tabId) transform(it) else it },
                )
            }
        }
    }

    /**
     * For example, "/storage/emulated/0/Download" gives "Download". A path ending in "/" such as
     * "/" gives a blank segment, so the whole path is used as the label.
     */
    private fun labelFromPath(path: String): String =
        path.substringAfterLast('/').ifBlank { path }
}
