// Out of the build: members of nextround.kt that nothing calls; they need NextroundPrival,
// nextformatMultiplier, Nextgerarvaloresnextround and stableRoleForNextround, found nowhere.
package com.evvedor.mars

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Renders a round-history row and builds or reads round entries. NextRoundRow lays out one entry
 * as round number, formatted multiplier and category, coloring the last two by category.
 * NextdefaultNextround makes an entry for a slot, and NextcurrentRound takes the round of the
 * first history entry.
 */
private val NextIce = Color(4291361023L)
private val NextMuted = Color(4287341999L)
private val NextCoral = Color(4294922597L)
private val NextAmber = Color(4294949218L)

@Composable
private fun NextRoundRow(entry: NextroundPrival) {
    // Only "Insano" and "Com sinal" get their own colors. Any other category falls back to muted,
    // and the multiplier text shares this color.
    val color = when (entry.category) {
        "Insano" -> NextCoral
        "Com sinal" -> NextAmber
        else -> NextMuted
    }
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(entry.round.toString(), color = NextIce, fontSize = 9.sp, fontFamily = FontFamily.Monospace, modifier = Modifier.width(28.dp))
        // The weight makes the multiplier take whatever width the fixed 28dp and 82dp columns
        // leave, ellipsized when it overflows.
        Text(nextformatMultiplier(entry.multiplier), color = color, fontSize = 10.sp, fontFamily = FontFamily.Monospace, maxLines = 1, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
        Text(entry.category, color = color, fontSize = 8.sp, fontFamily = FontFamily.Monospace, textAlign = TextAlign.End, modifier = Modifier.width(82.dp))
    }
}

private fun NextdefaultNextround(slot: Int): NextroundPrival {
    val rounds = Nextgerarvaloresnextround()
    // Slot is one-based. A slot past the list, or below 1, falls back to 3_701_466 + slot; slot 5
    // gives 3_701_471.
    return NextroundPrival(round = rounds.getOrElse(slot - 1) { 3_701_466 + slot }, role = stableRoleForNextround(slot))
}

/**
 * The first element counts as current, and an empty history gives null.
 */
private fun NextcurrentRound(history: List<NextroundPrival>): Int? = history.firstOrNull()?.round
