package com.dordaria.core.common.translation

/**
 * Kind of payload being translated, passed to [TranslationEngine]s.
 */
enum class TranslationContext {
    /**
     * Engines receive GENERIC whenever the caller names no context.
     */
    GENERIC,
    UI_STRING,
    CODE_COMMENT,
    XML_STRING_RESOURCE,
}
