package com.evvedor.mars.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val IvyaviatorColors = darkColorScheme(
    primary = Color(0xFF37F46D),
    onPrimary = Color(0xFF02080B),
    background = Color(0xFF02080B),
    onBackground = Color.White,
    surface = Color(0xFF071016),
    onSurface = Color.White,
    error = Color(0xFFFF5165),
)

/**
 * The app's dark Material 3 theme, green on near-black like its screens.
 */
@Composable
fun IvyaviatorTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = IvyaviatorColors, content = content)
}
