package com.evvedor.mars

import android.content.Context

/**
 * Remembers, per betting-site card, that its access key was accepted.
 */
object AccessSessionManager {
    private const val PREFS = "access_session"

    fun saveAccess(context: Context, cardId: String) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putBoolean(cardId, true)
            .apply()
    }

    fun isAccessValid(context: Context, cardId: String): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(cardId, false)
}
