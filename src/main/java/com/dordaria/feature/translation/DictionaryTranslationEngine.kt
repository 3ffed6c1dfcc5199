package com.dordaria.feature.translation

import com.dordaria.core.common.translation.TranslationContext
import com.dordaria.core.common.translation.TranslationEngine
import com.dordaria.core.data.dao.TranslationMemoryDao
import com.dordaria.core.data.entities.TranslationMemoryEntity
import com.dordaria.feature.translation.dictionary.GlossaryRepository
import com.dordaria.feature.translation.dictionary.PlaceholderGuard
import java.security.MessageDigest
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Dictionary-based translation engine.
 *
 * Pipeline per string:
 * 1. Hash the source string and look up the Translation Memory.
 *    Cache hits are returned immediately and increment a hit counter.
 * 2. On cache miss:
 *    - Guard placeholders when the
 *      [TranslationContext.XML_STRING_RESOURCE] context is active.
 *    - Look up the whole string in the glossary, otherwise substitute known
 *      glossary phrases inside it.
 *    - Restore the guarded placeholders.
 * 3. Persist the result to the TM and return.
 *
 * The engine is intentionally simple and deterministic.
 */
@Singleton
class DictionaryTranslationEngine @Inject constructor(
    private val glossaryRepository: GlossaryRepository,
    private val translationMemoryDao: TranslationMemoryDao,
) : TranslationEngine {

    /**
     * Volatile so isReady sees the flag set by initialize on another thread.
     */
    @Volatile
    private var ready: Boolean = false

    override val isReady: Boolean
        get() = ready

    override suspend fun initialize() {
        glossaryRepository.getGlossary()
        // Set only after the glossary load returns, so isReady stays false if that load throws.
        ready = true
    }

    override suspend fun translate(text: String, context: TranslationContext): String {
        // Blank input is returned as is and never hashed or written to the memory.
        if (text.isBlank()) return text
        return withContext(Dispatchers.Default) {
            // The same text under different contexts gets different hashes, so each context keeps
            // its own memory entry.
            val hash = hashFor(text, context)
            val cached = translationMemoryDao.findByHash(hash)
            if (cached != null) {
                translationMemoryDao.incrementHitCount(hash)
                return@withContext cached.translatedText
            }
            val translated = translateUncached(text, context)
            translationMemoryDao.upsert(
                TranslationMemoryEntity(
                    sourceHash = hash,
                    sourceText = text,
                    translatedText = translated,
                    context = context.name,
                    createdAtEpochMs = System.currentTimeMillis(),
                ),
            )
            translated
        }
    }

    override suspend fun translateBatch(
        texts: List<String>,
        context: TranslationContext,
    ): List<String> = coroutineScope {
        // Strings are translated concurrently, but awaitAll returns results in input order; one
        // failure cancels the rest.
        texts.map { async { translate(it, context) } }.awaitAll()
    }

    private suspend fun translateUncached(text: String, context: TranslationContext): String {
        // Step 1: guard placeholders if this looks like an XML string resource.
        val guarded = if (context == TranslationContext.XML_STRING_RESOURCE) {
            PlaceholderGuard.guard(text)
        } else {
            null
        }
        val baseText = guarded?.text ?: text

        val glossary = glossaryRepository.getGlossary()
        // Step 2a: try whole-string lookup first (cheapest hit path).
        val exact = glossary[baseText.lowercase().trim()]
        if (exact != null) {
            return guarded?.let { PlaceholderGuard.restore(it, exact) } ?: exact
        }

        // Step 2b: substitute known phrases inline (longest phrases first).
        val rewritten = substituteKnownPhrases(baseText, glossary)

        // Step 2c: restore guarded placeholders if applicable.
        return guarded?.let { PlaceholderGuard.restore(it, rewritten) } ?: rewritten
    }

    /**
     * Naive longest-first replacement of glossary phrases, matched
     * case-insensitively on word boundaries.
     */
    private fun substituteKnownPhrases(text: String, glossary: Map<String, String>): String {
        if (glossary.isEmpty()) return text
        // Longest first, so "sign in" is replaced before "sign" can split it.
        val keysByLength = glossary.keys.sortedByDescending { it.length }
        var result = text
        for (key in keysByLength) {
            // Escaped so punctuation in a key is matched literally, not as regex syntax.
            val regex = Regex("(?i)\\b${Regex.escape(key)}\\b")
            result = regex.replace(result) { match ->
                glossary[key] ?: match.value
            }
        }
        return result
    }

    private fun hashFor(text: String, context: TranslationContext): String {
        val digest = MessageDigest.getInstance("SHA-256")
        // The context name and text are joined with "::" before hashing, so the context is part of
        // the key.
        val bytes = digest.digest("${context.name}::$text".toByteArray(Charsets.UTF_8))
        // Each byte becomes two lowercase hex digits, giving a 64-character key for SHA-256.
        return bytes.joinToString("") { "%02x".format(it) }
    }
}
