package com.evvedor.mars

import androidx.compose.ui.text.font.FontFamily

/**
 * Text of the VPN popup on the next-round screen. The defaults show until the server's content
 * arrives, and stay if it doesn't.
 */
data class PopupContent(
    val title: String = "VPN REQUIRED",
    val subtitle: String = "SECURE TUNNEL NOT DETECTED",
    val body: String = "Connect to a VPN, then press GET SIGNAL to run the analysis again.",
    val note: String = "",
)

suspend fun fetchPopupContent(): PopupContent = ApiClient.api.popupContent()

internal val fontType: FontFamily = FontFamily.Monospace
