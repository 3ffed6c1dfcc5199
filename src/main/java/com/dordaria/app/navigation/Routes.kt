package com.dordaria.app.navigation

import java.net.URLEncoder

object Routes {
    const val FILE_MANAGER = "file_manager"
    /**
     * Placeholder names must match the argument keys read in DordaRiaNavHost.
     */
    const val TEXT_EDITOR = "text_editor/{encodedPath}"
    const val SMALI_EDITOR = "smali_editor/{filePath}"

    // Encode the path so it survives URL-style navigation
    fun textEditor(path: String): String {
        // Form encoding turns '/' into %2F so the path stays one route segment, e.g. /sdcard/a.txt
        // -> %2Fsdcard%2Fa.txt.
        val encoded = URLEncoder.encode(path, "UTF-8")
        return "text_editor/$encoded"
    }

    fun smaliEditor(path: String): String {
        val encoded = URLEncoder.encode(path, "UTF-8")
        return "smali_editor/$encoded"
    }
}
