/*
 * Loads a glossary from a bundled JSON asset into a map with lowercase keys, and keeps it for the
 * app's lifetime. The first getGlossary call parses on the IO dispatcher. Later calls return the
 * cached map without switching threads.
 */
package com.dordaria.feature.translation.dictionary

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

@Singleton
class GlossaryRepository @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    /**
     * Null until the first load finishes; Volatile makes the cached map visible across threads.
     */
    @Volatile private var glossary: Map<String, String>? = null

    suspend fun getGlossary(): Map<String, String> {
        glossary?.let { return it }
        return withContext(Dispatchers.IO) {
            // Racing first calls may each parse the asset, and the last assignment is kept. An
            // empty map from a failed load is cached too, so the load is never retried.
            glossary ?: loadFromAssets().also { glossary = it }
        }
    }

    // Any read or parse failure yields an empty glossary.
    private fun loadFromAssets(): Map<String, String> = runCatching {
        val json = context.assets.open("dictionaries/en_he_glossary.json").bufferedReader().use { it.readText() }
        val root = JSONObject(json)
        val entries = root.getJSONObject("entries")
        buildMap {
            val keys = entries.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // Keys that differ only by case collapse into one entry, and the last one iterated
                // wins.
                put(key.lowercase(), entries.getString(key))
            }
        }
    }.getOrDefault(emptyMap())
}
