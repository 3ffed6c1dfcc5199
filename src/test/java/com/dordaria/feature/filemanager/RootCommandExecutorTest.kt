/*
 * Runs RootCommandExecutor against a real su and ls, then reads the results back through NIO.
 * Because the listing is parsed from command output, the fixture includes a name with a space and
 * a symlink. Each failing command maps to its own error: a listing gives PermissionDenied, while
 * chmod and chown give IoFailure.
 */
package com.dordaria.feature.filemanager

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dordaria.core.common.AppError
import com.dordaria.core.common.AppResult
import com.dordaria.feature.filemanager.data.RootCommandExecutor
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import java.io.File
import java.nio.file.Files
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * Job 13: RootCommandExecutor through `su -c` (Debian's su, run as root, stands in for a rooted device's).
 * The pom sets TIME_STYLE=long-iso, so GNU ls prints a device's eight fields.
 */
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(AndroidJUnit4::class)
class RootCommandExecutorTest {
    @get:Rule val hilt = HiltAndroidRule(this)
    @get:Rule val temp = TemporaryFolder()

    @Inject lateinit var root: RootCommandExecutor

    @Before
    fun inject() = hilt.inject()

    @Test
    fun listsChmodsAndChownsThroughSu() = runBlocking {
        val dir = temp.newFolder("data")
        File(dir, "sub").mkdirs()
        // The space in my file.txt checks that the parser does not cut the name at whitespace.
        File(dir, "my file.txt").writeText("12345")
        Files.createSymbolicLink(File(dir, "link").toPath(), File(dir, "sub").toPath())
        assertTrue(root.isAvailable())

        val entries = (root.listDirectory(dir.path) as AppResult.Success).data.associateBy { it.name }
        assertEquals(setOf("sub", "my file.txt", "link"), entries.keys)
        assertTrue(entries.getValue("sub").isDirectory)
        // The size comes from the parsed listing: 12345 is five bytes.
        assertEquals(5L, entries.getValue("my file.txt").sizeBytes)
        // Each entry's path is the listed folder plus the entry name.
        assertEquals("${dir.path}/my file.txt", entries.getValue("my file.txt").path)
        assertTrue(entries.getValue("link").isSymlink)

        val file = File(dir, "my file.txt")
        assertEquals(AppResult.Success(Unit), root.chmod(file.path, "640", recursive = false))
        // Mode 640 must read back as rw-r----- from a fresh listing.
        assertEquals("rw-r-----", (root.listDirectory(dir.path) as AppResult.Success).data
            .first { it.name == "my file.txt" }.permissions?.toModeString())
        // A recursive chown on the folder must reach the file inside it.
        assertEquals(AppResult.Success(Unit), root.chown(dir.path, "nobody", "nogroup", recursive = true))
        assertEquals("nobody", Files.getOwner(file.toPath()).name)
    }

    @Test
    fun failedCommandsGiveTheirErrors() = runBlocking {
        val missing = File(temp.root, "missing").path
        // Listing a missing folder reports PermissionDenied with the path, not NotFound.
        assertEquals(AppResult.Failure(AppError.PermissionDenied(missing)), root.listDirectory(missing))
        assertTrue((root.chmod(missing, "755", false) as AppResult.Failure).error is AppError.IoFailure)
        assertTrue((root.chown(missing, "nobody", "nogroup", false) as AppResult.Failure).error is AppError.IoFailure)
    }
}
