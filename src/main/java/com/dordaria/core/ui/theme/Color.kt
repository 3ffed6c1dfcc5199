/*
 * Defines fixed ARGB colors for the light and dark palettes, accent colors for folder, archive and
 * APK icons, and translucent overlays for selected rows. Theme.kt builds its Material color
 * schemes from the palette values.
 */
package com.dordaria.core.ui.theme

import androidx.compose.ui.graphics.Color

val LightPrimary = Color(0xFF00796B)
val LightOnPrimary = Color(0xFFFFFFFF)
val LightPrimaryContainer = Color(0xFFB2DFDB)
val LightSecondary = Color(0xFF455A64)
val LightBackground = Color(0xFFF5F5F5)
val LightSurface = Color(0xFFFFFFFF)
val LightSurfaceVariant = Color(0xFFECEFF1)
val LightOnSurface = Color(0xFF1A1C1C)
val LightError = Color(0xFFBA1A1A)
val DarkPrimary = Color(0xFF4DB6AC)
val DarkOnPrimary = Color(0xFF00382E)
val DarkPrimaryContainer = Color(0xFF005043)
val DarkSecondary = Color(0xFFB0BEC5)
val DarkBackground = Color(0xFF121212)
val DarkSurface = Color(0xFF1E1E1E)
val DarkSurfaceVariant = Color(0xFF2A2A2A)
val DarkOnSurface = Color(0xFFE2E2E2)
val DarkError = Color(0xFFFFB4AB)
val FolderIconColor = Color(0xFFFFA726)
val ArchiveIconColor = Color(0xFF8D6E63)
val ApkIconColor = Color(0xFF66BB6A)
/**
 * Same RGB as LightPrimary but with a lower top (alpha) byte, so a selected row is tinted without
 * hiding its content; the dark overlay does the same with DarkPrimary.
 */
val SelectedRowOverlayLight = Color(0x1F00796B)
val SelectedRowOverlayDark = Color(0x334DB6AC)
