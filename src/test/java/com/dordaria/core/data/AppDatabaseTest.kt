/*
 * Runs each DAO from the injected database through upserts, deletes and queries, checking order,
 * replacement and counts. HiltAndroidRule must run before inject() fills the lateinit fields, and
 * runBlocking lets the suspend calls and Flow.first() run in sequence.
 */
package com.dordaria.core.data

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dordaria.core.data.dao.BookmarkDao
import com.dordaria.core.data.dao.FavoriteDao
import com.dordaria.core.data.dao.RecentFileDao
import com.dordaria.core.data.dao.TranslationMemoryDao
import com.dordaria.core.data.entities.BookmarkEntity
import com.dordaria.core.data.entities.FavoriteEntity
import com.dordaria.core.data.entities.RecentFileEntity
import com.dordaria.core.data.entities.TranslationMemoryEntity
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Job 16: the DAOs of the "dordaria.db" AppDatabase that the app's Hilt graph provides. */
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(AndroidJUnit4::class)
class AppDatabaseTest {
    @get:Rule val hilt = HiltAndroidRule(this)

    @Inject lateinit var database: AppDatabase
    @Inject lateinit var favorites: FavoriteDao
    @Inject lateinit var bookmarks: BookmarkDao
    @Inject lateinit var recents: RecentFileDao
    @Inject lateinit var memory: TranslationMemoryDao

    @Before
    fun inject() = hilt.inject()

    @Test
    fun favoritesBookmarksRecentsAndMemoryAnswerAsTheirQueriesSay() = runBlocking {
        assertEquals("dordaria.db", database.openHelper.databaseName)

        favorites.upsert(FavoriteEntity("/b", "b", false, addedAtEpochMs = 1))
        favorites.upsert(FavoriteEntity("/c", "c", true, addedAtEpochMs = 3))
        favorites.upsert(FavoriteEntity("/a", "a", true, addedAtEpochMs = 2, sortOrder = 1))
        favorites.upsert(FavoriteEntity("/b", "b2", false, addedAtEpochMs = 4))
        // Upserting /b again replaces its row, so the displayName becomes b2 and three rows come
        // back, not four. /a, the only row given a sortOrder, sorts last.
        assertEquals(listOf("/c", "/b", "/a"), favorites.observeAll().first().map { it.path })
        assertEquals("b2", favorites.observeAll().first()[1].displayName)
        // deleteByPath removes by path alone; isFavorite then reports /c gone and /a still
        // present.
        favorites.deleteByPath("/c")
        assertFalse(favorites.isFavorite("/c"))
        assertTrue(favorites.isFavorite("/a"))

        bookmarks.upsert(BookmarkEntity("/x", "x", addedAtEpochMs = 1))
        bookmarks.upsert(BookmarkEntity("/y", "y", colorTag = 5, addedAtEpochMs = 2))
        assertEquals(listOf("/y", "/x"), bookmarks.observeAll().first().map { it.path })
        // delete takes an entity, built afresh here with the same values as the stored /y row.
        bookmarks.delete(BookmarkEntity("/y", "y", colorTag = 5, addedAtEpochMs = 2))
        assertEquals(listOf("/x"), bookmarks.observeAll().first().map { it.path })

        (1..4).forEach { recents.upsert(RecentFileEntity("/r$it", "r$it", lastOpenedEpochMs = it.toLong())) }
        // Re-upserting /r1 with lastOpened 9 puts it ahead of /r4 (4) and /r3 (3), so a limit of 3
        // drops r2. The unlimited call still returns four rows, so /r1 was replaced, not added.
        recents.upsert(RecentFileEntity("/r1", "r1", lastOpenedEpochMs = 9, openCount = 2))
        assertEquals(listOf("/r1", "/r4", "/r3"), recents.observeRecent(3).first().map { it.path })
        assertEquals(4, recents.observeRecent().first().size)
        recents.clearAll()
        assertEquals(emptyList<RecentFileEntity>(), recents.observeRecent().first())

        memory.upsert(TranslationMemoryEntity(sourceHash = "h1", sourceText = "a", translatedText = "b", context = "GENERIC", createdAtEpochMs = 1))
        memory.upsert(TranslationMemoryEntity(sourceHash = "h2", sourceText = "c", translatedText = "d", context = "GENERIC", createdAtEpochMs = 2))
        memory.incrementHitCount("h1")
        // Incrementing an unknown hash adds no row: it stays absent and count stays 2.
        memory.incrementHitCount("missing")
        // One increment takes h1 to 2, and untouched h2 reads 1, so new entries start at 1.
        assertEquals(2, memory.findByHash("h1")?.hitCount)
        assertEquals(1, memory.findByHash("h2")?.hitCount)
        assertNull(memory.findByHash("missing"))
        assertEquals(2, memory.count())
        memory.clearAll()
        assertEquals(0, memory.count())
    }
}
