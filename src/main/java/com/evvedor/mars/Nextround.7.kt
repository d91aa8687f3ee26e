package com.evvedor.mars

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost

// Small status widgets of the screen: a ring gauge, the status strip with its
// metric readouts, and the crash time estimate they use.
// NextCutShape and nextGlowText(color: Color) are declared elsewhere in this file.

private val NextPanel = Color(0xB3180508)
private val NextCyan = Color(0xFFFF3B4F)
private val NextMint = Color(0xFF4CAF50)
private val NextAmber = Color(0xFFFFD65C)
private val NextCoral = Color(0xFFFF5165)
private val NextMuted = Color(0xFF8BA5AF)
private val NextIce = Color(0xFFC8F8FF)

@Composable
private fun NextTinyRing(ready: Boolean, syncing: Boolean) {
    val accent = when {
        ready -> NextMint
        syncing -> NextAmber
        else -> NextCoral
    }
    // The sweep is in degrees from the top, clockwise. It gives nearly full, about two-thirds and
    // about a quarter of a ring.
    val sweep = when {
        ready -> 318f
        syncing -> 228f
        else -> 96f
    }
    Canvas(modifier = Modifier.size(28.dp)) {
        drawCircle(
            color = accent.copy(alpha = if (ready) 0.22f else 0.12f),
            radius = size.minDimension * 0.42f,
            center = center,
        )
        drawArc(
            color = accent,
            startAngle = -90f,
            sweepAngle = sweep,
            useCenter = false,
            style = Stroke(width = 4.dp.toPx(), cap = StrokeCap.Round),
        )
    }
}

@Composable
private fun NextStatusStrip(height: Dp, offline: Boolean, ready: Boolean, syncing: Boolean, confidence: Float) {
    // Ready is checked before syncing here and in the other status choices, so ready wins when
    // both are set. The else branch reads OFFLINE even when offline is false.
    val statusTitle = when {
        ready -> "SIGNAL ACQUIRED  ."
        syncing -> "ANALYZING SIGNAL..."
        else -> "OFFLINE  ."
    }
    val statusColor = when {
        ready -> NextMint
        syncing -> NextAmber
        else -> NextCoral
    }
    val updateIn = when {
        ready -> "READY"
        syncing -> "SYNC"
        else -> "--"
    }
    // This is computed only when ready; otherwise it shows "--". The format uses the default
    // locale, so 2.48 may show as "2.5s" or "2,5s".
    val crashTime = if (ready) "%.1fs".format(estimatedCrashTime(confidence)) else "--"
    // Clipping comes before the background so the panel fill follows the cut shape. The border
    // then traces the same outline.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .clip(NextCutShape)
            .background(NextPanel)
            .border(1.dp, NextCyan.copy(alpha = 0.55f), NextCutShape)
            .padding(horizontal = 14.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column {
            // Offline only shrinks the font sizes, here and in the metrics. It does not pick the
            // status shown.
            Text("SYSTEM STATUS", color = NextMuted, fontSize = if (offline) 8.sp else 9.sp, fontFamily = FontFamily.Monospace)
            Text(statusTitle, color = statusColor, fontSize = if (offline) 14.sp else 16.sp, fontFamily = FontFamily.Monospace, style = nextGlowText(statusColor))
        }
        NextStripMetric("EST. CRASH TIME", crashTime, offline)
        NextStripMetric("UPDATE IN", updateIn, offline)
        NextTinyRing(ready, syncing)
    }
}

/**
 * Inputs below 1, including 0 and negatives, count as 1, so the estimate is never under 2.48.
 * Confidence 10 gives 1.8 + 6.8 = 8.6; from about 25.15 upward the 18.9 cap applies.
 */
private fun estimatedCrashTime(confidence: Float): Float {
    val base = 1.8f + confidence.coerceAtLeast(1f) * 0.68f
    return base.coerceAtMost(18.9f)
}

@Composable
private fun NextStripMetric(label: String, value: String, offline: Boolean) {
    Column(modifier = Modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(label, color = NextMuted, fontSize = if (offline) 8.sp else 9.sp, fontFamily = FontFamily.Monospace, maxLines = 1)
        Text(value, color = NextIce, fontSize = if (offline) 15.sp else 17.sp, fontFamily = FontFamily.Monospace)
    }
}
