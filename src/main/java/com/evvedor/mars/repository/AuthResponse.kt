package com.evvedor.mars.repository

/**
 * The server's answer to every sign-in and registration call. requiresVerification and
 * retryAfterSeconds are only sent where they apply.
 */
data class AuthResponse(
    val success: Boolean,
    val message: String,
    val requiresVerification: Boolean? = null,
    val retryAfterSeconds: Int? = null,
)
