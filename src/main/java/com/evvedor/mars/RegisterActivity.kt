/*
 * Runs a two-step sign-up screen: the first step checks the email and password and sends a
 * registration request, and the second collects a six-digit code and verifies it, with resend and
 * change-email actions. Every network call goes through one submit helper that allows only one
 * request in flight at a time. That request is tracked by pendingAction, which also drives the
 * loading and enabled state of every button. A random attempt id kept in registrationToken is
 * reused across repeated register taps for the same address and is passed to resend and
 * change-email. Resend throttling stores an absolute deadline, and an effect keyed on that
 * deadline recounts the visible seconds once per tick.
 */
package com.evvedor.mars

import android.os.Bundle
import android.os.SystemClock
import android.util.Patterns
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import com.evvedor.mars.repository.AuthResponse
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun RegisterScreen(onDone: () -> Unit) {
    // The email, step flag, attempt id and resend deadline use rememberSaveable, so they survive
    // configuration changes. The password fields, code, countdown and pending action use remember
    // and start over when state is recreated.
    var email by rememberSaveable { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var confirm by remember { mutableStateOf("") }
    var code by remember { mutableStateOf("") }
    var verificationStep by rememberSaveable { mutableStateOf(false) }
    var registrationToken by rememberSaveable { mutableStateOf<String?>(null) }
    // Absolute deadline in SystemClock.elapsedRealtime milliseconds, so the countdown keeps
    // running while the device sleeps and ignores wall-clock changes; zero means no cooldown.
    var resendDeadline by rememberSaveable { mutableStateOf(0L) }
    var resendCooldown by remember { mutableStateOf(0) }
    var pendingAction by remember { mutableStateOf<RegistrationAction?>(null) }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val scroll = rememberScrollState()
    // Screens under 750 dp tall get tighter padding and spacing everywhere below.
    val compactHeight = LocalConfiguration.current.screenHeightDp < 750

    // Negative input is clamped to zero. For example, 60 sets the countdown to 60 and the deadline
    // to now plus 60000 ms. Changing the deadline restarts the countdown effect.
    fun setResendDelay(seconds: Int) {
        resendCooldown = seconds.coerceAtLeast(0)
        resendDeadline = SystemClock.elapsedRealtime() + resendCooldown * 1_000L
    }

    // Returns to the first step and drops the attempt id, so the next register tap creates a fresh
    // one.
    fun editEmail() {
        code = ""
        registrationToken = null
        setResendDelay(0)
        verificationStep = false
    }

    fun message(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    // Returns at once while any action is pending, so double taps and overlapping requests are
    // dropped. onResponse runs for every server reply, success or failure; only a thrown exception
    // shows the generic toast, which is chosen by action.
    fun submit(
        action: RegistrationAction,
        request: suspend () -> AuthResponse,
        onResponse: (AuthResponse) -> Unit,
    ) {
        if (pendingAction != null) return
        pendingAction = action
        focusManager.clearFocus()
        scope.launch {
            try {
                onResponse(request())
            } catch (error: CancellationException) {
                // Rethrown so that coroutine cancellation, for example when the screen leaves
                // composition, propagates instead of being reported as a connection error.
                throw error
            } catch (exception: Exception) {
                message(
                    when (action) {
                        RegistrationAction.Resend -> "Could not resend code"
                        RegistrationAction.ChangeEmail -> "Could not change email. Please try again."
                        else -> "Could not connect to the server"
                    },
                )
            } finally {
                // Cleared in finally so the buttons re-enable after success, failure or
                // cancellation.
                pendingAction = null
            }
        }
    }

    // Example: with 2500 ms left, (2500 + 999) / 1000 = 3 seconds are shown. A past deadline, or
    // the initial 0, gives 0 and ends the loop at once.
    LaunchedEffect(resendDeadline) {
        while (true) {
            // Remaining time rounded up to whole seconds
            resendCooldown = ((resendDeadline - SystemClock.elapsedRealtime())
                .coerceAtLeast(0L) + 999L).floorDiv(1_000L).toInt()
            if (resendCooldown == 0) break
            delay(1_000L)
        }
    }
    // Scrolls back to the top whenever the step switches in either direction.
    LaunchedEffect(verificationStep) { scroll.scrollTo(0) }

    AuthBackdrop {
        Column(
            Modifier
                .fillMaxSize()
                .imePadding()
                .verticalScroll(scroll)
                .padding(horizontal = if (compactHeight) 16.dp else 18.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(if (compactHeight) 10.dp else 14.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            LoginHeader(compactHeight)
            ConnectionStatus(compactHeight)

            AuthFormPanel(
                title = if (verificationStep) "VERIFY YOUR EMAIL" else "CREATE ACCOUNT",
                subtitle = if (verificationStep) {
                    "Enter the 6-digit code sent to $email"
                } else {
                    "Register with your email"
                },
                compact = compactHeight,
            ) {
                if (!verificationStep) {
                    AuthEmailInput(email, {
                        // Edits are ignored while a request is in flight, so the address being
                        // sent and the one shown stay the same.
                        if (pendingAction == null) {
                            // A different address starts a new registration attempt
                            if (!email.trim().equals(it.trim(), ignoreCase = true)) registrationToken = null
                            email = it
                        }
                    }, compactHeight)
                    AuthPasswordInput("PASSWORD", "At least 8 characters", password,
                        { password = it }, compactHeight)
                    AuthPasswordInput("CONFIRM PASSWORD", "Re-enter password", confirm,
                        { confirm = it }, compactHeight)
                    AuthPrimaryButton(
                        text = "REGISTER",
                        compact = compactHeight,
                        loading = pendingAction == RegistrationAction.Register,
                        enabled = pendingAction == null,
                    ) {
                        val trimmedEmail = email.trim()
                        // Captured before launching, so the request uses the values validated here
                        // rather than later edits.
                        val registrationPassword = password
                        when {
                            !Patterns.EMAIL_ADDRESS.matcher(trimmedEmail).matches() -> message("Enter a valid email")
                            registrationPassword.length < 8 -> message("Password must be at least 8 characters")
                            registrationPassword != confirm -> message("Passwords do not match")
                            else -> {
                                // Reuses the existing id while the address is unchanged, so
                                // retries count as the same attempt; otherwise a new id is created
                                // and stored.
                                val attemptId = registrationToken ?: UUID.randomUUID().toString().also {
                                    registrationToken = it
                                }
                                submit(
                                    RegistrationAction.Register,
                                    { ApiClient.register(trimmedEmail, registrationPassword, attemptId) },
                                ) { response ->
                                    if (response.success || response.requiresVerification == true) {
                                        // Keeps the trimmed address for the later verify, resend
                                        // and change-email calls. A reply with success false but
                                        // requiresVerification true still moves to the code step,
                                        // and its message is shown below.
                                        email = trimmedEmail
                                        password = ""
                                        confirm = ""
                                        code = ""
                                        verificationStep = true
                                        // Falls back to a 60 second cooldown when the server gives
                                        // no retry delay.
                                        setResendDelay(response.retryAfterSeconds ?: 60)
                                    }
                                    if (!response.success) message(response.message)
                                }
                            }
                        }
                    }
                } else {
                    // Keeps only ASCII digits, at most six. For example, pasting "12 34-567"
                    // yields "123456".
                    AuthCodeInput(code, { code = it.filter { c -> c in '0'..'9' }.take(6) }, compactHeight)
                    AuthPrimaryButton(
                        text = "VERIFY EMAIL",
                        compact = compactHeight,
                        loading = pendingAction == RegistrationAction.Verify,
                        enabled = pendingAction == null && code.length == 6,
                    ) {
                        val verificationCode = code
                        submit(
                            RegistrationAction.Verify,
                            { ApiClient.verifyEmail(email, verificationCode) },
                        ) { response ->
                            if (response.success) {
                                message("Email verified. You can sign in.")
                                onDone()
                            } else {
                                message(response.message)
                            }
                        }
                    }
                }
            }

            if (verificationStep) {
                AuthTextAction(
                    text = when {
                        pendingAction == RegistrationAction.Resend -> "SENDING CODE…"
                        // A cooldown of 3600 seconds or more shows a generic label instead of a
                        // seconds count.
                        resendCooldown >= 3_600 -> "RESEND LATER"
                        resendCooldown > 0 -> "RESEND IN ${resendCooldown}s"
                        else -> "RESEND CODE"
                    },
                    compact = compactHeight,
                    enabled = pendingAction == null && resendCooldown == 0,
                ) {
                    // Checks the cooldown again inside the handler, in addition to the enabled
                    // flag.
                    if (resendCooldown == 0) {
                        submit(RegistrationAction.Resend,
                            { ApiClient.resendVerification(email, registrationToken) }) { response ->
                            if (response.success || response.requiresVerification == true) code = ""
                            // A retry delay from the server always takes precedence. With no
                            // delay, a success starts the default 60 second cooldown and a failure
                            // leaves the countdown unchanged.
                            response.retryAfterSeconds?.let(::setResendDelay)
                                ?: if (response.success) setResendDelay(60) else Unit
                            // The server message is shown for both outcomes.
                            message(response.message)
                        }
                    }
                }
                AuthTextAction(
                    text = if (pendingAction == RegistrationAction.ChangeEmail) "CHANGING EMAIL…" else "CHANGE EMAIL",
                    compact = compactHeight,
                    enabled = pendingAction == null,
                ) {
                    // With no attempt id, this returns to the first step locally without a
                    // request. Otherwise the server is asked first, and the local step resets only
                    // on success.
                    val attemptId = registrationToken
                    if (attemptId == null) {
                        editEmail()
                    } else {
                        submit(RegistrationAction.ChangeEmail,
                            { ApiClient.changeRegistrationEmail(attemptId, email) }) { response ->
                            if (response.success) editEmail() else message(response.message)
                        }
                    }
                }
            }

            // Shown on both steps; it calls onDone directly without sending any request.
            AuthTextAction("BACK TO LOGIN", compact = compactHeight, onClick = onDone)
        }
    }
}

/**
 * Hosts RegisterScreen; done (verified, or BACK TO LOGIN) returns to the sign-in screen below it.
 */
class RegisterActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent { RegisterScreen(onDone = { finish() }) }
    }
}
