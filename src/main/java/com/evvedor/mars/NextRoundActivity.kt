/*
 * Hosts the next-round screen: on creation it draws edge to edge with a transparent status bar and
 * a black navigation bar, both with light icons, then sets NextRoundScreen as its content.
 */
package com.evvedor.mars

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat

class NextRoundActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs first, so the bar colors set on the next lines override the ones it picks.
        enableEdgeToEdge()
        window.statusBarColor = android.graphics.Color.TRANSPARENT
        window.navigationBarColor = android.graphics.Color.BLACK
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        // False means light icons, which suit the dark bars set above.
        insetsController.isAppearanceLightStatusBars = false
        insetsController.isAppearanceLightNavigationBars = false

        setContent {
            NextRoundScreen()
        }
    }
}
