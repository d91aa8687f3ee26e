package com.evvedor.mars

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/**
 * Sign-in form. performLogin shows the server's answer in resultMessage and clears isLoading;
 * success opens the betting sites screen in place of this one.
 */
@Composable
fun LoginScreen() {
    var username by rememberSaveable { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    val resultMessage = remember { mutableStateOf("") }
    val isLoading = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val compactHeight = LocalConfiguration.current.screenHeightDp < 750

    AuthBackdrop {
        Column(
            Modifier
                .fillMaxSize()
                .imePadding()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = if (compactHeight) 16.dp else 18.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(if (compactHeight) 10.dp else 14.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            LoginHeader(compactHeight)
            ConnectionStatus(compactHeight)

            AuthFormPanel(title = "WELCOME BACK", subtitle = "Sign in with your user name or email", compact = compactHeight) {
                AuthEmailInput(username, { username = it }, compactHeight, label = "USER NAME OR EMAIL")
                AuthPasswordInput("PASSWORD", "Your password", password, { password = it }, compactHeight)
                AuthPrimaryButton(
                    text = "SIGN IN",
                    compact = compactHeight,
                    loading = isLoading.value,
                    enabled = !isLoading.value,
                ) {
                    isLoading.value = true
                    resultMessage.value = ""
                    scope.launch {
                        performLogin(username.trim(), password, onLoginSuccess = {
                            context.startActivity(Intent(context, Bettingsites::class.java))
                            (context as? Activity)?.finish()
                        }, resultMessage, isLoading)
                    }
                }
                if (resultMessage.value.isNotEmpty()) {
                    Text(resultMessage.value, color = Color(0xFFFF5165))
                }
            }

            AuthTextAction("CREATE ACCOUNT", compact = compactHeight) {
                context.startActivity(Intent(context, RegisterActivity::class.java))
            }
        }
    }
}
