/*
 * Sizes and stacks the next-round screen's sections inside the constraints box: header, divider,
 * radar, status strip, data packets and run button. It subtracts the safe-drawing insets from
 * maxHeight and classes the rest as compact (under 700dp), tall (over 780dp) or in between, then
 * picks fixed heights for that class. The radar takes the height that remains, and spare space
 * widens the spacers. The three MutableState flags are read into the status strip and written by
 * the run button's click.
 */
package com.evvedor.mars

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

@Composable
internal fun BoxWithConstraintsScope.NextRoundScreenBoxContent(
    signalAcquired: MutableState<Boolean>,
    isAnalyzing: MutableState<Boolean>,
    showVpnDialog: MutableState<Boolean>
) {
    val screenWidth = maxWidth
    // The insets are measured in pixels and converted to dp with the current density; they become
    // the column's top and bottom padding.
    val statusBarTop = with(LocalDensity.current) { WindowInsets.safeDrawing.getTop(this).toDp() }
    val navigationBarBottom = with(LocalDensity.current) { WindowInsets.safeDrawing.getBottom(this).toDp() }
    val horizontalPadding = 12.dp
    val statusGap = 4.dp
    // Never below 280dp, even when the screen is narrower than that plus padding.
    val contentWidth = (screenWidth - horizontalPadding * 2).coerceAtLeast(280.dp)
    // Floored at 560dp, so every size below is computed for at least that much space. Example:
    // 800dp max, 24dp top and 48dp bottom give 800 - 24 - 48 - 8 = 720dp, which is neither compact
    // nor tall.
    val availableHeight = (maxHeight - statusBarTop - navigationBarBottom - statusGap * 2).coerceAtLeast(560.dp)
    val isCompactHeight = availableHeight < 700.dp
    val isTallHeight = availableHeight > 780.dp
    val headerHeight = if (isCompactHeight) 42.dp else 48.dp
    val dividerHeight = if (isCompactHeight) 10.dp else 14.dp
    val statusHeight = if (isCompactHeight) 52.dp else if (isTallHeight) 68.dp else 62.dp
    val dataSpacing = if (isCompactHeight) 17.dp else if (isTallHeight) 24.dp else 21.dp
    val visiblePacketRows = if (isCompactHeight) 4 else if (isTallHeight) 6 else 5
    val packetHeight = estimatedPacketPanelHeight(rowHeight = dataSpacing, compact = isCompactHeight, visibleRows = visiblePacketRows)
    // Height follows width, clamped per class. Example: a 376dp content width gives 376 /
    // 4.3463416 ≈ 86.5dp, which the middle class's 72–86dp range clamps to 86dp.
    val buttonHeight = (contentWidth / 4.3463416f).coerceIn(if (isCompactHeight) 64.dp else 72.dp, if (isTallHeight) 96.dp else 86.dp)
    val gap = if (isCompactHeight) statusGap else 6.dp
    // Heights of every section except the radar, plus five gaps.
    val fixedUsage = headerHeight + dividerHeight + statusHeight + packetHeight + buttonHeight + gap * 5
    // The radar gets what the fixed parts leave, at least 260dp (300dp unless compact) and at most
    // the content width (1.06 times that when tall); on narrow screens the width bound wins.
    val radarHeight = (availableHeight - fixedUsage).coerceAtLeast(if (isCompactHeight) 260.dp else 300.dp).coerceAtMost(contentWidth * if (isTallHeight) 1.06f else 1f)
    val contentUsage = fixedUsage + radarHeight
    // Spread the leftover height over the five gaps, within bounds.
    val sectionGap = ((availableHeight - contentUsage).coerceAtLeast(0.dp) / 5f + gap).coerceIn(gap, if (isTallHeight) 13.dp else 10.dp)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .fillMaxWidth()
            .padding(
                start = horizontalPadding,
                top = statusBarTop + statusGap,
                end = horizontalPadding,
                bottom = navigationBarBottom + statusGap
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        NextHeader(isCompactHeight)
        NextCircuitDivider(dividerHeight)
        Spacer(Modifier.height(sectionGap))
        // Only the radar's height varies here; its value and label are fixed.
        NextRadarSection(
            value = 1f,
            height = radarHeight,
            label = "OFFLINE"
        )
        Spacer(Modifier.height(sectionGap))
        // The flags are read on each recomposition, so the strip follows their changes.
        NextStatusStrip(
            height = statusHeight,
            offline = isCompactHeight,
            ready = signalAcquired.value,
            syncing = isAnalyzing.value,
            confidence = 1f
        )
        Spacer(Modifier.height(sectionGap))
        NextDataPackets(
            rowGap = dataSpacing,
            compact = isCompactHeight,
            visibleRows = visiblePacketRows
        )
        Spacer(Modifier.height(sectionGap))
        NextRunButton(
            height = buttonHeight,
            compact = isCompactHeight,
            onClick = {
                signalAcquired.value = false
                isAnalyzing.value = false
                showVpnDialog.value = true
            }
        )
    }
}
