/*
 * Carries search filters, each null by default, and a case-sensitivity flag that is off by
 * default.
 */
package com.dordaria.feature.filemanager.domain

data class SearchQuery(
    val nameContains: String? = null,
    val nameRegex: String? = null,
    val contentContains: String? = null,
    val caseSensitive: Boolean = false,
    val minSizeBytes: Long? = null,
    val maxSizeBytes: Long? = null,
    val extensions: Set<String>? = null,
)
