/*
 * Checks the smali editor from the file list and the highlighter on its own. good is a small class
 * with one method and a trailing comment, used both as the file on disk and as highlighter input.
 */
package com.dordaria.app

import android.os.Environment
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.text.SpanStyle
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dordaria.feature.smalieditor.ui.SmaliSyntaxHighlighter
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The smali editor's job, run from MainActivity on a .smali file in the storage folder. */
@RunWith(AndroidJUnit4::class)
class SmaliEditorScreenTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val good = ".class public LFoo;\n.super Ljava/lang/Object;\n\n.method public static answer()I\n" +
        "    .registers 1\n    const/16 v0, 0x2a # answer\n    return v0\n.end method\n"

    private fun shows(text: String, substring: Boolean = false) = compose.waitUntil(5_000) {
        compose.onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun editsSavesValidatesAndGoesBack() {
        val file = File(Environment.getExternalStorageDirectory(), "Foo.smali").apply { writeText(good) }
        ActivityScenario.launch(MainActivity::class.java)
        compose.onNodeWithText("Foo.smali").performClick()
        shows("Smali editor")
        shows(".class public LFoo;", substring = true)

        // Only the constant changes, so the edited text stays valid and the save must produce no
        // error line.
        val edited = good.replace("0x2a", "0x2b")
        compose.onNode(hasSetTextAction()).performTextReplacement(edited)
        compose.onNodeWithContentDescription("Save").performClick()
        shows("Saved")
        assertEquals(edited, file.readText())
        compose.onNodeWithText("Line 0:", substring = true).assertDoesNotExist()

        // A misspelt opcode makes assembly fail, and the error line appears after Save.
        compose.onNode(hasSetTextAction()).performTextReplacement(good.replace("return v0", "retrun-bogus v0"))
        compose.onNodeWithContentDescription("Save").performClick()
        shows("Line 0: Assembly failed")

        compose.onNodeWithContentDescription("Back").performClick()
        shows("Foo.smali")
        // Copy is a bottom bar label, so seeing it confirms the file manager is back, not just the
        // file name.
        shows("Copy")
    }

    @Test
    fun highlighterColoursDirectivesOpcodesRegistersTypesAndComments() {
        val text = SmaliSyntaxHighlighter.highlight(good)
        // Takes the last span covering the token's first occurrence, so where spans overlap, the
        // one added last decides the colour.
        fun colourOf(token: String) = text.spanStyles.last { text.text.indexOf(token) in it.start until it.end }.item
        val styles = listOf(".class", "const/16", "v0", "Ljava/lang/Object;", "# answer").map(::colourOf)
        assertEquals(text.text, good)
        // The text must come back unchanged, and the five tokens (directive, opcode, register,
        // type and comment) must get five distinct colours.
        assertEquals(5, styles.map(SpanStyle::color).distinct().size)
    }
}
