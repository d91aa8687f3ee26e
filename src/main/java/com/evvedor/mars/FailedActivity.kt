/*
 * Shows FailedScreen edge-to-edge with a transparent status bar, a black navigation bar and light
 * system-bar icons for a dark background.
 */
package com.evvedor.mars

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat

class FailedActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // These colors are set after enableEdgeToEdge, so they replace the ones it applied.
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.BLACK
        val insets = WindowCompat.getInsetsController(window, window.decorView)
        insets.isAppearanceLightStatusBars = false
        insets.isAppearanceLightNavigationBars = false

        setContent { FailedScreen() }
    }
}
