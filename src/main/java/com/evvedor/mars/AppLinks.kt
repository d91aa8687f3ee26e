package com.evvedor.mars

/**
 * Every field defaults to empty, so an instance needs no arguments.
 */
data class AppLinks(
    val helpChannelUrl: String = "",
    val adminContactUrl: String = "",
    val registerUrl: String = ""
)
