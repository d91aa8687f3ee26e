package com.evvedor.mars

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [MainLooperToast::class])
class RegisterTest {
    @get:Rule val server = apiServer()
    @get:Rule val compose = createAndroidComposeRule<RegisterActivity>()

    private fun reply(json: String) = server.enqueue(MockResponse().setBody(json))

    private fun fillForm(email: String, password: String, confirm: String) {
        compose.onNodeWithText("EMAIL").performTextInput(email)
        compose.onNodeWithText("PASSWORD").performTextInput(password)
        compose.onNodeWithText("CONFIRM PASSWORD").performTextInput(confirm)
        compose.onNodeWithText("REGISTER").performClick()
        compose.waitForIdle()
    }

    private fun registerUntilCodeStep(registerReply: String) {
        reply(registerReply)
        fillForm(" ada@example.com ", "secret123", "secret123")
        compose.waitForText("Enter the 6-digit code sent to ada@example.com")
    }

    @Test
    fun registerAndVerifyReturnsToSignIn() {
        registerUntilCodeStep("""{"success":true,"message":"Code sent","requiresVerification":true}""")
        val register = server.takeRequest()
        assertEquals("/auth/register", register.path)
        val body = register.body.readUtf8()
        assertTrue(body, body.startsWith("""{"email":"ada@example.com","password":"secret123","attemptId":"""))

        compose.onNodeWithText("VERIFY EMAIL").assertIsNotEnabled()
        compose.onNodeWithText("VERIFICATION CODE").performTextInput("12 34-567")
        reply("""{"success":true,"message":"Email verified"}""")
        compose.onNodeWithText("VERIFY EMAIL").assertIsEnabled().performClick()
        compose.waitUntil(5_000) { compose.activity.isFinishing }

        assertEquals("""{"email":"ada@example.com","code":"123456"}""", server.takeRequest().body.readUtf8())
        assertEquals("Email verified. You can sign in.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun wrongCodeShowsTheServersMessage() {
        registerUntilCodeStep("""{"success":true,"message":"Code sent","requiresVerification":true}""")
        compose.onNodeWithText("VERIFICATION CODE").performTextInput("000000")
        reply("""{"success":false,"message":"Invalid verification code"}""")
        compose.onNodeWithText("VERIFY EMAIL").performClick()
        compose.waitUntil(5_000) { ShadowToast.getTextOfLatestToast() == "Invalid verification code" }
        assertTrue(!compose.activity.isFinishing)
    }

    @Test
    fun formChecksStopTheRequest() {
        fillForm("not-an-email", "secret123", "secret123")
        assertEquals("Enter a valid email", ShadowToast.getTextOfLatestToast())

        compose.onNodeWithText("EMAIL").performTextReplacement("ada@example.com")
        compose.onNodeWithText("PASSWORD").performTextReplacement("short12")
        compose.onNodeWithText("CONFIRM PASSWORD").performTextReplacement("short12")
        compose.onNodeWithText("REGISTER").performClick()
        assertEquals("Password must be at least 8 characters", ShadowToast.getTextOfLatestToast())

        compose.onNodeWithText("PASSWORD").performTextReplacement("secret123")
        compose.onNodeWithText("REGISTER").performClick()
        assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast())
        assertEquals(0, server.requestCount)
    }

    @Test
    fun resendFollowsTheCooldown() {
        // No retryAfterSeconds: the register step starts the 60 second default.
        registerUntilCodeStep("""{"success":true,"message":"Code sent","requiresVerification":true}""")
        compose.onNodeWithText("RESEND IN 60s").assertIsNotEnabled()
    }

    @Test
    fun pendingRegistrationStillMovesToTheCodeStep() {
        registerUntilCodeStep(
            """{"success":false,"message":"A code was already sent","requiresVerification":true,"retryAfterSeconds":42}"""
        )
        compose.waitUntil(5_000) { ShadowToast.getTextOfLatestToast() == "A code was already sent" }
        compose.onNodeWithText("RESEND IN 42s").assertIsNotEnabled()
    }

    @Test
    fun resendTakesTheServersDelay() {
        registerUntilCodeStep("""{"success":true,"message":"Code sent","requiresVerification":true,"retryAfterSeconds":0}""")
        reply("""{"success":true,"message":"A new code was sent","retryAfterSeconds":30}""")
        compose.onNodeWithText("RESEND CODE").assertIsEnabled().performClick()
        compose.waitForText("RESEND IN 30s")
        server.takeRequest()
        assertTrue(server.takeRequest().body.readUtf8().startsWith("""{"email":"ada@example.com","registrationToken":"""))
        assertEquals("A new code was sent", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun changeEmailReturnsToTheFirstStep() {
        registerUntilCodeStep("""{"success":true,"message":"Code sent","requiresVerification":true}""")
        val attemptId = Regex("\"attemptId\":\"([^\"]+)\"").find(server.takeRequest().body.readUtf8())!!.groupValues[1]
        reply("""{"success":true,"message":"Registration cancelled"}""")
        compose.onNodeWithText("CHANGE EMAIL").performClick()
        compose.waitForText("CREATE ACCOUNT")
        assertEquals("""{"attemptId":"$attemptId","email":"ada@example.com"}""", server.takeRequest().body.readUtf8())
    }
}
