/*
 * Click handler that starts AccessActivity through the context it was built with. It passes the
 * site's cardId and name as the CARD_ID and SITE_NAME extras.
 */
package com.evvedor.mars

import android.content.Context
import android.content.Intent

internal class OpenAccessAction(
    private val context: Context,
    private val site: BettingSite,
) : Function0<Unit> {
    override fun invoke() {
        context.startActivity(
            Intent(context, AccessActivity::class.java)
                .putExtra("CARD_ID", site.cardId)
                .putExtra("SITE_NAME", site.name),
        )
    }
}
