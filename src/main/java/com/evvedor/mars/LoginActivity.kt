/*
 * Activity that enables edge-to-edge drawing and shows LoginScreen as its only content, with no
 * theme wrapper or state of its own.
 */
package com.evvedor.mars

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge

class LoginActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent { LoginScreen() }
    }
}
