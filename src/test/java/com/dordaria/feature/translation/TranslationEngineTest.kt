/*
 * Checks the bound TranslationEngine against its glossary and its Room memory of past
 * translations. Setup injects and then waits for engine.initialize(), so every test starts with a
 * ready engine. The hash helper rebuilds the memory key as lowercase hex SHA-256 of the context
 * name, two colons and the text. That lets the tests look entries up directly through the DAO.
 */
package com.dordaria.feature.translation

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dordaria.core.common.translation.TranslationContext
import com.dordaria.core.common.translation.TranslationEngine
import com.dordaria.core.data.dao.TranslationMemoryDao
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import java.security.MessageDigest
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Job 15: the TranslationEngine that the app's Hilt graph binds, over the glossary asset and Room. */
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(AndroidJUnit4::class)
class TranslationEngineTest {
    @get:Rule val hilt = HiltAndroidRule(this)

    @Inject lateinit var engine: TranslationEngine
    @Inject lateinit var memory: TranslationMemoryDao

    @Before
    fun initialize() = runBlocking {
        hilt.inject()
        engine.initialize()
    }

    private fun hash(text: String, context: TranslationContext) = MessageDigest.getInstance("SHA-256")
        .digest("${context.name}::$text".toByteArray()).joinToString("") { "%02x".format(it) }

    @Test
    fun translatesFromTheGlossaryAndKeepsResultsInMemory() = runBlocking {
        assertTrue(engine.isReady)
        assertEquals("שמור", engine.translate("Save"))
        // Glossary lookup ignores case, as NEW FOLDER shows.
        assertEquals("תיקייה חדשה", engine.translate("NEW FOLDER", TranslationContext.UI_STRING))
        // Known phrases inside a sentence are replaced, while words the glossary lacks stay as
        // they are.
        assertEquals("Please התחבר, then פתח the קובץ", engine.translate("Please sign in, then open the file"))
        // Blank items pass through unchanged and in place, which keeps the output aligned with the
        // input.
        assertEquals(
            listOf("מחק", "  ", "העתק", "גזור"),
            engine.translateBatch(listOf("Delete", "  ", "Copy", "Cut")),
        )

        // Each translation stores a memory row with hitCount 1, and repeating Save raises it to 2
        // without adding a row.
        assertEquals(1, memory.findByHash(hash("Save", TranslationContext.GENERIC))?.hitCount)
        assertEquals("שמור", engine.translate("Save"))
        assertEquals(2, memory.findByHash(hash("Save", TranslationContext.GENERIC))?.hitCount)
        // There are six rows, one each for Save, NEW FOLDER, the sentence, Delete, Copy and Cut;
        // the blank item is not stored.
        assertEquals(6, memory.count())
        engine.translate("Save", TranslationContext.CODE_COMMENT)
        // The same text in another context makes a separate row, because the context is part of
        // the key.
        assertEquals(7, memory.count())
    }

    @Test
    fun placeholdersWordBoundsAndBlankText() = runBlocking {
        // Placeholders such as %1$d, {0} and %s survive untouched, and only the words around them
        // are translated.
        assertEquals(
            "מחק %1\$d קבצים from {0} as %s",
            engine.translate("Delete %1\$d files from {0} as %s", TranslationContext.XML_STRING_RESOURCE),
        )
        // Signal is left alone although it begins with sign, the phrase sign in is replaced as a
        // whole, and the lone sign is translated by itself.
        assertEquals("Signal, profile: התחבר; חתום", engine.translate("Signal, profile: sign in; sign"))
        assertEquals(" \n", engine.translate(" \n"))
        // There are two rows because whitespace-only text is returned as is and never stored.
        assertEquals(2, memory.count())
    }
}
