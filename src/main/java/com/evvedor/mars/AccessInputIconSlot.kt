/*
 * Fills an input's trailing icon slot: when passwordVisible holds true it shows BadgeIcon, sized
 * by isSmallScreen, and otherwise the caller's trailingIcon.
 */
package com.evvedor.mars

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.Unit

@Composable
internal fun AccessInputIconSlot(
    isSmallScreen: Boolean,
    trailingIcon: @Composable () -> Unit,
    passwordVisible: MutableState<Boolean>
) {
    // The state's value is read here, so the slot recomposes when it changes.
    if (passwordVisible.value) {
        BadgeIcon(
            Modifier.size(if (isSmallScreen) 18.dp else 22.dp),
            DimText
        )
    } else {
        trailingIcon()
    }
}
