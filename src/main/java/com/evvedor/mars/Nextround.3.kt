package com.evvedor.mars

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private val NextMint = Color(0xFF4CAF50)
private val NextCyan = Color(0xFFFF3B4F)
private val NextPurple = Color(0xFFE94CFF)
private val NextAmber = Color(0xFFFFD65C)
private val NextCoral = Color(0xFFFF5165)

@Composable
private fun NextHeaderWaveform(compact: Boolean) {
    Canvas(
        modifier = Modifier.size(
            width = if (compact) 42.dp else 56.dp,
            height = 28.dp
        )
    ) {
        val colors = listOf(
            NextCoral,
            NextPurple,
            NextAmber,
            NextMint,
            NextCyan,
            NextMint,
            NextCyan
        )
        // Needs at least one entry per color, because each entry is read by the color's index.
        val heights = listOf(0.36f, 0.72f, 0.50f, 0.86f, 0.62f, 0.42f, 0.34f)
        // Dividing by the bar count plus one leaves an equal gap at both ends. At 56dp wide, the
        // spacing is 8dp and the bars sit at 8 to 48dp.
        val spacing = size.width / (colors.size + 1)

        colors.forEachIndexed { index, color ->
            val x = spacing * (index + 1)
            val height = size.height * heights[index]
            drawLine(
                color = color.copy(alpha = 0.90f),
                start = Offset(x, size.height / 2 - height / 2),
                end = Offset(x, size.height / 2 + height / 2),
                strokeWidth = 2.dp.toPx(),
                cap = StrokeCap.Round
            )
        }
    }
}

@Composable
private fun NextCircuitDivider(verticalPadding: Dp) {
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(verticalPadding)
    ) {
        // Sits a little below the middle so the short ticks at y - 8 stay above the dashed line.
        val y = size.height * 0.58f
        // An 18px dash, then an 8px gap.
        val dash = PathEffect.dashPathEffect(floatArrayOf(18f, 8f), 0f)
        drawLine(
            color = NextCyan.copy(alpha = 0.48f),
            start = Offset(0f, y),
            end = Offset(size.width, y),
            strokeWidth = 1.1.dp.toPx(),
            pathEffect = dash
        )
        // These offsets are raw pixels, not dp or a share of the width. The dots run from 28 to
        // 460px whatever the canvas width.
        repeat(7) { index ->
            val x = 28f + index * 72f
            drawCircle(
                color = NextCyan.copy(alpha = 0.45f),
                radius = 2.2f,
                center = Offset(x, y)
            )
            drawLine(
                color = NextCyan.copy(alpha = 0.25f),
                start = Offset(x + 8f, y - 8f),
                end = Offset(x + 38f, y - 8f),
                strokeWidth = 1.dp.toPx()
            )
        }
    }
}

@Composable
private fun NextRadarSection(
    value: Float,
    height: Dp,
    label: String? = null
) {
    NextRadarDisplay(
        value,
        label,
        Modifier
            .fillMaxWidth()
            .height(height)
    )
}
