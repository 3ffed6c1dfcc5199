/*
 * Holds the outcome of comparing two files: whether they match, both sizes, and an optional offset
 * of their first difference.
 */
package com.dordaria.feature.filemanager.domain

data class FileComparisonResult(
    val identical: Boolean,
    val sizeA: Long,
    val sizeB: Long,
    val firstDifferenceOffset: Long?,
)
