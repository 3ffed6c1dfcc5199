/*
 * Builds the app theme from two fixed Material 3 color schemes made from Color.kt. The dark flag
 * picks the scheme, and the Hebrew flag picks a layout direction. That direction is provided
 * around MaterialTheme, which also gets the shared typography. Content wrapped in DordaRiaTheme
 * reads colors and text styles from MaterialTheme and mirrors when the direction is right-to-left.
 */
package com.dordaria.core.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import java.util.Locale

/**
 * Any role not named here keeps the lightColorScheme default.
 */
private val LightColors = lightColorScheme(
    primary = LightPrimary,
    onPrimary = LightOnPrimary,
    primaryContainer = LightPrimaryContainer,
    secondary = LightSecondary,
    background = LightBackground,
    surface = LightSurface,
    surfaceVariant = LightSurfaceVariant,
    onSurface = LightOnSurface,
    error = LightError,
)

private val DarkColors = darkColorScheme(
    primary = DarkPrimary,
    onPrimary = DarkOnPrimary,
    secondary = DarkSecondary,
    background = DarkBackground,
    surface = DarkSurface,
    surfaceVariant = DarkSurfaceVariant,
    onSurface = DarkOnSurface,
    error = DarkError,
)

/**
 * Both defaults are read during composition. Only Hebrew, as "he" or the legacy code "iw",
 * switches to right-to-left; every other locale gets left-to-right.
 */
@Composable
fun DordaRiaTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    isHebrewActive: Boolean = Locale.getDefault().language in setOf("he", "iw"),
    content: @Composable () -> Unit,
) {
    val colorScheme = if (darkTheme) DarkColors else LightColors

    // Ltr is provided explicitly, so content lays out left-to-right even inside a composition that
    // was right-to-left.
    val layoutDirection = if (isHebrewActive) LayoutDirection.Rtl else LayoutDirection.Ltr

    // The provider wraps MaterialTheme, so every composable in content inherits this direction.
    CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
        MaterialTheme(
            colorScheme = colorScheme,
            typography = DordaRiaTypography,
            content = content,
        )
    }
}
