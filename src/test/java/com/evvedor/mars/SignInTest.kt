/*
 * Drives LoginActivity's sign-in form under Robolectric against the MockWebServer from
 * apiServer(), queueing one canned reply before each click. The success test checks three things:
 * the login request the app sends, that the activity finishes, and that Bettingsites is launched
 * next. The failure test sends a refusal and then a dropped connection. After each, it checks that
 * the message appears and the button is usable again.
 */
package com.evvedor.mars

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class SignInTest {
    @get:Rule val server = apiServer()
    @get:Rule val compose = createAndroidComposeRule<LoginActivity>()

    private fun signIn(password: String) {
        // The spaces around the address let the success test check that the sent username is
        // trimmed.
        compose.onNodeWithText("USER NAME OR EMAIL").performTextInput(" ada@example.com ")
        compose.onNodeWithText("PASSWORD").performTextInput(password)
        compose.onNodeWithText("SIGN IN").performClick()
    }

    @Test
    fun signInOpensBettingSites() {
        server.enqueue(MockResponse().setBody("""{"success":true,"message":"Login successful"}"""))
        signIn("secret123")
        // Success finishes the activity. If that doesn't happen within 5,000 ms, waitUntil fails
        // the test.
        compose.waitUntil(5_000) { compose.activity.isFinishing }

        val request = server.takeRequest()
        assertEquals("/auth/login", request.path)
        assertEquals("""{"username":"ada@example.com","password":"secret123"}""", request.body.readUtf8())
        val next = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Bettingsites::class.java.name, next.component?.className)
    }

    @Test
    fun refusalAndNetworkErrorShowTheirMessageAndClearLoading() {
        server.enqueue(MockResponse().setBody("""{"success":false,"message":"Invalid username or password"}"""))
        signIn("wrong")
        compose.waitForText("Invalid username or password")
        // An enabled button after a refusal shows that the loading state was reset.
        compose.onNodeWithText("SIGN IN").assertIsEnabled()

        // DISCONNECT_AT_START drops the connection with no response, so the app hits a network
        // failure rather than a refusal body.
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
        compose.onNodeWithText("SIGN IN").performClick()
        compose.waitForText("Network error:", substring = true)
        compose.onNodeWithText("SIGN IN").assertIsEnabled()
        assertTrue(!compose.activity.isFinishing)
        // Neither failure may close this screen or start another activity.
        assertNull(shadowOf(compose.activity).nextStartedActivity)
    }
}
