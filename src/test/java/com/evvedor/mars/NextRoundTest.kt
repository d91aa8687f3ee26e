package com.evvedor.mars

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import okhttp3.mockwebserver.MockResponse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class NextRoundTest {
    @get:Rule val server = apiServer(
        """{"title":"TUNNEL DOWN","subtitle":"ROUTE BLOCKED","body":"Turn on a VPN.","note":"From the server."}"""
    )
    @get:Rule val compose = createAndroidComposeRule<NextRoundActivity>()

    @Test
    fun popupShowsTheServersContentOkHidesItAndTheRunButtonShowsItAgain() {
        compose.waitForText("TUNNEL DOWN")
        compose.onNodeWithText("From the server.").assertExists()
        compose.onNodeWithText("OFFLINE  .").assertExists()

        compose.onNodeWithText("OK").performClick()
        compose.onNodeWithText("TUNNEL DOWN").assertDoesNotExist()

        server.enqueue(MockResponse().setResponseCode(500))
        compose.onNodeWithContentDescription("GET SIGNAL algorithm").performClick()
        compose.waitUntil(5_000) { server.requestCount == 2 }
        compose.waitForIdle()
        // The fetch failed: the popup is back with PopupContent's defaults.
        compose.onNodeWithText(PopupContent().title).assertExists()
        compose.onNodeWithText("OK").assertExists()
    }

    @Test
    @Config(qualifiers = "w300dp-h760dp")
    fun narrowScreenOfMediumHeightStillShowsTheRadar() {
        // Content under 300dp wide: the radar's height bounds must not cross.
        compose.onNodeWithText("OFFLINE  .").assertExists()
    }
}
