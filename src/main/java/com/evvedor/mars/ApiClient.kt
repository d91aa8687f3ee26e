package com.evvedor.mars

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    private const val BASE_URL = "https://api.example/"

    /**
     * Built once, on first use. Kotlin's default lazy is synchronized.
     */
    val api: AccessApi by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AccessApi::class.java)
    }
}
