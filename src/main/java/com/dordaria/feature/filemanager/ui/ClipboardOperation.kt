/*
 * Names the two kinds of pending clipboard action: copy or cut.
 */
package com.dordaria.feature.filemanager.ui

enum class ClipboardOperation {
    COPY,
    CUT
}
