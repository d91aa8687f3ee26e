package com.evvedor.mars.repository

import com.evvedor.mars.ApiClient
import com.evvedor.mars.LoginRequest

object LoginRepository {
    suspend fun login(username: String, password: String): AuthResponse =
        ApiClient.api.login(LoginRequest(username, password))
}
