package com.evvedor.mars

import com.evvedor.mars.repository.AuthResponse
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    private const val BASE_URL = "https://api.example/"

    /**
     * Built once, on first use. Kotlin's default lazy is synchronized.
     */
    val api: AccessApi by lazy {
        Retrofit.Builder()
            // The system property mars.api.url points the app at another server, such as one on
            // this machine.
            .baseUrl(System.getProperty("mars.api.url") ?: BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AccessApi::class.java)
    }

    suspend fun register(email: String, password: String, attemptId: String): AuthResponse =
        api.register(RegisterRequest(email, password, attemptId))

    suspend fun verifyEmail(email: String, code: String): AuthResponse =
        api.verifyEmail(VerifyEmailRequest(email, code))

    suspend fun resendVerification(email: String, registrationToken: String?): AuthResponse =
        api.resendVerification(ResendVerificationRequest(email, registrationToken))

    suspend fun changeRegistrationEmail(attemptId: String, email: String): AuthResponse =
        api.changeRegistrationEmail(ChangeEmailRequest(attemptId, email))
}
