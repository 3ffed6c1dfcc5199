/*
 * Colors Smali source text for Compose: highlight copies the text unchanged into a builder, then
 * applyStyle runs each token regex over the whole source and adds a color span on every match.
 * Spans overlap instead of splitting the text, so call order decides the visible color.
 */
package com.dordaria.feature.smalieditor.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle

object SmaliSyntaxHighlighter {

    /**
     * MULTILINE lets ^ match at each line start, so only a dot-word leading its line, after
     * optional indentation, is a directive.
     */
    private val DIRECTIVE_REGEX = Regex("^\\s*\\.\\w+", RegexOption.MULTILINE)
    private val OPCODE_REGEX = Regex(
        "\\b(invoke-\\w+(?:/range)?|move-\\S+|return\\S*|const\\S*|new-\\S+|" +
                "if-\\S+|goto\\S*|check-cast|instance-of|array-length|throw|" +
                "monitor-\\w+|nop|sget\\S*|sput\\S*|iget\\S*|iput\\S*|" +
                "add-\\S+|sub-\\S+|mul-\\S+|div-\\S+|rem-\\S+|" +
                "and-\\S+|or-\\S+|xor-\\S+|shl-\\S+|shr-\\S+|cmp\\S*)\\b"
    )
    /**
     * A backslash escapes the next character, so an escaped quote does not end the string.
     */
    private val STRING_REGEX = Regex("\"([^\"\\\\]|\\\\.)*\"")
    private val COMMENT_REGEX = Regex("#.*$", RegexOption.MULTILINE)
    private val REGISTER_REGEX = Regex("\\b[vp]\\d+\\b")
    /**
     * Matches class descriptors such as Ljava/lang/String; from the L through the semicolon.
     */
    private val TYPE_REGEX = Regex("L[\\w/\$]+;")

    private val directiveColor = Color(0xFF9876AA)
    private val opcodeColor = Color(0xFFCC7832)
    private val stringColor = Color(0xFF6A8759)
    private val commentColor = Color(0xFF808080)
    private val registerColor = Color(0xFF6897BB)
    private val typeColor = Color(0xFF52A4B0)

    fun highlight(source: String): AnnotatedString {
        val builder = AnnotatedString.Builder()
        builder.append(source)

        // Later styles are applied on top of earlier ones, so comments win over everything else.
        applyStyle(builder, source, REGISTER_REGEX, SpanStyle(color = registerColor))
        applyStyle(builder, source, TYPE_REGEX, SpanStyle(color = typeColor))
        applyStyle(builder, source, OPCODE_REGEX, SpanStyle(color = opcodeColor))
        applyStyle(builder, source, STRING_REGEX, SpanStyle(color = stringColor))
        applyStyle(builder, source, DIRECTIVE_REGEX, SpanStyle(color = directiveColor))
        applyStyle(builder, source, COMMENT_REGEX, SpanStyle(color = commentColor))

        return builder.toAnnotatedString()
    }

    private fun applyStyle(
        builder: AnnotatedString.Builder,
        source: String,
        regex: Regex,
        style: SpanStyle,
    ) {
        // Match ranges are inclusive but addStyle takes an exclusive end, so v12 at offsets 4..6
        // is styled from 4 until 7.
        regex.findAll(source).forEach { match ->
            builder.addStyle(style, match.range.first, match.range.last + 1)
        }
    }
}
