/*
 * Runs a login through LoginRepository and reports into the caller's states. The response message,
 * or a network-error text, goes into resultMessage; onLoginSuccess runs only when the response
 * reports success; isLoading is reset at the end.
 */
package com.evvedor.mars

import androidx.compose.runtime.MutableState
import com.evvedor.mars.repository.LoginRepository
import kotlinx.coroutines.CancellationException

internal suspend fun performLogin(
    username: String,
    password: String,
    onLoginSuccess: () -> Unit,
    resultMessage: MutableState<String>,
    isLoading: MutableState<Boolean>
) {
    // Exceptions become a message in resultMessage and are not rethrown; cancellation is.
    try {
        val response = LoginRepository.login(username, password)
        if (response.success) {
            // The message is written before the callback runs.
            resultMessage.value = response.message
            onLoginSuccess()
        } else {
            resultMessage.value = response.message
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        resultMessage.value = "Network error: ${e.message}"
    } finally {

        // Also runs on cancellation, so the flag is cleared on every exit.
        isLoading.value = false
    }
}
