package com.dordaria.app.navigation

import android.net.Uri

object Routes {
    const val FILE_MANAGER = "file_manager"
    /**
     * Placeholder names must match the argument keys read in DordaRiaNavHost.
     */
    const val TEXT_EDITOR = "text_editor/{encodedPath}"
    const val SMALI_EDITOR = "smali_editor/{filePath}"

    // Encode the path so it survives URL-style navigation
    fun textEditor(path: String): String {
        // Uri.encode writes '/', ' ', '+' and '%' as %XX so the path stays one route segment, e.g.
        // /sdcard/a.txt -> %2Fsdcard%2Fa.txt; Navigation decodes it back exactly.
        val encoded = Uri.encode(path)
        return "text_editor/$encoded"
    }

    fun smaliEditor(path: String): String {
        val encoded = Uri.encode(path)
        return "smali_editor/$encoded"
    }
}
