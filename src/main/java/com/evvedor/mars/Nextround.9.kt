package com.evvedor.mars

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

private val NextMint = Color(0xFF4CAF50)
private val NextIce = Color(0xFFC8F8FF)
private val NextAmber = Color(0xFFFFD65C)
private val NextCoral = Color(0xFFFF5165)

@Composable
private fun NextRunButton(
    height: Dp,
    compact: Boolean,
    onClick: () -> Unit,
) {
    Image(
        painter = painterResource(id = R.drawable.connectvpn),
        contentDescription = "GET SIGNAL algorithm",
        modifier = Modifier.fillMaxWidth().height(height).clickable(onClick = onClick),
        contentScale = ContentScale.Fit,
    )
}

@Composable
private fun NextPacketRow(
    row: Pair<String, String>,
    rowHeight: Dp,
    compact: Boolean,
) {
    // The same colour drives both texts; the value is drawn dimmer.
    val color = packetRowColor(row)
    Row(
        modifier = Modifier.fillMaxWidth().height(rowHeight),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight gives the label only the width the value leaves, so a long label is the one
        // cut with an ellipsis.
        Text(
            text = row.first,
            modifier = Modifier.weight(1f),
            color = color,
            fontSize = (if (compact) 9 else 10).sp,
            fontFamily = FontFamily.Monospace,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Text(
            text = row.second,
            color = color.copy(alpha = 0.78f),
            fontSize = (if (compact) 7 else 8).sp,
            fontFamily = FontFamily.Monospace,
            maxLines = 1,
        )
    }
}

// Picks a row's colour from the status words found in its label and value.
private fun packetRowColor(row: Pair<String, String>): Color {
    // Label and value are joined with a space so one search covers both; a label ending
    // "EFFICIENCY:" with a value starting "0" also matches.
    val text = "${row.first} ${row.second}"
    // First match wins, so the coral checks beat mint: a row holding both "SECURE" and "SYNCKING"
    // shows coral.
    return when {
        text.contains("EFFICIENCY: 0") -> NextCoral
        text.contains("SYNCKING") -> NextCoral
        text.contains("SECURE") || text.contains("READY") -> NextMint
        text.contains("EXTRACTING") -> NextAmber
        else -> NextIce
    }
}
