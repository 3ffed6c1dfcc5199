/*
 * Exercises assemble, disassemble and validate end to end on small generated smali sources in a
 * temporary folder. The smali helper builds one public class with a static answer method. Its body
 * defaults to a valid const and return, and tests pass a bad body to force errors. Assembly
 * gathers a source folder, subfolders included, into one dex file. Disassembly writes the classes
 * back out as smali files in folders that follow the package path.
 */
package com.dordaria.feature.smalieditor

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dordaria.core.common.AppError
import com.dordaria.core.common.AppResult
import com.dordaria.feature.smalieditor.domain.AssembleSmaliUseCase
import com.dordaria.feature.smalieditor.domain.AssembleSummary
import com.dordaria.feature.smalieditor.domain.DisassembleDexUseCase
import com.dordaria.feature.smalieditor.domain.SyntaxIssue
import com.dordaria.feature.smalieditor.domain.ValidateSmaliSyntaxUseCase
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import java.io.File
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

/** Job 14: the smali engine's use cases, as the app's Hilt graph binds them. */
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(AndroidJUnit4::class)
class SmaliEngineTest {
    @get:Rule val hilt = HiltAndroidRule(this)
    @get:Rule val temp = TemporaryFolder()

    @Inject lateinit var assemble: AssembleSmaliUseCase
    @Inject lateinit var disassemble: DisassembleDexUseCase
    @Inject lateinit var validate: ValidateSmaliSyntaxUseCase

    @Before
    fun inject() = hilt.inject()

    /**
     * Packages use slashes, as in pkg/Bar, and .registers 1 allows only v0, which is the only
     * register the default body uses.
     */
    private fun smali(name: String, body: String = "    const/16 v0, 0x2a\n    return v0") =
        ".class public L$name;\n.super Ljava/lang/Object;\n\n.method public static answer()I\n" +
            "    .registers 1\n$body\n.end method\n"

    @Test
    fun assemblesAFolderAndDisassemblesTheDexBack() = runBlocking {
        val src = temp.newFolder("src")
        File(src, "Foo.smali").writeText(smali("Foo"))
        File(src, "pkg").mkdirs()
        // Bar sits under pkg so that its class descriptor and its folder agree.
        File(src, "pkg/Bar.smali").writeText(smali("pkg/Bar"))
        // The out folder is never created here, so the assemble call has to create it.
        val dex = File(temp.root, "out/classes.dex").path

        // The summary carries the dex path and a class count of two, one per smali file.
        assertEquals(AppResult.Success(AssembleSummary(dex, 2)), assemble(src.path, dex))
        val out = File(temp.root, "smali-out")
        val summary = (disassemble(dex, out.path) as AppResult.Success).data
        assertEquals(2, summary.classCount)
        // The generated instruction text must survive the round trip through dex.
        assertTrue(File(out, "Foo.smali").readText().contains("const/16 v0, 0x2a"))
        assertTrue(File(out, "pkg/Bar.smali").exists())
    }

    @Test
    fun validateReportsNoIssueForAGoodFileAndAnErrorForABadOne() = runBlocking {
        val good = File(temp.root, "Good.smali").apply { writeText(smali("Good")) }
        // retrun-bogus is not an opcode, so validation must produce exactly one issue, with ERROR
        // severity.
        val bad = File(temp.root, "Bad.smali").apply { writeText(smali("Bad", "    retrun-bogus v0")) }
        assertEquals(AppResult.Success(emptyList<SyntaxIssue>()), validate(good.path))
        val issues = (validate(bad.path) as AppResult.Success).data
        assertEquals(SyntaxIssue.Severity.ERROR, issues.single().severity)
    }

    @Test
    fun missingInputEmptyFolderAndAssemblerFailureGiveErrors() = runBlocking {
        val missing = File(temp.root, "none").path
        assertEquals(AppResult.Failure(AppError.NotFound(missing)), assemble(missing, "${temp.root}/a.dex"))
        assertEquals(AppResult.Failure(AppError.NotFound(missing)), disassemble(missing, "${temp.root}/o"))
        assertEquals(AppResult.Failure(AppError.NotFound(missing)), validate(missing))
        val empty = temp.newFolder("empty")
        // An existing folder with no smali files is Unsupported, which is distinct from the
        // NotFound given for a missing path.
        assertTrue((assemble(empty.path, "${temp.root}/a.dex") as AppResult.Failure).error is AppError.Unsupported)
        File(empty, "Bad.smali").writeText(smali("Bad", "    retrun-bogus v0"))
        // Once the folder holds a file with a bad opcode, the assembler failure surfaces as
        // Unknown.
        assertTrue((assemble(empty.path, "${temp.root}/a.dex") as AppResult.Failure).error is AppError.Unknown)
    }
}
