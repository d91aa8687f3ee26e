package com.evvedor.mars

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private val AuthBlack = Color(0xFF02080B)
private val AuthPanel = Color(0xE6071016)
private val AuthGreen = Color(0xFF37F46D)
private val AuthMuted = Color(0xFFAAB2B8)
private val AuthBorder = Color(0xFF1D3A32)

/** Which registration request is in flight; drives the buttons' loading and enabled state. */
enum class RegistrationAction { Register, Verify, Resend, ChangeEmail }

// Dark gradient behind the sign-in and registration screens, kept clear of the system bars.
@Composable
fun AuthBackdrop(content: @Composable () -> Unit) {
    Box(
        Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(Color(0xFF02070A), Color(0xFF031611), AuthBlack)))
            .safeDrawingPadding()
    ) {
        content()
    }
}

@Composable
fun LoginHeader(compact: Boolean) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text("AVIATOR", color = AuthGreen, fontSize = if (compact) 30.sp else 36.sp, fontWeight = FontWeight.Black)
        Text("P R E D I C T O R", color = Color.White, fontSize = if (compact) 12.sp else 14.sp, fontWeight = FontWeight.Bold)
    }
}

@Composable
fun ConnectionStatus(compact: Boolean) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(8.dp).clip(CircleShape).background(AuthGreen))
        Spacer(Modifier.width(8.dp))
        Text(
            "SECURE CONNECTION",
            color = AuthMuted,
            fontSize = if (compact) 10.sp else 11.sp,
            fontFamily = FontFamily.Monospace
        )
    }
}

@Composable
fun AuthFormPanel(
    title: String,
    subtitle: String,
    compact: Boolean,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(AuthPanel)
            .border(1.dp, AuthBorder, RoundedCornerShape(16.dp))
            .padding(if (compact) 14.dp else 18.dp),
        verticalArrangement = Arrangement.spacedBy(if (compact) 8.dp else 12.dp),
    ) {
        Text(title, color = Color.White, fontSize = if (compact) 18.sp else 20.sp, fontWeight = FontWeight.Bold)
        Text(subtitle, color = AuthMuted, fontSize = if (compact) 12.sp else 14.sp)
        content()
    }
}

@Composable
internal fun AuthField(
    label: String,
    placeholder: String,
    value: String,
    onValueChange: (String) -> Unit,
    keyboardType: KeyboardType,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    trailingIcon: (@Composable () -> Unit)? = null,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label) },
        placeholder = { Text(placeholder, color = AuthMuted) },
        singleLine = true,
        visualTransformation = visualTransformation,
        trailingIcon = trailingIcon,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        shape = RoundedCornerShape(12.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = Color.White,
            unfocusedTextColor = Color.White,
            focusedLabelColor = AuthGreen,
            unfocusedLabelColor = AuthMuted,
            cursorColor = AuthGreen,
            focusedBorderColor = AuthGreen,
            unfocusedBorderColor = Color(0xFF2C3B42)
        )
    )
}

@Composable
fun AuthEmailInput(value: String, onValueChange: (String) -> Unit, compact: Boolean, label: String = "EMAIL") {
    AuthField(label, "you@example.com", value, onValueChange, KeyboardType.Email)
}

@Composable
fun AuthPasswordInput(
    label: String,
    placeholder: String,
    value: String,
    onValueChange: (String) -> Unit,
    compact: Boolean,
) {
    AuthField(label, placeholder, value, onValueChange, KeyboardType.Password, PasswordVisualTransformation())
}

@Composable
fun AuthCodeInput(value: String, onValueChange: (String) -> Unit, compact: Boolean) {
    AuthField("VERIFICATION CODE", "6-digit code", value, onValueChange, KeyboardType.NumberPassword)
}

// While loading, a spinner replaces the label; a disabled button ignores taps.
@Composable
fun AuthPrimaryButton(
    text: String,
    compact: Boolean,
    loading: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        enabled = enabled,
        modifier = Modifier.fillMaxWidth().height(if (compact) 48.dp else 54.dp),
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = AuthGreen,
            contentColor = AuthBlack,
            disabledContainerColor = Color(0xFF1D3A32),
            disabledContentColor = AuthMuted
        )
    ) {
        if (loading) {
            CircularProgressIndicator(Modifier.size(22.dp), color = AuthBlack, strokeWidth = 2.5.dp)
        } else {
            Text(text, fontSize = if (compact) 15.sp else 16.sp, fontWeight = FontWeight.ExtraBold)
        }
    }
}

@Composable
fun AuthTextAction(
    text: String,
    compact: Boolean,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    TextButton(onClick = onClick, enabled = enabled) {
        Text(
            text,
            color = if (enabled) AuthGreen else AuthMuted,
            fontSize = if (compact) 13.sp else 14.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
