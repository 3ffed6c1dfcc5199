/*
 * Drives the file-manager use cases and the FileRepository against a real temporary folder, with
 * every dependency injected by Hilt under Robolectric. Each test builds its files under the
 * TemporaryFolder root and calls the use cases directly inside runBlocking. It then checks both
 * the returned AppResult and the state on disk, often by listing the folder again through the
 * names helper. The @Before inject step must run before any test reads an injected field, because
 * those fields are lateinit. The data helper casts to Success, so an unexpected Failure surfaces
 * as a ClassCastException at that exact call.
 */
package com.dordaria.feature.filemanager

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dordaria.core.common.AppError
import com.dordaria.core.common.AppResult
import com.dordaria.core.common.files.FileEntry
import com.dordaria.feature.filemanager.domain.CompareFilesUseCase
import com.dordaria.feature.filemanager.domain.CopyFilesUseCase
import com.dordaria.feature.filemanager.domain.CreateFileUseCase
import com.dordaria.feature.filemanager.domain.CreateFolderUseCase
import com.dordaria.feature.filemanager.domain.DeleteFilesUseCase
import com.dordaria.feature.filemanager.domain.DuplicateFileUseCase
import com.dordaria.feature.filemanager.domain.FileComparisonResult
import com.dordaria.feature.filemanager.domain.FileRepository
import com.dordaria.feature.filemanager.domain.ListDirectoryUseCase
import com.dordaria.feature.filemanager.domain.MoveFilesUseCase
import com.dordaria.feature.filemanager.domain.RenameFileUseCase
import com.dordaria.feature.filemanager.domain.SearchFilesUseCase
import com.dordaria.feature.filemanager.domain.SearchQuery
import com.dordaria.feature.filemanager.domain.SetPermissionsUseCase
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import java.io.File
import java.nio.file.Files
import java.nio.file.attribute.PosixFilePermissions
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Job 12: the file use cases over LocalFileRepository, as the app's Hilt graph binds them. */
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(AndroidJUnit4::class)
class FileUseCasesTest {
    /**
     * The Hilt rule builds the test component, and the TemporaryFolder rule gives each test a
     * fresh directory that is removed afterwards, so no files carry over between tests.
     */
    @get:Rule val hilt = HiltAndroidRule(this)
    @get:Rule val temp = TemporaryFolder()

    /**
     * The repository is injected beside the use cases so the tests can reach operations that no
     * use case here wraps, such as getEntry, observeDirectory, setOwnership and createSymlink.
     */
    @Inject lateinit var repository: FileRepository
    @Inject lateinit var listDirectory: ListDirectoryUseCase
    @Inject lateinit var createFile: CreateFileUseCase
    @Inject lateinit var createFolder: CreateFolderUseCase
    @Inject lateinit var rename: RenameFileUseCase
    @Inject lateinit var duplicate: DuplicateFileUseCase
    @Inject lateinit var copy: CopyFilesUseCase
    @Inject lateinit var move: MoveFilesUseCase
    @Inject lateinit var delete: DeleteFilesUseCase
    @Inject lateinit var search: SearchFilesUseCase
    @Inject lateinit var compare: CompareFilesUseCase
    @Inject lateinit var setPermissions: SetPermissionsUseCase

    /**
     * This is a getter rather than a stored value because TemporaryFolder only creates its root
     * once the rule starts, which happens after construction.
     */
    private val root: File get() = temp.root

    @Before
    fun inject() = hilt.inject()

    private fun <T> AppResult<T>.data(): T = (this as AppResult.Success).data
    /**
     * The helper keeps only the names, in the order returned; the tests expect folders ahead of
     * files.
     */
    private fun names(path: String = root.path) = runBlocking { listDirectory(path).data().map { it.name } }

    @Test
    fun createRenameDuplicateCopyMoveAndDelete() = runBlocking {
        // The name is passed with surrounding spaces and comes back trimmed as a.txt.
        assertEquals("a.txt", createFile(root.path, " a.txt ").data().name)
        assertEquals("dir", createFolder(root.path, "dir").data().name)
        // dir is listed before a.txt even though it was created later, because folders sort first.
        assertEquals(listOf("dir", "a.txt"), names())
        // The first emission of observeDirectory must agree with the one-shot listing.
        assertEquals(listOf("dir", "a.txt"), repository.observeDirectory(root.path).first().data().map { it.name })
        // Creating a folder whose name already exists fails instead of succeeding silently.
        assertTrue(createFolder(root.path, "dir") is AppResult.Failure)

        // Content is written so that the renamed entry can be checked by size: abc is three bytes.
        File(root, "a.txt").writeText("abc")
        assertEquals("b.txt", rename("${root.path}/a.txt", "b.txt").data().name)
        assertEquals(3L, repository.getEntry("${root.path}/b.txt").data()?.sizeBytes)
        // After the rename the old path is gone, and getEntry reports it as NotFound carrying the
        // full path.
        assertEquals(AppResult.Failure(AppError.NotFound("${root.path}/a.txt")), repository.getEntry("${root.path}/a.txt"))
        // Duplicates keep the extension and count upward: the first is b (copy).txt, and the
        // second becomes b (copy 2).txt because b (copy).txt now exists.
        assertEquals("b (copy).txt", duplicate("${root.path}/b.txt").data().name)
        assertEquals("b (copy 2).txt", duplicate("${root.path}/b.txt").data().name)

        // Copy returns Success(Unit), and the copy keeps the source content.
        assertEquals(AppResult.Success(Unit), copy(listOf("${root.path}/b.txt"), "${root.path}/dir"))
        assertEquals("abc", File(root, "dir/b.txt").readText())
        // A second copy into dir fails because dir/b.txt already exists, so copy does not rename
        // automatically.
        assertTrue(copy(listOf("${root.path}/b.txt"), "${root.path}/dir") is AppResult.Failure)
        assertEquals(AppResult.Success(Unit), move(listOf("${root.path}/b (copy).txt"), "${root.path}/dir"))
        // The moved duplicate now sits in dir next to the earlier copy, and it is gone from the
        // root.
        assertEquals(listOf("b (copy).txt", "b.txt"), names("${root.path}/dir"))

        // Delete accepts a non-empty folder and a file in one call, which leaves only the second
        // duplicate in the root.
        assertEquals(AppResult.Success(Unit), delete(listOf("${root.path}/dir", "${root.path}/b.txt")))
        assertEquals(listOf("b (copy 2).txt"), names())
    }

    @Test
    fun listingAMissingOrPlainFileFails() = runBlocking {
        File(root, "f").writeText("x")
        // A missing path gives NotFound, while a plain file gives Unsupported, so callers can tell
        // the two cases apart.
        assertEquals(AppResult.Failure(AppError.NotFound("${root.path}/none")), listDirectory("${root.path}/none"))
        assertTrue((listDirectory("${root.path}/f") as AppResult.Failure).error is AppError.Unsupported)
    }

    @Test
    fun copyAndMoveRefuseTheDestinationAsASource() = runBlocking {
        // Both copy and move check the destination against the sources, and the exact message text
        // is part of what is asserted.
        val dir = createFolder(root.path, "dir").data().path
        assertEquals("Cannot copy a folder into itself", (copy(listOf(dir), dir) as AppResult.Failure).error.message)
        assertEquals("Cannot move a folder into itself", (move(listOf(dir), dir) as AppResult.Failure).error.message)
        // An empty source list is a successful no-op, and the root still holds only dir
        // afterwards.
        assertEquals(AppResult.Success(Unit), copy(emptyList(), dir))
        assertEquals(listOf("dir"), names())
    }

    @Test
    fun renameRefusesEmptyAndIllegalNames() = runBlocking {
        val path = createFile(root.path, "a.txt").data().path
        // A name made only of spaces counts as empty, so the check runs after trimming.
        assertEquals("Name cannot be empty", (rename(path, "  ") as AppResult.Failure).error.message)
        "/\\:*?\"<>|".forEach { c ->
            assertEquals("Name contains invalid characters", (rename(path, "x${c}y") as AppResult.Failure).error.message)
        }
        // None of the rejected renames changed anything on disk.
        assertEquals(listOf("a.txt"), names())
    }

    @Test
    fun searchFiltersByNameRegexContentSizeAndExtensions() = runBlocking {
        // The tree is docs/Report.TXT, docs/deep/notes.md and a 2000-byte big.bin at the root.
        File(root, "docs/deep").mkdirs()
        File(root, "docs/Report.TXT").writeText("quarterly numbers")
        File(root, "docs/deep/notes.md").writeText("nothing here")
        File(root, "big.bin").writeBytes(ByteArray(2000))
        // Results are collected into a set, so the order of the walk does not matter.
        fun find(query: SearchQuery) = runBlocking { search(root.path, query).toList().map { it.name }.toSet() }
        // Folders are matched on name and size only, and searched into.
        fun files(query: SearchQuery) = find(query) - setOf("docs", "deep")

        // Name matching ignores case by default, so report finds Report.TXT.
        assertEquals(setOf("Report.TXT"), find(SearchQuery(nameContains = "report")))
        assertEquals(emptySet<String>(), find(SearchQuery(nameContains = "report", caseSensitive = true)))
        // The regex is searched within names, folders included: docs matches on do and notes.md
        // matches on no, without the pattern needing to cover the whole name.
        assertEquals(setOf("notes.md", "docs"), find(SearchQuery(nameRegex = "^(no|do)")))
        // Content matching also ignores case, so QUARTERLY finds quarterly numbers.
        assertEquals(setOf("Report.TXT"), files(SearchQuery(contentContains = "QUARTERLY")))
        // Filters combine: big.bin at 2000 bytes passes the 1000 minimum and the bin extension,
        // while notes.md is too small.
        assertEquals(setOf("big.bin"), files(SearchQuery(minSizeBytes = 1000, extensions = setOf("bin", "md"))))
        // Extension matching ignores case, since Report.TXT passes with txt, and big.bin fails the
        // 100-byte maximum.
        assertEquals(setOf("notes.md", "Report.TXT"), files(SearchQuery(maxSizeBytes = 100, extensions = setOf("md", "txt"))))

        // Every match reaches the collector, even one slower than the walk.
        val many = File(root, "many").apply { mkdir() }
        repeat(300) { File(many, "f$it.txt").createNewFile() }
        val everyFile = SearchQuery(nameContains = "f")
        assertEquals(300, search(many.path, everyFile).toList().size)
        // A 1 ms delay per item makes the collector slower than the producer, yet the count must
        // still be 300, so no match is dropped.
        assertEquals(300, search(many.path, everyFile).onEach { delay(1) }.toList().size)

        // A link back to an ancestor is not followed, so the walk ends and finds each file once.
        Files.createSymbolicLink(File(root, "docs/deep/up").toPath(), root.toPath())
        // The link up points at root, which contains it, so following it would loop; exactly one
        // path shows the link is not walked.
        val notes = search(root.path, SearchQuery(nameContains = "notes")).toList().map { it.path }
        assertEquals(listOf("${root.path}/docs/deep/notes.md"), notes)
    }

    @Test
    fun compareGivesTheFirstDifferingOffset() = runBlocking {
        // Bytes cycle through 0 to 6 across 9000 positions.
        val bytes = ByteArray(9000) { (it % 7).toByte() }
        val a = File(root, "a").apply { writeBytes(bytes) }
        val same = File(root, "same").apply { writeBytes(bytes) }
        // Position 8202 gets 99, a value the pattern never holds, so the first difference lies
        // exactly there.
        val changed = File(root, "changed").apply { writeBytes(bytes.copyOf().also { it[8202] = 99 }) }
        val shorter = File(root, "shorter").apply { writeBytes(bytes.copyOf(10)) }

        // In the order the test fills them, the fields are the equality flag, both sizes, and the
        // first differing offset, which is null when the files match.
        assertEquals(FileComparisonResult(true, 9000, 9000, null), compare(a.path, same.path).data())
        assertEquals(8202L, compare(a.path, changed.path).data().firstDifferenceOffset)
        // shorter holds the same first ten bytes, yet the expected offset is 0, so a size mismatch
        // is reported at offset zero.
        assertEquals(FileComparisonResult(false, 9000, 10, 0), compare(a.path, shorter.path).data())
        assertEquals(AppResult.Failure(AppError.NotFound("${root.path}/x")), compare(a.path, "${root.path}/x"))
    }

    @Test
    fun permissionsOwnershipSymlinkAndAccess() = runBlocking {
        val file = createFile(root.path, "f.sh").data().path
        // The rejected modes are too few digits, a non-octal 8, a symbolic form, and five digits.
        listOf("75", "758", "rwx", "07555").forEach {
            assertTrue((setPermissions(file, it) as AppResult.Failure).error is AppError.Unsupported)
        }
        // Four digits with a leading zero are accepted, and 0750 reads back as rwxr-x---.
        assertEquals(AppResult.Success(Unit), setPermissions(file, "0750"))
        assertEquals("rwxr-x---", PosixFilePermissions.toString(Files.getPosixFilePermissions(File(file).toPath())))
        assertEquals(AppResult.Success(Unit), repository.setOwnership(file, "nobody", "nogroup"))
        assertEquals("nobody", Files.getOwner(File(file).toPath()).name)

        // The link entry reports as its target the same path it was created from.
        val link: FileEntry = repository.createSymlink(file, "${root.path}/link").data()
        assertTrue(link.isSymlink)
        assertEquals(file, link.symlinkTarget)
        // Creating a link where one already exists fails.
        assertTrue(repository.createSymlink(file, "${root.path}/link") is AppResult.Failure)
        assertTrue(repository.hasAccess(file))
        // Creating a file inside a folder that does not exist must not succeed.
        assertFalse(repository.createFile("${root.path}/none", "x") is AppResult.Success)
    }
}
