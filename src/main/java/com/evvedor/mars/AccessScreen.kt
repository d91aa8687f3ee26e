package com.evvedor.mars

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch

val AccessBlack = Color(0xFF02080B)
internal val DimText = Color(0xFF8B96A5)

/**
 * Asks for the access key of one site. ACTIVATE ACCOUNT hands it to submitAccessKey, which opens
 * FailedActivity when the server accepts it and raises the error line otherwise.
 */
@Composable
fun AccessScreen(siteName: String) {
    var accessKey by remember { mutableStateOf("") }
    var isLoading by remember { mutableStateOf(false) }
    var showError by remember { mutableStateOf(false) }
    val passwordVisible = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val screenHeight = LocalConfiguration.current.screenHeightDp
    val isSmallScreen = screenHeight < 700
    val isVerySmallScreen = screenHeight < 600

    Column(
        Modifier
            .fillMaxSize()
            .safeDrawingPadding()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(siteName, color = Color.White, fontSize = if (isSmallScreen) 24.sp else 28.sp, fontWeight = FontWeight.Black)
        Text("Enter your access key to activate this site", color = DimText, fontSize = 14.sp)
        AuthField(
            "ACCESS KEY",
            "Your access key",
            accessKey,
            { accessKey = it; showError = false },
            KeyboardType.Password,
            if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
        ) {
            // Tapping the icon shows or hides the key.
            Box(Modifier.clickable { passwordVisible.value = !passwordVisible.value }.padding(8.dp)) {
                AccessInputIconSlot(isSmallScreen, { MiniLockIcon(DimText) }, passwordVisible)
            }
        }
        if (showError) {
            Text("Invalid or expired access key", color = Color(0xFFFF5165), fontSize = 14.sp)
        }
        Button(
            onClick = {
                isLoading = true
                showError = false
                scope.launch {
                    submitAccessKey(context, accessKey, { isLoading = it }, { showError = it })
                }
            },
            enabled = !isLoading && accessKey.isNotBlank(),
            modifier = Modifier.fillMaxWidth().height(if (isVerySmallScreen) 50.dp else 58.dp),
            shape = RoundedCornerShape(14.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFF128C3A),
                disabledContainerColor = Color(0xFF1D3A32)
            )
        ) {
            AnimatedContent(targetState = isLoading, label = "accessButton") { loading ->
                AccessButtonContent(loading, isSmallScreen, isVerySmallScreen)
            }
        }
    }
}

// A padlock: shackle arc over a filled body.
@Composable
fun MiniLockIcon(color: Color) {
    Canvas(Modifier.size(20.dp)) {
        val stroke = 2.dp.toPx()
        drawArc(
            color = color,
            startAngle = 180f,
            sweepAngle = 180f,
            useCenter = false,
            topLeft = Offset(size.width * 0.25f, size.height * 0.08f),
            size = Size(size.width * 0.5f, size.height * 0.6f),
            style = Stroke(stroke)
        )
        drawRoundRect(
            color = color,
            topLeft = Offset(size.width * 0.15f, size.height * 0.42f),
            size = Size(size.width * 0.7f, size.height * 0.5f),
            cornerRadius = CornerRadius(3.dp.toPx())
        )
    }
}

// A round badge with a check mark, shown while the key is visible.
@Composable
fun BadgeIcon(modifier: Modifier, color: Color) {
    Canvas(modifier) {
        val stroke = 2.dp.toPx()
        drawCircle(color = color, style = Stroke(stroke))
        drawLine(color, Offset(size.width * 0.3f, size.height * 0.52f), Offset(size.width * 0.45f, size.height * 0.67f), stroke)
        drawLine(color, Offset(size.width * 0.45f, size.height * 0.67f), Offset(size.width * 0.72f, size.height * 0.36f), stroke)
    }
}
