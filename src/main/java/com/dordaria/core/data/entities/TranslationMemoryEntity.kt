package com.dordaria.core.data.entities

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index allows each source hash only once. Lookups go by hash, not id.
 *
 * An id of 0 lets Room assign the key on insert.
 */
@Entity(
    tableName = "translation_memory",
    indices = [Index(value = ["sourceHash"], unique = true)],
)
data class TranslationMemoryEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val sourceHash: String,
    val sourceText: String,
    val translatedText: String,
    val context: String,
    val createdAtEpochMs: Long,
    val hitCount: Int = 1,
)
