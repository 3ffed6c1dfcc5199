/*
 * Tells a FileManagerViewModel call which side's tabs to act on.
 */
package com.dordaria.feature.filemanager.ui

enum class PaneSide {
    LEFT,
    RIGHT
}
