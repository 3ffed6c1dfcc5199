/*
 * Room row for a bookmarked path, unique by path, with an optional color tag.
 */
package com.dordaria.core.data.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "bookmarks")
data class BookmarkEntity(
    @PrimaryKey val path: String,
    val displayName: String,
    val colorTag: Int? = null,
    val addedAtEpochMs: Long,
)
