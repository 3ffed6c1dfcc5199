/*
 * Room access to favorites, emitted by ascending sort order and oldest first among equal orders,
 * with upsert, delete and existence checks matched by path.
 */
package com.dordaria.core.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

import com.dordaria.core.data.entities.FavoriteEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface FavoriteDao {
    @Query("SELECT * FROM favorites ORDER BY sortOrder ASC, addedAtEpochMs ASC")
    fun observeAll(): Flow<List<FavoriteEntity>>

    @Upsert
    suspend fun upsert(entity: FavoriteEntity)

    @Query("DELETE FROM favorites WHERE path = :path")
    suspend fun deleteByPath(path: String)

    /**
     * Returns true when a row with that path exists; an unknown path gives false.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM favorites WHERE path = :path)")
    suspend fun isFavorite(path: String): Boolean
}
