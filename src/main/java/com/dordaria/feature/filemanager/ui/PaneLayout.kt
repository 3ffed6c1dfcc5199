/*
 * Two values only, so switching layout moves between SINGLE and DUAL.
 */
package com.dordaria.feature.filemanager.ui

/**
 * SINGLE shows only the left side; DUAL shows both sides next to each other.
 */
enum class PaneLayout {
    SINGLE,
    DUAL
}
