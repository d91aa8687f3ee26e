package com.evvedor.mars

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin

private val NextDark = Color(4279376878L)
private val NextTeal = Color(4279954028L)
private val NextIce = Color(4291361023L)
private val NextMuted = Color(4287341999L)
private val NextGreen = Color(4281197127L)
private val NextCoral = Color(4294922597L)
private val NextAmber = Color(4294949218L)
private val NextBlue = Color(4283974910L)
private val NextPurple = Color(4290665214L)

@Composable
private fun NextHeader(compact: Boolean) {
    val pulse = rememberInfiniteTransition(label = "headerPulse")
    val glow by pulse.animateFloat(
        initialValue = 0.35f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(760, easing = LinearEasing), RepeatMode.Reverse),
        label = "glow"
    )
    Row(
        Modifier
            .fillMaxWidth()
            .height(if (compact) 42.dp else 48.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Logo: two stacked diamond outlines pulsing with the glow, plus a dot on the left.
            Canvas(Modifier.size(if (compact) 32.dp else 38.dp)) {
                val strokeWidth = 3.dp.toPx()
                val stroke = Stroke(strokeWidth, cap = StrokeCap.Round)
                val trail1 = Path().apply {
                    moveTo(size.width * 0.52f, size.height * 0.08f)
                    lineTo(size.width * 0.92f, size.height * 0.28f)
                    lineTo(size.width * 0.52f, size.height * 0.48f)
                    lineTo(size.width * 0.12f, size.height * 0.28f)
                    close()
                }
                val trail2 = Path().apply {
                    moveTo(size.width * 0.52f, size.height * 0.52f)
                    lineTo(size.width * 0.92f, size.height * 0.72f)
                    lineTo(size.width * 0.52f, size.height * 0.92f)
                    lineTo(size.width * 0.12f, size.height * 0.72f)
                    close()
                }
                drawPath(trail1, NextCoral.copy(alpha = glow), style = stroke)
                drawPath(trail2, NextCoral.copy(alpha = glow), style = stroke)
                drawCircle(NextCoral, radius = 3.dp.toPx(), center = Offset(size.width * 0.10f, size.height * 0.52f))
            }
            Spacer(Modifier.width(8.dp))
            Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {
                Text(
                    "Predictor_v14.1.0",
                    color = NextIce,
                    fontSize = if (compact) 18.sp else 21.sp,
                    fontWeight = FontWeight.Light,
                    fontFamily = FontFamily.Monospace,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = nextGlowText(NextCoral)
                )
                Text(
                    "AVIATOR PREDICTION ENGINE",
                    color = NextMuted,
                    fontSize = if (compact) 8.sp else 9.sp,
                    fontFamily = FontFamily.Monospace
                )
            }
        }
        NextHeaderWaveform(compact = compact)
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                Modifier
                    .size(10.dp)
                    .clip(CircleShape)
                    .background(NextCoral.copy(alpha = glow))
            )
            Spacer(Modifier.width(8.dp))
            Text("OFFLINE", color = NextCoral, fontSize = if (compact) 6.sp else 8.sp, fontFamily = FontFamily.Monospace, style = nextGlowText(NextCoral))
        }
    }
}

@Composable
private fun NextHeaderWaveform(compact: Boolean) {
    Canvas(Modifier
        .width(if (compact) 126.dp else 230.dp)
        .fillMaxHeight()
        .padding(horizontal = 8.dp)) {
        val y = size.height * 0.5f
        val left = 8.dp.toPx()
        val right = size.width - left
        val seed = 42
        val points = 72
        val path = Path()
        repeat(points + 1) { index ->
            val ratio = index.toFloat() / points
            val x = left + (right - left) * ratio
            val envelope = (sin(PI * ratio)).toFloat().pow(1.4f)
            val sweep = sin(ratio * PI * 8.2f).toFloat()
            val sweep2 = cos(ratio * PI * 19.0f + 0.8f).toFloat()
            val micro = sin(ratio * PI * 53.0f + seed).toFloat()
            val beat = sin(ratio * PI * 3.0f - 0.4f).toFloat()
            val amplitude = size.height * 0.40f
            val value = amplitude * envelope * (0.62f * sweep + 0.23f * sweep2 + 0.15f * micro)
            val dip = size.height * 0.19f * envelope * beat.pow(14)
            val finalY = y - value - dip
            if (index == 0) path.moveTo(x, finalY) else path.lineTo(x, finalY)
        }
        drawPath(path, NextCoral, style = Stroke(width = 2.2.dp.toPx()))
        drawLine(NextMuted.copy(alpha = 0.35f), Offset(left, y), Offset(right, y), 1.dp.toPx())
    }
}

@Composable
private fun NextRoundRow(entry: NextroundPrival) {
    val color = when (entry.category) {
        "Insano" -> NextCoral
        "Com sinal" -> NextAmber
        else -> NextMuted
    }
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(entry.round.toString(), color = NextIce, fontSize = 9.sp, fontFamily = FontFamily.Monospace, modifier = Modifier.width(28.dp))
        Text(nextformatMultiplier(entry.multiplier), color = color, fontSize = 10.sp, fontFamily = FontFamily.Monospace, maxLines = 1, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
        Text(entry.category, color = color, fontSize = 8.sp, fontFamily = FontFamily.Monospace, textAlign = TextAlign.End, modifier = Modifier.width(82.dp))
    }
}

@Composable
private fun NextStat(title: String, value: String, color: Color, modifier: Modifier, compact: Boolean) {
    Column(modifier = modifier) {
        Text(title, color = NextMuted, fontSize = if (compact) 7.sp else 8.sp, fontFamily = FontFamily.Monospace, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text(value, color = color, fontSize = if (compact) 11.sp else 12.sp, fontFamily = FontFamily.Monospace, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

private fun NextdefaultNextround(slot: Int): NextroundPrival {
    val rounds = Nextgerarvaloresnextround()
    return NextroundPrival(round = rounds.getOrElse(slot - 1) { 3_701_466 + slot }, role = stableRoleForNextround(slot))
}

private fun NextcurrentRound(history: List<NextroundPrival>): Int? = history.firstOrNull()?.round
