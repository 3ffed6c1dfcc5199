/*
 * Room access to cached translations keyed by source hash: look up, store, count hits, clear the
 * cache and count its rows.
 */
package com.dordaria.core.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

import com.dordaria.core.data.entities.TranslationMemoryEntity

@Dao
interface TranslationMemoryDao {
    @Query("SELECT * FROM translation_memory WHERE sourceHash = :hash LIMIT 1")
    suspend fun findByHash(hash: String): TranslationMemoryEntity?

    @Upsert
    suspend fun upsert(entity: TranslationMemoryEntity)

    /**
     * Only changes an existing row, so an unknown hash updates nothing; the row must be upserted
     * before hits can be counted.
     */
    @Query("UPDATE translation_memory SET hitCount = hitCount + 1 WHERE sourceHash = :hash")
    suspend fun incrementHitCount(hash: String)

    @Query("DELETE FROM translation_memory")
    suspend fun clearAll()

    @Query("SELECT COUNT(*) FROM translation_memory")
    suspend fun count(): Int
}
