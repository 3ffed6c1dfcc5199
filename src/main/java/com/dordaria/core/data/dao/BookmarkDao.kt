/*
 * Room access to bookmarks: a live stream ordered newest first, plus insert-or-replace and
 * removal, each matched by path.
 */
package com.dordaria.core.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Upsert

import com.dordaria.core.data.entities.BookmarkEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface BookmarkDao {
    @Query("SELECT * FROM bookmarks ORDER BY addedAtEpochMs DESC")
    fun observeAll(): Flow<List<BookmarkEntity>>

    /**
     * If a row with the same path already exists, upsert replaces it.
     */
    @Upsert
    suspend fun upsert(entity: BookmarkEntity)

    @Delete
    suspend fun delete(entity: BookmarkEntity)
}
