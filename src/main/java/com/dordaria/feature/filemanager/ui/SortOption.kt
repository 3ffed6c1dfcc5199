/*
 * The orders PaneState.sortedEntries switches over; only type has no descending form.
 */
package com.dordaria.feature.filemanager.ui

enum class SortOption {
    NAME_ASC, NAME_DESC,
    SIZE_ASC, SIZE_DESC,
    DATE_ASC, DATE_DESC,
    TYPE_ASC,
}
