package com.evvedor.mars

import com.evvedor.mars.repository.AuthResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

data class KeyRequest(val key: String)

data class KeyResponse(val success: Boolean)

data class RegisterRequest(val email: String, val password: String, val attemptId: String)

data class VerifyEmailRequest(val email: String, val code: String)

data class ResendVerificationRequest(val email: String, val registrationToken: String?)

data class ChangeEmailRequest(val attemptId: String, val email: String)

data class LoginRequest(val username: String, val password: String)

/**
 * The app's server. Every call answers 200 with a JSON body; a refusal is success = false.
 */
interface AccessApi {
    @POST("validate-key")
    suspend fun validateKey(@Body request: KeyRequest): KeyResponse

    @POST("auth/register")
    suspend fun register(@Body request: RegisterRequest): AuthResponse

    @POST("auth/verify-email")
    suspend fun verifyEmail(@Body request: VerifyEmailRequest): AuthResponse

    @POST("auth/resend-verification")
    suspend fun resendVerification(@Body request: ResendVerificationRequest): AuthResponse

    @POST("auth/change-email")
    suspend fun changeRegistrationEmail(@Body request: ChangeEmailRequest): AuthResponse

    @POST("auth/login")
    suspend fun login(@Body request: LoginRequest): AuthResponse

    @GET("popup-content")
    suspend fun popupContent(): PopupContent
}
