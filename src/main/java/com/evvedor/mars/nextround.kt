package com.evvedor.mars

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

private val NextDeepSpace = Color(0xFF0B0204)
private val NextPanel = Color(0xB3180508)
private val NextMint = Color(0xFF4CAF50)
private val NextIce = Color(0xFFC8F8FF)
private val NextMuted = Color(0xFF8BA5AF)
private val NextCyan = Color(0xFFFF3B4F)
private val NextPurple = Color(0xFFE94CFF)
private val NextAmber = Color(0xFFFFD65C)
private val NextCoral = Color(0xFFFF5165)
private val NextLime = Color(0xFFB8F75A)
/**
 * Same RGB as NextCyan at about 10% alpha.
 */
private val NextGrid = Color(0x1AFF3B4F)

private val NextCutShape = GenericShape { size, _ ->
    val chamfer = minOf(size.width, size.height) * 0.12f
    moveTo(chamfer, 0f)
    lineTo(size.width - chamfer * 0.65f, 0f)
    lineTo(size.width, chamfer * 0.65f)
    lineTo(size.width, size.height - chamfer)
    lineTo(size.width - chamfer, size.height)
    lineTo(chamfer * 0.65f, size.height)
    lineTo(0f, size.height - chamfer * 0.65f)
    lineTo(0f, chamfer)
    close()
}

private val NextButtonShape = GenericShape { size, _ ->
    val corner = minOf(size.width, size.height) * 0.22f
    moveTo(corner, 0f)
    lineTo(size.width * 0.27f, 0f)
    lineTo(size.width * 0.30f, corner)
    lineTo(size.width * 0.70f, corner)
    lineTo(size.width * 0.73f, 0f)
    lineTo(size.width - corner, 0f)
    lineTo(size.width, corner)
    lineTo(size.width, size.height - corner)
    lineTo(size.width - corner, size.height)
    lineTo(size.width * 0.73f, size.height)
    lineTo(size.width * 0.70f, size.height - corner)
    lineTo(size.width * 0.30f, size.height - corner)
    lineTo(size.width * 0.27f, size.height)
    lineTo(corner, size.height)
    lineTo(0f, size.height - corner)
    lineTo(0f, corner)
    close()
}

private val NextSlantShape = GenericShape { size, _ ->
    val slant = size.width * 0.28f
    moveTo(slant, 0f)
    lineTo(size.width, 0f)
    lineTo(size.width - slant, size.height)
    lineTo(0f, size.height)
    close()
}

@Composable
fun NextRoundScreen() {
    var signalAcquired by remember { mutableStateOf(false) }
    var isAnalyzing by remember { mutableStateOf(false) }
    var showVpnDialog by remember { mutableStateOf(true) }

    Scaffold(
        containerColor = NextDeepSpace
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(NextDeepSpace)
                .nextCyberGrid()
                .padding(innerPadding),
            contentAlignment = Alignment.TopStart
        ) {
            BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
                NextRoundBody(
                    signalAcquired = signalAcquired,
                    isAnalyzing = isAnalyzing,
                    showVpnDialog = showVpnDialog,
                )
            }

            // Declared after the body so it draws on top. It starts shown, and only onDismiss
            // hides it.
            if (showVpnDialog) {
                NextVpnRequiredPopup(
                    modifier = Modifier.align(Alignment.Center),
                    onDismiss = { showVpnDialog = false },
                )
            }
        }
    }
}
