package com.evvedor.mars

import android.content.Context
import android.content.Intent

// Validates the entered key; on success stores access for the current card and opens FailedActivity.
suspend fun submitAccessKey(
    context: Context,
    accessKey: String,
    onValidateLoading: (Boolean) -> Unit,
    onShowError: (Boolean) -> Unit
) {
    try {
        // Trimming stops stray spaces around a pasted key from failing validation.
        val response = ApiClient.api.validateKey(
            KeyRequest(accessKey.trim())
        )
        if (response.success) {
            AccessSessionManager.saveAccess(context, cardId)
            context.startActivity(Intent(context, FailedActivity::class.java).apply {
                // NEW_TASK is needed when context is not an Activity. CLEAR_TASK removes the key
                // screen from the back stack.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
        } else onShowError(true)
    } catch (e: Exception) {
        onShowError(true)
    }
    // Runs after success, rejection and exceptions alike.
    onValidateLoading(false)
}
