package com.dordaria.app

import android.os.Environment
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The file manager's jobs, run from MainActivity on files made in the storage folder. */
@RunWith(AndroidJUnit4::class)
class FileManagerScreenTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val storage: File get() = Environment.getExternalStorageDirectory()

    private fun launch() {
        ActivityScenario.launch(MainActivity::class.java)
        compose.waitForIdle()
    }

    @Test
    fun startListsStorageFoldersFirstAboveTheActions() {
        File(storage, "alpha.txt").writeText("a")
        File(storage, "zeta").mkdirs()
        launch()
        compose.onNodeWithText(storage.absolutePath).assertExists()
        val folderTop = compose.onNodeWithText("zeta").getUnclippedBoundsInRoot().top
        val fileTop = compose.onNodeWithText("alpha.txt").getUnclippedBoundsInRoot().top
        assertTrue(folderTop < fileTop)
        listOf("Copy", "Cut", "Paste", "Delete", "New folder", "Compress").forEach {
            compose.onNodeWithText(it).assertExists()
        }
    }
}
