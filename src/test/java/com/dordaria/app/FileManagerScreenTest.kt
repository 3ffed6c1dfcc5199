/*
 * Drives the file manager only through its UI. Each test writes files into Robolectric's external
 * storage, launches MainActivity, and taps or long-presses rows and bar buttons found by their
 * text. It then checks both the screen and the disk. The action helpers wait for idle, and shows
 * polls for up to five seconds for work that finishes off the main thread.
 */
package com.dordaria.app

import android.os.Environment
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import java.util.zip.ZipFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The file manager's jobs, run from MainActivity on files made in the storage folder. */
@RunWith(AndroidJUnit4::class)
class FileManagerScreenTest {
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * A getter, so each use asks Environment afresh for the folder the app lists at start.
     */
    private val storage: File get() = Environment.getExternalStorageDirectory()

    private fun launch() {
        // The scenario is not closed, so the activity stays alive for the rest of the test.
        ActivityScenario.launch(MainActivity::class.java)
        compose.waitForIdle()
    }

    private fun tap(text: String) {
        compose.onNodeWithText(text).performClick()
        compose.waitForIdle()
    }

    private fun longPress(text: String) {
        compose.onNodeWithText(text).performTouchInput { longClick() }
        compose.waitForIdle()
    }

    /**
     * Throws if no node with the text appears within five seconds. With substring true, any node
     * containing the text counts.
     */
    private fun shows(text: String, substring: Boolean = false) = compose.waitUntil(5_000) {
        compose.onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun startListsStorageFoldersFirstAboveTheActions() {
        File(storage, "alpha.txt").writeText("a")
        File(storage, "zeta").mkdirs()
        launch()
        compose.onNodeWithText(storage.absolutePath).assertExists()
        // Rows are compared by top edge: zeta sorts above alpha.txt even though its name comes
        // later, so folders come first.
        val folderTop = compose.onNodeWithText("zeta").getUnclippedBoundsInRoot().top
        val fileTop = compose.onNodeWithText("alpha.txt").getUnclippedBoundsInRoot().top
        assertTrue(folderTop < fileTop)
        listOf("Copy", "Cut", "Paste", "Delete", "New folder", "Compress").forEach {
            compose.onNodeWithText(it).assertExists()
        }
    }

    @Test
    fun browseOpensFoldersGoesUpAndShowsEmptyAndErrors() {
        File(storage, "outer/inner").mkdirs()
        File(storage, "gone").mkdirs()
        launch()
        tap("outer")
        shows("inner")
        compose.onNodeWithText(File(storage, "outer").absolutePath).assertExists()
        tap("inner")
        shows("Empty folder")
        // Two Ups go from outer/inner to outer and then back to storage, where gone is listed
        // again.
        compose.onNodeWithContentDescription("Up").performClick()
        shows("inner")
        compose.onNodeWithContentDescription("Up").performClick()
        shows("gone")
        // gone is deleted after it was listed, so the tap opens a folder that no longer exists and
        // the NotFound message appears.
        File(storage, "gone").delete()
        tap("gone")
        shows("Not found: ${File(storage, "gone").absolutePath}")
    }

    @Test
    fun longPressTogglesSelectionThatEnablesTheActions() {
        File(storage, "a.txt").writeText("a")
        launch()
        // With no selection and an empty clipboard only New folder works, and Paste waits for a
        // Copy or Cut.
        listOf("Copy", "Cut", "Delete", "Compress", "Paste").forEach { compose.onNodeWithText(it).assertIsNotEnabled() }
        compose.onNodeWithText("New folder").assertIsEnabled()
        longPress("a.txt")
        listOf("Copy", "Cut", "Delete", "Compress").forEach { compose.onNodeWithText(it).assertIsEnabled() }
        compose.onNodeWithText("Paste").assertIsNotEnabled()
        // Copy fills the clipboard, which is what enables Paste.
        tap("Copy")
        compose.onNodeWithText("Paste").assertIsEnabled()
        // A second long press on the same row deselects it.
        longPress("a.txt")
        compose.onNodeWithText("Copy").assertIsNotEnabled()
    }

    @Test
    fun copyPastesIntoAnotherFolderKeepsTheClipboardAndShowsAFailedPaste() {
        File(storage, "a.txt").writeText("hello")
        File(storage, "dest").mkdirs()
        launch()
        longPress("a.txt")
        tap("Copy")
        // Opening dest changes the pane's folder, so Paste targets dest.
        tap("dest")
        tap("Paste")
        shows("a.txt")
        assertEquals("hello", File(storage, "dest/a.txt").readText())
        assertTrue(File(storage, "a.txt").exists())
        // A copy keeps the clipboard, so a second paste into dest is tried and fails because
        // dest/a.txt now exists.
        compose.onNodeWithText("Paste").assertIsEnabled()
        tap("Paste")
        shows("already exists", substring = true)
    }

    @Test
    fun cutPasteMovesTheEntriesAndEmptiesTheClipboard() {
        File(storage, "a.txt").writeText("hello")
        File(storage, "dest").mkdirs()
        launch()
        longPress("a.txt")
        tap("Cut")
        tap("dest")
        tap("Paste")
        shows("a.txt")
        assertFalse(File(storage, "a.txt").exists())
        assertEquals("hello", File(storage, "dest/a.txt").readText())
        // A cut paste empties the clipboard.
        compose.onNodeWithText("Paste").assertIsNotEnabled()
    }

    @Test
    fun deleteRemovesTheSelectionAndClearsIt() {
        File(storage, "a.txt").writeText("a")
        File(storage, "b").mkdirs()
        File(storage, "keep.txt").writeText("k")
        launch()
        longPress("a.txt")
        longPress("b")
        tap("Delete")
        // hasText matches whole texts here, so keep.txt does not count as "b".
        compose.waitUntil(5_000) {
            compose.onAllNodes(hasText("a.txt") or hasText("b")).fetchSemanticsNodes().isEmpty()
        }
        assertFalse(File(storage, "a.txt").exists() || File(storage, "b").exists())
        compose.onNodeWithText("keep.txt").assertExists()
        compose.onNodeWithText("Delete").assertIsNotEnabled()
    }

    @Test
    fun newFolderIsCreatedOnceThenAlreadyExists() {
        launch()
        // New folder always uses the name "New Folder" in the current folder, so the second tap
        // collides with the first.
        tap("New folder")
        shows("New Folder")
        assertTrue(File(storage, "New Folder").isDirectory)
        tap("New folder")
        shows("Already exists: ${File(storage, "New Folder").absolutePath}")
    }

    @Test
    fun compressPacksTheSelectionIntoOneZip() {
        File(storage, "notes.txt").writeText("n")
        File(storage, "docs/sub").mkdirs()
        File(storage, "docs/sub/d.txt").writeText("d")
        launch()
        longPress("notes.txt")
        longPress("docs")
        tap("Compress")
        // The zip is named after the first selected entry, notes.txt, without its extension.
        // Folders appear as entries ending in "/", and paths are relative to the storage folder.
        shows("notes.zip")
        val names = ZipFile(File(storage, "notes.zip")).use { zip -> zip.entries().toList().map { it.name } }
        assertEquals(setOf("notes.txt", "docs/", "docs/sub/", "docs/sub/d.txt"), names.toSet())
    }

    @Test
    fun openingAFileShowsTheViewerOrTheSmaliEditor() {
        // Names containing +, % and spaces must still open to their own text.
        val texts = listOf("C++ notes.txt", "50% off.txt", "my file.txt")
        texts.forEach { File(storage, it).writeText("text of $it") }
        // The upper-case .SMALI extension must still open the smali editor.
        File(storage, "Foo.SMALI").writeText(".class public LFoo;\n.super Ljava/lang/Object;\n")
        val plus = File(storage, "A+B.smali").apply { writeText(".class public LAB;\n.super Ljava/lang/Object;\n") }
        launch()
        texts.forEach {
            tap(it)
            shows("text of $it")
            compose.onNodeWithContentDescription("Back").performClick()
            shows("Foo.SMALI")
        }
        tap("Foo.SMALI")
        shows("Smali editor")
        shows(".class public LFoo;", substring = true)
        compose.onNodeWithContentDescription("Back").performClick()
        tap("A+B.smali")
        shows(".class public LAB;", substring = true)
        val edited = ".class public LAB;\n.super Ljava/lang/Object;\n# edited\n"
        compose.onNode(hasSetTextAction()).performTextReplacement(edited)
        compose.onNodeWithContentDescription("Save").performClick()
        shows("Saved")
        assertEquals(edited, plus.readText())
        // Five entries prove the save wrote in place and left no extra file.
        assertEquals(5, storage.list()!!.size)
    }
}
