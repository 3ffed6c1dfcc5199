/*
 * Carries text whose placeholders are swapped for indexed markers, plus the original placeholders
 * in index order.
 */
package com.dordaria.feature.translation.dictionary

data class GuardedText(val text: String, val placeholders: List<String>)
