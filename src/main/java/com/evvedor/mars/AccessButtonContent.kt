package com.evvedor.mars

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Content of the activate button: spinner while loading, lock icon otherwise.
@Composable
fun AnimatedContentScope.AccessButtonContent(
    isLoading: Boolean,
    isSmallScreen: Boolean,
    isVerySmallScreen: Boolean
) {
    // The spinner takes the lock icon's place, so the label keeps the same position.
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
        if (isLoading) {
            CircularProgressIndicator(modifier = Modifier.size(22.dp), color = Color.White, strokeWidth = 2.5.dp)
        } else {
            MiniLockIcon(Color.White)
        }
        // The gap shrinks from 14dp to 10dp on very small screens.
        Spacer(modifier = Modifier.width(if (isVerySmallScreen) 10.dp else 14.dp))
        // Sizes are 15, 17 and 18 sp. A very small screen wins over a small one because `when`
        // checks it first.
        Text(
            text       = if (isLoading) "PROCESSING..." else "ACTIVATE ACCOUNT",
            color      = Color.White,
            fontSize   = when { isVerySmallScreen -> 15.sp; isSmallScreen -> 17.sp; else -> 18.sp },
            fontWeight = FontWeight.ExtraBold,
            letterSpacing = 0.5.sp
        )
    }
}
