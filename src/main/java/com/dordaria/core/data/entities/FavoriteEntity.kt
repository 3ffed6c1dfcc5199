/*
 * Room row for a favorite file or directory, keyed by path; sortOrder defaults to zero.
 */
package com.dordaria.core.data.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "favorites")
data class FavoriteEntity(
    @PrimaryKey val path: String,
    val displayName: String,
    val isDirectory: Boolean,
    val addedAtEpochMs: Long,
    val sortOrder: Int = 0,
)
