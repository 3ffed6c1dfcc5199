/*
 * Calls the activity-scoped view model directly on four fixed entries: folder sub and three files
 * whose sizes and times make every sort order distinct. Results are read through await, which
 * drains the main looper until the state matches.
 */
package com.dordaria.feature.filemanager

import android.os.Environment
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dordaria.app.MainActivity
import com.dordaria.feature.filemanager.ui.FileManagerUiState
import com.dordaria.feature.filemanager.ui.FileManagerViewModel
import com.dordaria.feature.filemanager.ui.FileTab
import com.dordaria.feature.filemanager.ui.PaneLayout
import com.dordaria.feature.filemanager.ui.PaneSide
import com.dordaria.feature.filemanager.ui.SortOption
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Job 11: the FileManagerViewModel calls that have no button, on the view model Hilt makes for MainActivity. */
@RunWith(AndroidJUnit4::class)
class FileManagerViewModelTest {
    private val storage: File get() = Environment.getExternalStorageDirectory()
    private lateinit var vm: FileManagerViewModel

    @Before
    fun launch() {
        File(storage, "sub").mkdirs()
        // Sizes are b.txt 5, a.log 1, c.apk 3, with times in that order, so SIZE_ASC gives a.log,
        // c.apk, b.txt.
        File(storage, "b.txt").apply { writeText("12345"); setLastModified(1_000_000) }
        File(storage, "a.log").apply { writeText("1"); setLastModified(2_000_000) }
        File(storage, "c.apk").apply { writeText("123"); setLastModified(3_000_000) }
        // onActivity runs on the main thread, and ViewModelProvider returns the activity-scoped
        // instance.
        ActivityScenario.launch(MainActivity::class.java).onActivity {
            vm = ViewModelProvider(it)[FileManagerViewModel::class.java]
        }
        // Four entries mean the first listing of storage has loaded.
        await { it.activeLeftTab?.pane?.entries?.size == 4 }
    }

    /**
     * Polls every 10 ms for up to five seconds. Idling the main looper lets posted updates run,
     * and a timeout fails with the last state.
     */
    private fun await(condition: (FileManagerUiState) -> Boolean): FileManagerUiState {
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition(vm.uiState.value)) return vm.uiState.value
            check(System.currentTimeMillis() < deadline) { "still ${vm.uiState.value}" }
            Thread.sleep(10)
        }
    }

    private val left: FileTab get() = vm.uiState.value.activeLeftTab!!

    @Test
    fun tabsOpenActivateAndClose() {
        val home = left.id
        vm.openNewTab(PaneSide.LEFT, "${storage.path}/sub")
        // A new tab exists before its folder loads, so the wait also needs isLoading false.
        val state = await { it.leftTabs.size == 2 && it.activeLeftTab?.pane?.isLoading == false }
        assertEquals("sub", state.activeLeftTab?.label)
        vm.setActiveTab(PaneSide.LEFT, home)
        assertEquals(storage.path, left.pane.currentPath)
        // Closing the active home tab leaves sub as the only tab and makes it active.
        vm.closeTab(PaneSide.LEFT, home)
        assertEquals(listOf("sub"), vm.uiState.value.leftTabs.map { it.label })
        assertEquals("sub", left.label)
    }

    @Test
    fun dualLayoutStartsTheRightPaneAtStorage() {
        vm.toggleLayout()
        // The right pane fills only after the toggle, so its entries are awaited first.
        val state = await { it.activeRightTab?.pane?.entries?.size == 4 }
        assertEquals(PaneLayout.DUAL, state.layout)
        assertEquals(storage.path, state.activeRightTab?.pane?.currentPath)
        vm.toggleLayout()
        assertEquals(PaneLayout.SINGLE, vm.uiState.value.layout)
    }

    @Test
    fun sortOptionsKeepFoldersFirst() {
        fun sorted(option: SortOption): List<String> {
            vm.setSortOption(PaneSide.LEFT, left.id, option)
            return left.pane.sortedEntries.map { it.name }
        }
        // sub leads every order and only the files move. TYPE_ASC gives apk, log, txt, which
        // follows the extensions alphabetically.
        assertEquals(listOf("sub", "a.log", "b.txt", "c.apk"), sorted(SortOption.NAME_ASC))
        assertEquals(listOf("sub", "c.apk", "b.txt", "a.log"), sorted(SortOption.NAME_DESC))
        assertEquals(listOf("sub", "a.log", "c.apk", "b.txt"), sorted(SortOption.SIZE_ASC))
        assertEquals(listOf("sub", "b.txt", "c.apk", "a.log"), sorted(SortOption.SIZE_DESC))
        assertEquals(listOf("sub", "b.txt", "a.log", "c.apk"), sorted(SortOption.DATE_ASC))
        assertEquals(listOf("sub", "c.apk", "a.log", "b.txt"), sorted(SortOption.DATE_DESC))
        assertEquals(listOf("sub", "c.apk", "a.log", "b.txt"), sorted(SortOption.TYPE_ASC))
    }

    @Test
    fun renameDuplicateSelectionAndErrors() {
        val tab = left.id
        // A colon is refused with a message in the pane's error field, and dismissError clears it.
        vm.renameEntry(PaneSide.LEFT, tab, "${storage.path}/b.txt", "a:b")
        assertEquals("Name contains invalid characters", await { left.pane.error != null }.activeLeftTab?.pane?.error)
        vm.dismissError(PaneSide.LEFT, tab)
        assertNull(left.pane.error)
        vm.renameEntry(PaneSide.LEFT, tab, "${storage.path}/b.txt", " ")
        assertEquals("Name cannot be empty", await { left.pane.error != null }.activeLeftTab?.pane?.error)

        vm.renameEntry(PaneSide.LEFT, tab, "${storage.path}/b.txt", "d.txt")
        await { state -> state.activeLeftTab!!.pane.entries.any { it.name == "d.txt" } }
        // A duplicate inserts " (copy)" before the extension. With d (copy).txt taken, the next
        // one is numbered 2.
        vm.duplicateEntry(PaneSide.LEFT, tab, "${storage.path}/d.txt")
        await { state -> state.activeLeftTab!!.pane.entries.any { it.name == "d (copy).txt" } }
        vm.duplicateEntry(PaneSide.LEFT, tab, "${storage.path}/d.txt")
        await { state -> state.activeLeftTab!!.pane.entries.any { it.name == "d (copy 2).txt" } }

        // Selection works by path for files and folders alike.
        vm.toggleSelection(PaneSide.LEFT, tab, "${storage.path}/d.txt")
        vm.toggleSelection(PaneSide.LEFT, tab, "${storage.path}/sub")
        assertEquals(2, left.pane.selectedPaths.size)
        vm.clearSelection(PaneSide.LEFT, tab)
        assertEquals(emptySet<String>(), left.pane.selectedPaths)
    }
}
