package com.evvedor.mars

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class AccessTest {
    @get:Rule val server = apiServer()
    @get:Rule val compose = createEmptyComposeRule()

    private fun launch(siteName: String) = ActivityScenario.launch<AccessActivity>(
        Intent(ApplicationProvider.getApplicationContext(), AccessActivity::class.java)
            .putExtra("CARD_ID", "CARD_2")
            .putExtra("SITE_NAME", siteName)
    )

    @Test
    fun refusedKeyShowsTheErrorAndOpensNothing() {
        server.enqueue(okhttp3.mockwebserver.MockResponse().setBody("""{"success":false}"""))
        launch("SportyBet").use { scenario ->
            compose.onNodeWithText("SportyBet").assertExists()
            compose.onNodeWithText("ACCESS KEY").performTextInput("  ABCD-1234 ")
            compose.onNodeWithText("ACTIVATE ACCOUNT").performClick()
            compose.waitForText("Invalid or expired access key")

            assertEquals("""{"key":"ABCD-1234"}""", server.takeRequest().body.readUtf8())
            compose.onNodeWithText("ACTIVATE ACCOUNT").assertExists()
            scenario.onActivity { assertNull(shadowOf(it).nextStartedActivity) }
            assertEquals(false, AccessSessionManager.isAccessValid(ApplicationProvider.getApplicationContext(), "CARD_2"))
        }
    }

    @Test
    fun blankSiteNameFallsBack() {
        launch(" ").use { compose.onNodeWithText("Betting Site").assertExists() }
    }
}
