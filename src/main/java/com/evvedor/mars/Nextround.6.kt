package com.evvedor.mars

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.sin

private val NextPanel = Color(0xB3180508)

private val NextMint = Color(0xFF4CAF50)
private val NextCyan = Color(0xFFFF3B4F)

private val NextMuted = Color(0xFF8BA5AF)

@Composable
private fun NextMetricPanel(title: String, value: String, height: Dp, visual: @Composable () -> Unit) {
    // Clipping before the background and border makes both follow NextCutShape.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .clip(NextCutShape)
            .background(NextPanel)
            .border(1.dp, NextCyan.copy(alpha = 0.45f), NextCutShape)
            .padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = title,
            color = NextMuted,
            fontSize = 8.sp,
            fontFamily = FontFamily.Monospace,
            maxLines = 1
        )
        // maxLines = 1 keeps long values from growing past the fixed panel height.
        Text(
            text = value,
            color = NextMint,
            fontSize = 14.sp,
            fontFamily = FontFamily.Monospace,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
        Spacer(Modifier.height(2.dp))
        visual()
    }
}

@Composable
private fun NextTinyBars() {
    Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.Bottom) {
        // Bottom alignment keeps the rising bars on one baseline. The tallest (22dp) sets the row
        // height.
        listOf(6, 9, 12, 17, 22).forEach { h ->
            Box(Modifier.width(5.dp).height(h.dp).background(NextMint))
        }
    }
}

@Composable
private fun NextTinyWave() {
    Canvas(Modifier.size(58.dp, 20.dp)) {
        val path = Path()
        // 22 points split the width into 21 steps, so i = 21 lands exactly on the right edge. At
        // 0.9 rad per step the wave spans about 3.15 cycles.
        for (i in 0..21) {
            val x = size.width * i / 21f
            // Canvas y grows downward. The wave stays between 28% and 72% of the height (0.5 ±
            // 0.22), so the 2dp stroke is not clipped at the edges.
            val y = size.height * (0.5f + sin(i * 0.9f) * 0.22f)
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        drawPath(path, NextMint, style = Stroke(width = 2.dp.toPx(), cap = StrokeCap.Round))
    }
}

@Composable
private fun NextTinyPulse() {
    Canvas(Modifier.size(56.dp, 20.dp)) {
        val path = Path()
        val w = size.width
        val h = size.height
        // A 60% baseline with a rise to 18% and a dip to 82%. Smaller fractions draw higher.
        path.moveTo(0f, h * 0.60f)
        path.lineTo(w * 0.22f, h * 0.60f)
        path.lineTo(w * 0.32f, h * 0.18f)
        path.lineTo(w * 0.44f, h * 0.82f)
        path.lineTo(w * 0.55f, h * 0.28f)
        path.lineTo(w * 0.68f, h * 0.60f)
        path.lineTo(w, h * 0.60f)
        drawPath(path, NextMint, style = Stroke(width = 2.dp.toPx(), cap = StrokeCap.Round))
    }
}
