/*
 * Immutable data for one selectable betting site's card.
 */
package com.evvedor.mars

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

internal data class BettingSite(val cardId: String, val name: String, @DrawableRes val logoRes: Int, val background: Color)
