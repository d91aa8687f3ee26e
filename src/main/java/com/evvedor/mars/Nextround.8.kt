package com.evvedor.mars

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import kotlin.math.floor

private val NextPanel = Color(0xB3180508)
private val NextIce = Color(0xFFC8F8FF)
private val NextCyan = Color(0xFFFF3B4F)

@Composable
private fun NextDataPackets(
    rowGap: Dp,
    compact: Boolean,
    visibleRows: Int,
) {
    val rows = currentPacketRows()
    // The extra 1.dp is the divider drawn under each row, so each scroll step moves exactly one
    // row plus its divider.
    val rowHeight = rowGap + 1.dp
    // Capped at the list size so the viewport never shows the same row twice. coerceIn throws if
    // rows were empty, since the range would be 1..0.
    val safeVisibleRows = visibleRows.coerceIn(1, rows.size)
    val viewportHeight = rowHeight * safeVisibleRows
    val rowHeightPx = with(LocalDensity.current) { rowHeight.toPx() }
    val transition = rememberInfiniteTransition(label = "packetScroll")
    val scrollRows by transition.animateFloat(
        initialValue = 0f,
        targetValue = rows.size.toFloat(),
        animationSpec = infiniteRepeatable(
            animation = tween(if (compact) 6800 else 8600, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "packetScrollRows",
    )
    // Restart jumps from rows.size back to 0, which is the same index after the modulo, so the
    // loop has no visible jump. For example, with 6 rows, 7.4 gives base 1 and fraction 0.4.
    val baseIndex = floor(scrollRows).toInt() % rows.size
    val fraction = scrollRows - floor(scrollRows)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(NextCutShape)
            .background(NextPanel)
            .border(1.dp, NextCyan.copy(alpha = 0.50f), NextCutShape)
            .padding(horizontal = 10.dp, vertical = if (compact) 6.dp else 8.dp),
    ) {
        Text(
            "INJECTED_DATA_PACKETS",
            color = NextIce,
            fontSize = if (compact) 15.sp else 17.sp,
            fontFamily = FontFamily.Monospace,
        )
        Spacer(Modifier.height(if (compact) 3.dp else 5.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(viewportHeight)
                .clipToBounds()
        ) {
            // Shift the rows up by the fractional part of the scroll; one extra row fills the gap at the bottom.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .graphicsLayer { translationY = -rowHeightPx * fraction },
            ) {
                // Wrapping the index lets the extra row continue from the start of the list.
                repeat(safeVisibleRows + 1) { offset ->
                    NextPacketRow(rows[(baseIndex + offset) % rows.size], rowGap, compact)
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(NextCyan.copy(alpha = 0.12f))
                    )
                }
            }
        }
    }
}

private fun currentPacketRows(): List<Pair<String, String>> {
    val now = LocalTime.now()
    val formatter = DateTimeFormatter.ofPattern("HH:mm:ss")
    val base = listOf(
        "INJECTING...KERNEL_MODULE_V2" to "PACKET_SIZE: 1.2MB",
        "DECRYPTING...PROB_MATRIX" to "DECRYPTION_EFFICIENCY: 98.7%",
        "EXTRACTING...PROB_MATRIX" to "PACKET_SIZE: 1.2MB",
        "SYNCKING...BRIDGE_V2" to "DECRYPTION_EFFICIENCY: 0",
        "VERIFYING...NODE_CONNECTION" to "STATUS: SECURE",
        "PREDICTION_MODEL_READY" to "MODEL_V14.1.0",
    )

    // Each row is stamped one second later than the previous one, starting from the current time.
    // For example, row 2 shows now plus 2s.
    return base.mapIndexed { index, (action, sub) ->
        "[${now.plusSeconds(index.toLong()).format(formatter)}] $action" to sub
    }
}
