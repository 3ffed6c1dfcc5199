/*
 * Room row for a recently opened file, keyed by path; openCount starts at one.
 */
package com.dordaria.core.data.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "recent_files")
data class RecentFileEntity(
    @PrimaryKey val path: String,
    val displayName: String,
    val lastOpenedEpochMs: Long,
    val openCount: Int = 1,
)
