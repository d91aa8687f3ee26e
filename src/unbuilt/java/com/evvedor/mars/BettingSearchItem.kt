/*
 * Grid item body that reads the query from a shared MutableState and renders SearchBookmakerField.
 * Each edit is written back into the same state, so every reader of it sees the new text.
 */
package com.evvedor.mars

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue

internal class BettingSearchItem(
    private val queryState: MutableState<String>,
) : Function3<LazyGridItemScope, Composer, Int, Unit> {
    override fun invoke(
        item: LazyGridItemScope,
        composer: Composer,
        changed: Int,
    ) {
        val query by queryState
        SearchBookmakerField(query, { queryState.value = it }, composer, 48)
    }
}
