/*
 * Hilt module that builds one app-wide Room database file named dordaria.db and provides each DAO
 * from it. The database is a singleton. The DAO providers have no scope and call the getter on
 * that shared instance for each injection.
 */
package com.dordaria.core.data.di

import android.content.Context

import androidx.room.Room

import com.dordaria.core.data.AppDatabase
import com.dordaria.core.data.dao.BookmarkDao
import com.dordaria.core.data.dao.FavoriteDao
import com.dordaria.core.data.dao.RecentFileDao
import com.dordaria.core.data.dao.TranslationMemoryDao

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppDatabaseModule {

    /**
     * With destructive fallback, a schema version change that has no migration drops and recreates
     * the tables, which loses stored favorites, bookmarks, recent files and cached translations.
     */
    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "dordaria.db")
            .fallbackToDestructiveMigration()
            .build()

    @Provides fun provideFavoriteDao(db: AppDatabase): FavoriteDao = db.favoriteDao()
    @Provides fun provideBookmarkDao(db: AppDatabase): BookmarkDao = db.bookmarkDao()
    @Provides fun provideRecentFileDao(db: AppDatabase): RecentFileDao = db.recentFileDao()
    @Provides fun provideTranslationMemoryDao(db: AppDatabase): TranslationMemoryDao = db.translationMemoryDao()
}
