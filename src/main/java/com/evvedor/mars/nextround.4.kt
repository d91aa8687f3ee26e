package com.evvedor.mars

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

private val NextMint = Color(0xFF4CAF50)
private val NextCyan = Color(0xFFFF3B4F)
private val NextPurple = Color(0xFFE94CFF)
private val NextAmber = Color(0xFFFFD65C)
private val NextCoral = Color(0xFFFF5165)
private val NextLime = Color(0xFFB8F75A)

// Radar display: a rotating ring of coloured arcs and tick dots around the multiplier label.
@Composable
private fun NextRadarDisplay(
    targetMultiplier: Float,
    text: String? = null,
    modifier: Modifier = Modifier
) {
    val transition = rememberInfiniteTransition(label = "outerRing")
    val rotatingRotation by transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(tween(6800, easing = LinearEasing)),
        label = "ringRotation"
    )
    // The alpha fades 0.24→1 in 560 ms and then reverses, giving a 1.12 s blink.
    val offlineAlpha by transition.animateFloat(
        initialValue = 0.24f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(560, easing = LinearEasing), RepeatMode.Reverse),
        label = "offlineBlink"
    )

    val numberColor = NextCoral
    // The format gives two decimals plus "x", so 1.5f shows as "1.50x". The decimal separator
    // follows the default locale.
    val display = text ?: "%.2fx".format(targetMultiplier)
    // Only a caller-supplied text blinks. The formatted multiplier always stays fully opaque.
    val alpha = if (text == null) 1f else offlineAlpha
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Image(
            painter = painterResource(R.drawable.radar_reference),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit
        )
        Canvas(modifier = Modifier.fillMaxSize()) {
            // The ring radius is 88% of half the shorter side. For a 300×200 canvas that gives 88
            // px, keeping the stroke inside the canvas.
            val radius = minOf(size.width, size.height) * 0.88f / 2f
            val center = Offset(size.width / 2f, size.height / 2f)
            val topLeft = Offset(center.x - radius, center.y - radius)
            val stroke = Stroke(width = 2.2.dp.toPx(), cap = StrokeCap.Round)
            // These values are passed as start angles, not centres. Angles are in degrees, with 0
            // at three o'clock and positive turning clockwise. Each arc sweeps 25°. The list needs
            // at least as many entries as arcColors, or the index lookup fails.
            val arcCenters = listOf(-92f, -36f, 3f, 49f, 93f, 137f, 181f, 222f)
            val arcColors = listOf(NextCoral, NextAmber, NextLime, NextMint, NextMint, NextCyan, NextPurple, NextCoral)
            // Arcs and dots turn together, one full revolution every 6.8 s.
            rotate(rotatingRotation, center) {
                arcColors.forEachIndexed { index, color ->
                    drawArc(
                        color = color.copy(alpha = 0.78f),
                        startAngle = arcCenters[index],
                        sweepAngle = 25f,
                        useCenter = false,
                        topLeft = topLeft,
                        size = Size(radius * 2f, radius * 2f),
                        style = stroke
                    )
                }
                val tickColors = listOf(NextCyan, NextPurple, NextCoral, NextAmber, NextLime, NextMint)
                repeat(30) { tick ->
                    val angle = ((-118f + tick * 9.6f) * PI.toFloat() / 180f).toDouble()
                    // Every fifth dot is larger, more opaque and sits slightly closer to the arcs
                    // than the others.
                    val distance = radius * if (tick % 5 == 0) 1.02f else 1.04f
                    // Colours cycle every six dots, independent of the five-dot emphasis.
                    val tickColor = tickColors[tick % tickColors.size].copy(alpha = if (tick % 5 == 0) 0.92f else 0.55f)
                    drawCircle(
                        tickColor,
                        if (tick % 5 == 0) 2.6.dp.toPx() else 1.1.dp.toPx(),
                        center = Offset(center.x + cos(angle).toFloat() * distance, center.y + sin(angle).toFloat() * distance)
                    )
                }
            }
        }
        Box(modifier = Modifier.size(width = 220.dp, height = 96.dp), contentAlignment = Alignment.Center) {
            // This is a dimmer copy, offset by 4×2 dp. It is drawn first so the main text below
            // sits on top of it as a glow.
            Text(
                text = display,
                modifier = Modifier.offset(x = 4.dp, y = 2.dp),
                color = numberColor.copy(alpha = alpha * 0.42f),
                fontSize = if (text == null) 60.sp else 48.sp,
                fontWeight = FontWeight.Light,
                fontFamily = FontFamily.SansSerif,
                maxLines = 1,
                style = TextStyle(
                    shadow = Shadow(numberColor.copy(alpha = 0.82f), blurRadius = 24f),
                    textGeometricTransform = TextGeometricTransform(scaleX = 0.98f, skewX = 0f)
                )
            )
            Text(
                text = display,
                color = Color(0xFFFFD4D8).copy(alpha = alpha),
                fontSize = if (text == null) 60.sp else 48.sp,
                fontWeight = FontWeight.Light,
                fontFamily = FontFamily.SansSerif,
                maxLines = 1,
                style = TextStyle(
                    shadow = Shadow(numberColor.copy(alpha = 0.96f), blurRadius = 26f),
                    textGeometricTransform = TextGeometricTransform(scaleX = 0.98f, skewX = 0f)
                )
            )
        }
    }
}
