/*
 * Backends report whether they are ready, are set up through initialize, and then translate single
 * strings or batches; the payload kind defaults to generic.
 */
package com.dordaria.core.common.translation

/**
 * Contract for translation backends.
 */
interface TranslationEngine {
    val isReady: Boolean

    suspend fun initialize()
    suspend fun translate(text: String, context: TranslationContext = TranslationContext.GENERIC): String
    suspend fun translateBatch(texts: List<String>, context: TranslationContext = TranslationContext.GENERIC): List<String>
}
