// Out of the build: members of nextround.kt that nothing calls; they need NextroundPrival,
// nextformatMultiplier, Nextgerarvaloresnextround and stableRoleForNextround, found nowhere.
package com.evvedor.mars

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

private fun NextdefaultNextround(slot: Int): NextroundPrival {
    val rounds = Nextgerarvaloresnextround()
    return NextroundPrival(round = rounds.getOrElse(slot - 1) { 3_701_466 + slot }, role = stableRoleForNextround(slot))
}

private fun NextcurrentRound(history: List<NextroundPrival>): Int? = history.firstOrNull()?.round
