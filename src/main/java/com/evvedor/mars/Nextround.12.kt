package com.evvedor.mars

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.evvedor.mars.ui.theme.IvyaviatorTheme

private val NextGrid = Color(0x1AFF3B4F)

// Draws a faint square grid (38dp cells) behind the content.
private fun Modifier.nextCyberGrid(): Modifier = drawBehind {
    val gridSize = 38.dp.toPx()
    var x = 0f
    // Using <= draws a closing line on the far edge whenever the size is an exact multiple of the
    // cell.
    while (x <= size.width) {
        drawLine(NextGrid, Offset(x, 0f), Offset(x, size.height), strokeWidth = 1f)
        x += gridSize
    }
    var y = 0f
    while (y <= size.height) {
        drawLine(NextGrid, Offset(0f, y), Offset(size.width, y), strokeWidth = 1f)
        y += gridSize
    }
}

private fun nextGlowText(color: Color): TextStyle = TextStyle(
    shadow = Shadow(color = color.copy(alpha = 0.85f), blurRadius = 18f),
)

@Preview(
    name = "Next Armored Tunnel Portrait",
    showBackground = true,
    widthDp = 410,
    heightDp = 890,
)
@Composable
private fun NextRoundPreview() {
    IvyaviatorTheme {
        Nextround()
    }
}

// Height of the packet panel: vertical padding, header and its gap, plus each row with a 1dp divider.
private fun estimatedPacketPanelHeight(rowHeight: Dp, compact: Boolean, visibleRows: Int): Dp {
    val verticalPadding = if (compact) 6.dp else 8.dp
    val headerHeight = if (compact) 21.dp else 25.dp
    val headerGap = if (compact) 3.dp else 5.dp
    // Worked example: compact with 20dp rows and 3 visible rows gives 6*2 + 21 + 3 + 21*3 = 99dp.
    // With zero rows, only the padding, header and gap remain.
    return verticalPadding * 2 + headerHeight + headerGap + (rowHeight + 1.dp) * visibleRows
}
