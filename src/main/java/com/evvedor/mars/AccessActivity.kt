package com.evvedor.mars

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import com.evvedor.mars.ui.theme.IvyaviatorTheme

/**
 * Top-level so submitAccessKey can read the card without it being passed in. Reading it before
 * onCreate assigns it throws UninitializedPropertyAccessException.
 */
lateinit var cardId: String

class AccessActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ── Retrieve Intent extras ──
        cardId   = intent.getStringExtra("CARD_ID") ?: ""
        // A missing or blank name falls back to "Betting Site".
        val siteName = intent.getStringExtra("SITE_NAME")
            ?.takeIf { it.isNotBlank() } ?: "Betting Site"

        // ── GATE: Skip this screen entirely if access was already unlocked ──
        if (AccessSessionManager.isAccessValid(this, cardId)) {
            // Access is already valid for this card, so the key screen is skipped.
            startActivity(Intent(this, FailedActivity::class.java))
            // Finishing keeps Back from returning to this screen.
            finish()
            return
        }

        enableEdgeToEdge()
        setContent {
            IvyaviatorTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = AccessBlack
                ) {
                    AccessScreen(siteName = siteName)
                }
            }
        }
    }
}
