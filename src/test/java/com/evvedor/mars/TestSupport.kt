package com.evvedor.mars

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import java.net.URI
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer

/**
 * The app's server in tests: a MockWebServer on the port of mars.api.url, the address ApiClient
 * is built with. As a JUnit rule it shuts down after each test.
 */
fun apiServer(vararg replies: String): MockWebServer = MockWebServer().apply {
    replies.forEach { enqueue(MockResponse().setBody(it)) }
    start(URI(System.getProperty("mars.api.url")).port)
}

fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) = waitUntil(5_000) {
    onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
}
