/*
 * Grid item body that looks up items[index], so items must hold only BettingSite values because
 * each one is cast. It then renders that site's card with an OpenAccessAction opening
 * AccessActivity for it.
 */
package com.evvedor.mars

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer

class ItemContent(
    private val items: List<Any?>,
    private val context: Context,
) : Function4<LazyGridItemScope, Int, Composer?, Int, Unit> {
    override fun invoke(
        item: LazyGridItemScope,
        index: Int,
        composer: Composer?,
        changed: Int,
    ) {
        val site = items[index] as BettingSite
        BettingSiteCard(site, OpenAccessAction(context, site), composer, 0)
    }
}
