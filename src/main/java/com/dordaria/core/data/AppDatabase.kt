package com.dordaria.core.data

import androidx.room.Database
import androidx.room.RoomDatabase

import com.dordaria.core.data.dao.BookmarkDao
import com.dordaria.core.data.dao.FavoriteDao
import com.dordaria.core.data.dao.RecentFileDao
import com.dordaria.core.data.dao.TranslationMemoryDao
import com.dordaria.core.data.entities.BookmarkEntity
import com.dordaria.core.data.entities.FavoriteEntity
import com.dordaria.core.data.entities.RecentFileEntity
import com.dordaria.core.data.entities.TranslationMemoryEntity

/**
 * Room exports the schema JSON at build time; version must rise with every entity change. The
 * provider wipes data instead of migrating.
 *
 * Room generates each DAO getter.
 */
@Database(
    entities = [
        FavoriteEntity::class,
        BookmarkEntity::class,
        RecentFileEntity::class,
        TranslationMemoryEntity::class,
    ],
    version = 1,
    exportSchema = true,
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun favoriteDao(): FavoriteDao
    abstract fun bookmarkDao(): BookmarkDao
    abstract fun recentFileDao(): RecentFileDao
    abstract fun translationMemoryDao(): TranslationMemoryDao
}
