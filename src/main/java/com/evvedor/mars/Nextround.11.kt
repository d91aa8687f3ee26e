package com.evvedor.mars

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private val NextPanel = Color(0xB3180508)
private val NextMint = Color(0xFF4CAF50)
private val NextIce = Color(0xFFC8F8FF)
private val NextMuted = Color(0xFF8BA5AF)
private val NextCyan = Color(0xFFFF3B4F)

// NextRunButtonOld draws the run button with its label, gradient background,
// border and canvas decoration.
// Members used here and declared elsewhere:
//   private val NextButtonShape: GenericShape
//   private fun nextGlowText(color: Color): TextStyle
@Composable
private fun NextRunButtonOld(
    buttonHeight: Dp,
    compact: Boolean,
    onClick: () -> Unit
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text("EST. ANALYSIS TIME: 4s", color = NextMuted, fontFamily = FontFamily.Monospace, fontSize = if (compact) 8.sp else 9.sp)
        Spacer(Modifier.height(2.dp))
        // clip comes before background and clickable so the gradient and the press ripple both
        // follow NextButtonShape; the border is drawn with the same shape to match the clipped
        // outline.
        Box(
            Modifier.fillMaxWidth().height(buttonHeight)
                .clip(NextButtonShape)
                .background(Brush.horizontalGradient(listOf(NextPanel, NextMint.copy(alpha = .16f), NextPanel)))
                .border(2.dp, NextCyan.copy(alpha = .92f), NextButtonShape)
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            // Drawn before the Row so the label paints over this decoration.
            Canvas(Modifier.fillMaxSize()) {
                val stroke = 1.dp.toPx()
                val w = size.width
                val h = size.height
                // The round cap on a 16dp stroke extends each end by 8dp past the 30% and 70%
                // points.
                drawLine(NextMint.copy(alpha = .24f), Offset(w * 0.30f, h * 0.50f), Offset(w * 0.70f, h * 0.50f), strokeWidth = 16.dp.toPx(), cap = StrokeCap.Round)
                // Runs 7dp below the top, 18dp in from each side, and steps down to 13dp between
                // 31% and 69% of the width. For w = 300px the bends fall at 84, 93, 207 and 216px.
                val topZig = Path().apply { moveTo(18.dp.toPx(), 7.dp.toPx()); lineTo(w * 0.28f, 7.dp.toPx()); lineTo(w * 0.31f, 13.dp.toPx()); lineTo(w * 0.69f, 13.dp.toPx()); lineTo(w * 0.72f, 7.dp.toPx()); lineTo(w - 18.dp.toPx(), 7.dp.toPx()) }
                drawPath(topZig, NextIce.copy(alpha = .45f), style = Stroke(stroke, cap = StrokeCap.Round))
                // Mirror of topZig, measured up from the bottom edge.
                val botZig = Path().apply { moveTo(18.dp.toPx(), h - 7.dp.toPx()); lineTo(w * 0.28f, h - 7.dp.toPx()); lineTo(w * 0.31f, h - 13.dp.toPx()); lineTo(w * 0.69f, h - 13.dp.toPx()); lineTo(w * 0.72f, h - 7.dp.toPx()); lineTo(w - 18.dp.toPx(), h - 7.dp.toPx()) }
                drawPath(botZig, NextIce.copy(alpha = .32f), style = Stroke(stroke, cap = StrokeCap.Round))
                // The left lines run from 38dp inward to 27% of the width, and the right ones
                // mirror them. Below about 141dp of width, lx0 lies right of lx1, so the lines run
                // the other way.
                val lx0 = 38.dp.toPx(); val lx1 = w * 0.27f; val rx0 = w - 38.dp.toPx(); val rx1 = w * 0.73f
                repeat(5) { i ->
                    val y = h * (0.25f + i * 0.105f)
                    // Even rows bend 8dp down at the inner end, and odd rows bend 6dp up.
                    val bend = if (i % 2 == 0) 8.dp.toPx() else -6.dp.toPx()
                    drawLine(NextCyan.copy(alpha = .34f), Offset(lx0, y), Offset(lx1, y + bend), strokeWidth = stroke)
                    drawLine(NextCyan.copy(alpha = .34f), Offset(rx0, y), Offset(rx1, y + bend), strokeWidth = stroke)
                    drawCircle(NextCyan.copy(alpha = .36f), 1.8f.dp.toPx(), Offset(lx1, y + bend))
                    drawCircle(NextCyan.copy(alpha = .36f), 1.8f.dp.toPx(), Offset(rx1, y + bend))
                }
                // Sits at 72% of the height, just below the last row at 67%.
                drawLine(NextIce.copy(alpha = .36f), Offset(30.dp.toPx(), h * 0.72f), Offset(w * 0.27f, h * 0.72f), strokeWidth = stroke)
                drawLine(NextIce.copy(alpha = .36f), Offset(w - 30.dp.toPx(), h * 0.72f), Offset(w * 0.73f, h * 0.72f), strokeWidth = stroke)
            }
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                Text("▶", color = NextCyan, fontSize = if (compact) 22.sp else 25.sp)
                Spacer(Modifier.width(10.dp))
                Text("GET SIGNAL", color = NextIce, fontFamily = FontFamily.Monospace, fontSize = if (compact) 20.sp else 24.sp, style = nextGlowText(NextCyan))
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            Text("HIGH PERFORMANCE MODE", color = NextMuted, fontFamily = FontFamily.Monospace, fontSize = if (compact) 8.sp else 9.sp)
            Spacer(Modifier.width(8.dp))
            repeat(4) { Box(Modifier.padding(horizontal = 1.dp).width(8.dp).height(5.dp).background(NextCyan)) }
        }
    }
}
