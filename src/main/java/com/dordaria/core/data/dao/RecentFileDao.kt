/*
 * Room access to recently opened files: streams the newest rows up to a limit, records opens by
 * path and clears the history.
 */
package com.dordaria.core.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

import com.dordaria.core.data.entities.RecentFileEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface RecentFileDao {
    @Query("SELECT * FROM recent_files ORDER BY lastOpenedEpochMs DESC LIMIT :limit")
    fun observeRecent(limit: Int = 50): Flow<List<RecentFileEntity>>

    /**
     * Replaces the whole row for that path, so openCount holds whatever value the caller passes.
     */
    @Upsert
    suspend fun upsert(entity: RecentFileEntity)

    @Query("DELETE FROM recent_files")
    suspend fun clearAll()
}
