/*
 * Shields format placeholders from translation. guard swaps each one for a numbered marker, and
 * restore puts the originals back into the translated text, so the markers must survive
 * translation unchanged.
 */
package com.dordaria.feature.translation.dictionary

object PlaceholderGuard {
    /**
     * Matches %s, %d and %f, optionally positional like %1$s, and brace indices like {0}.
     */
    private val PLACEHOLDER_REGEX = Regex("""%\d*\$?[sdf]|\{\d+}""")

    fun guard(text: String): GuardedText {
        val placeholders = mutableListOf<String>()
        // Each placeholder is swapped for its index wrapped in \u0001 markers.
        val guarded = PLACEHOLDER_REGEX.replace(text) { match ->
            val token = "\u0001${placeholders.size}\u0001"
            // The marker uses the size before this add, so "Hi %s {0}" gets markers 0 and 1.
            placeholders.add(match.value)
            token
        }
        return GuardedText(guarded, placeholders)
    }

    fun restore(guardedText: GuardedText, translatedText: String): String {
        var result = translatedText
        // A marker lost in translation drops its placeholder.
        guardedText.placeholders.forEachIndexed { index, placeholder ->
            result = result.replace("\u0001${index}\u0001", placeholder)
        }
        return result
    }
}
