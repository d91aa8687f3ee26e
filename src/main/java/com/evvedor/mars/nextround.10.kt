package com.evvedor.mars

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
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
private val NextCyan = Color(0xFFFF3B4F)
private val NextIce = Color(0xFFC8F8FF)
private val NextMuted = Color(0xFF8BA5AF)

@Composable
private fun NextRunButtonCanvas(
    buttonSize: Dp,
    compact: Boolean,
    onClick: () -> Unit
) {
    // The whole box is the tap target, not only the drawn outline.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(if (compact) 104.dp else 118.dp)
            .clickable(onClick = onClick)
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            val pad = 8.dp.toPx()
            val l = pad
            val r = size.width - pad
            // For the 118 dp height, t is about 21.2 dp and b about 89.7 dp. This leaves room
            // above for the timing text and below for the mode row.
            val t = size.height * 0.18f
            val b = size.height * 0.76f
            val slant = 22.dp.toPx()
            val centerL = size.width * 0.29f
            val centerR = size.width * 0.71f
            val xCenterL = centerL
            val refAngles = 12.dp.toPx()

            val outer = Stroke(width = 2.6.dp.toPx(), cap = StrokeCap.Round)
            val inner = Stroke(width = 1.15.dp.toPx(), cap = StrokeCap.Round)

            // Traced in one continuous loop so close() joins back at the start. The corners are
            // cut by slant. Between centerL and centerR, the top and bottom edges dip inward by
            // refAngles to form a notch.
            val outerPath = Path().apply {
                moveTo(l + slant, t)
                lineTo(centerL, t)
                lineTo(xCenterL + 18.dp.toPx(), t + refAngles)
                lineTo(centerR - 18.dp.toPx(), t + refAngles)
                lineTo(centerR, t)
                lineTo(r - slant, t)
                lineTo(r, t + slant)
                lineTo(r, b - slant)
                lineTo(r - slant, b)
                lineTo(centerR, b)
                lineTo(centerR - 18.dp.toPx(), b - refAngles)
                lineTo(xCenterL + 18.dp.toPx(), b - refAngles)
                lineTo(centerL, b)
                lineTo(l + slant, b)
                lineTo(l, b - slant)
                lineTo(l, t + slant)
                close()
            }

            // Follows the outer outline at a 7 dp inset. The notch shoulders are shifted by -6/+12
            // dp so the inner line stays inside the outer notch.
            val innerPath = Path().apply {
                val inset = 7.dp.toPx()
                moveTo(l + slant, t + inset)
                lineTo(centerL - 6.dp.toPx(), t + inset)
                lineTo(centerL + 12.dp.toPx(), t + refAngles + inset)
                lineTo(centerR - 12.dp.toPx(), t + refAngles + inset)
                lineTo(centerR + 6.dp.toPx(), t + inset)
                lineTo(r - slant, t + inset)
                lineTo(r - inset, t + slant)
                lineTo(r - inset, b - slant)
                lineTo(r - slant, b - inset)
                lineTo(centerR + 6.dp.toPx(), b - inset)
                lineTo(centerR - 12.dp.toPx(), b - refAngles - inset)
                lineTo(centerL + 12.dp.toPx(), b - refAngles - inset)
                lineTo(centerL - 6.dp.toPx(), b - inset)
                lineTo(l + slant, b - inset)
                lineTo(l + inset, b - slant)
                lineTo(l + inset, t + slant)
                close()
            }

            // The fill is drawn first so the two strokes stay visible on top of it.
            drawPath(outerPath, color = NextPanel.copy(alpha = 0.66f))
            drawPath(path = outerPath, color = NextCyan.copy(alpha = 0.95f), style = outer)
            drawPath(path = innerPath, color = NextIce.copy(alpha = 0.26f), style = inner)

            // Short bright bar centred on the top edge, spanning 43%–57% of the width, 2 dp below
            // t.
            drawLine(
                color = NextMint.copy(alpha = 0.42f),
                start = Offset(size.width * 0.43f, t + 2.dp.toPx()),
                end = Offset(size.width * 0.57f, t + 2.dp.toPx()),
                strokeWidth = 5.dp.toPx(),
                cap = StrokeCap.Round
            )
            // Wide, faint band across the vertical middle of the panel, behind the label.
            drawLine(
                color = NextMint.copy(alpha = 0.09f),
                start = Offset(size.width * 0.38f, (t + b) / 2f),
                end = Offset(size.width * 0.62f, (t + b) / 2f),
                strokeWidth = 12.dp.toPx(),
                cap = StrokeCap.Round
            )

            val sideY = listOf(0.31f, 0.39f, 0.47f, 0.55f, 0.63f)
            // Brackets start 56 dp inside the padded edges, leaving the chamfered corners clear.
            val sideRightStart = pad + 56.dp.toPx()
            // 0.218 and 0.782 add up to 1, so the left and right brackets mirror around the
            // centre.
            val sideInnerLeft = size.width * 0.218f
            val sideRightEnd = r - 56.dp.toPx()
            val sideInnerRight = size.width * 0.782f
            sideY.forEachIndexed { i, ratio ->
                val y = size.height * ratio
                // Per-row vertical shift of each bracket's inner end. The five entries (0, +7, -5,
                // +6, -4 dp) must match sideY one for one, or indexing throws.
                val lly = y + listOf(0.dp, 7.dp, (-5).dp, 6.dp, (-4).dp)[i].toPx()
                // Alternates 42 dp on even rows and 54 dp on odd rows, so the bracket elbows step
                // in and out.
                val bracketO = 42 + (i % 2) * 12
                drawPath(
                    Path().apply {
                        moveTo(sideRightStart, y)
                        lineTo(sideInnerLeft - bracketO.dp.toPx(), y)
                        // The knee moves 16 dp back toward the inner end while dropping or rising
                        // to lly, giving a diagonal segment.
                        lineTo(sideInnerLeft - bracketO.dp.toPx() + 16.dp.toPx(), lly)
                        lineTo(sideInnerLeft, lly)
                    },
                    NextIce.copy(alpha = 0.25f),
                    style = inner
                )
                drawPath(
                    Path().apply {
                        moveTo(sideRightEnd, y)
                        lineTo(sideInnerRight + bracketO.dp.toPx(), y)
                        lineTo(sideInnerRight + bracketO.dp.toPx() - 16.dp.toPx(), lly)
                        lineTo(sideInnerRight, lly)
                    },
                    NextIce.copy(alpha = 0.25f),
                    style = inner
                )
                drawCircle(NextCyan.copy(alpha = 0.42f), radius = 2.dp.toPx(), center = Offset(sideInnerLeft, lly))
                drawCircle(NextCyan.copy(alpha = 0.42f), radius = 2.dp.toPx(), center = Offset(sideInnerRight, lly))
                // End dots are drawn only on rows 0 and 3.
                if (i == 0 || i == 3) {
                    drawCircle(NextIce.copy(alpha = 0.28f), radius = 1.6.dp.toPx(), center = Offset(sideRightStart, y))
                    drawCircle(NextIce.copy(alpha = 0.28f), radius = 1.6.dp.toPx(), center = Offset(sideRightEnd, y))
                }
            }
        }

        Text(
            text = "EST. ANALYSIS TIME: 4s",
            modifier = Modifier.align(Alignment.TopCenter).offset(y = (-1).dp),
            color = NextMuted,
            fontSize = if (compact) 10.sp else 13.sp,
            fontFamily = FontFamily.Monospace
        )

        Row(
            modifier = Modifier.align(Alignment.Center),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Triangle with its tip at 88% of the width, spanning 8%–92% of the height.
            Canvas(modifier = Modifier.size(if (compact) 25.dp else 31.dp)) {
                val w = size.width
                val h = size.height
                drawPath(
                    Path().apply {
                        moveTo(w * 0.18f, h * 0.08f)
                        lineTo(w * 0.88f, h * 0.50f)
                        lineTo(w * 0.18f, h * 0.92f)
                        close()
                    },
                    color = NextCyan
                )
            }
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = "GET SIGNAL",
                color = NextIce,
                fontSize = if (compact) 22.sp else 28.sp,
                fontFamily = FontFamily.Monospace,
                maxLines = 1,
                style = nextGlowText(NextCyan)
            )
        }

        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .offset(x = if (compact) 14.dp else 18.dp)
                .padding(bottom = if (compact) 8.dp else 9.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "HIGH PERFORMANCE MODE",
                color = NextMuted,
                fontSize = if (compact) 10.sp else 12.sp,
                fontFamily = FontFamily.Monospace
            )
            Spacer(modifier = Modifier.width(10.dp))
            repeat(4) {
                Box(
                    modifier = Modifier
                        .padding(horizontal = 1.dp, vertical = 0.dp)
                        .width(if (compact) 7.dp else 9.dp)
                        .height(if (compact) 5.dp else 7.dp)
                        .clip(NextSlantShape)
                        .background(NextCyan)
                )
            }
        }
    }
}
