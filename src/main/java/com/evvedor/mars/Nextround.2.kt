package com.evvedor.mars

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private val NextMint = Color(0xFF4CAF50)

private val NextIce = Color(0xFFC8F8FF)

private val NextCyan = Color(0xFFFF3B4F)

private val NextPurple = Color(0xFFE94CFF)

private val NextAmber = Color(0xFFFFD65C)

private val NextCoral = Color(0xFFFF5165)

@Composable
fun NextVpnRequiredPopup(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit
) {
    // The default content is shown until the fetch completes, and for good if it fails.
    val content = remember { mutableStateOf(PopupContent()) }

    // Keyed on Unit, the fetch runs once while the popup stays in composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        // On failure the default content stays shown.
        try { content.value = fetchPopupContent() } catch (e: Exception) { }
    }

    Box(
        modifier = modifier
            .fillMaxWidth(0.84f)
            .clip(RoundedCornerShape(18.dp))
            .background(
                brush = Brush.linearGradient(listOf(Color(0xF21B0610), Color(0xF20B1D25), Color(0xF2260712)))
            )
            .border(1.4.dp, NextCyan.copy(alpha = 0.82f), RoundedCornerShape(18.dp))
            .padding(16.dp)
    ) {
        Column {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weight lets the title column take the width left over by the dot, so long
                // titles ellipsize instead of pushing it out.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = content.value.title,
                        color = NextIce,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.Monospace,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = nextGlowText(NextCyan)
                    )
                    Text(
                        text = content.value.subtitle,
                        color = NextAmber,
                        fontSize = 11.sp,
                        fontFamily = FontFamily.Monospace,
                        maxLines = 1
                    )
                }
                Box(
                    modifier = Modifier
                        .size(16.dp)
                        .clip(CircleShape)
                        .background(NextCoral)
                        .border(2.dp, NextAmber.copy(alpha = 0.85f), CircleShape)
                )
            }

            Spacer(modifier = Modifier.height(12.dp))
            // A 1dp divider between two 12dp spacers.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Brush.horizontalGradient(listOf(NextCyan, NextAmber, NextMint)))
            )
            Spacer(modifier = Modifier.height(12.dp))

            Text(
                text = content.value.body,
                color = NextIce,
                fontSize = 14.sp,
                fontFamily = FontFamily.Monospace,
                lineHeight = 20.sp
            )
            Spacer(modifier = Modifier.height(8.dp))
            // A blank or whitespace-only note is hidden, but the spacer above still remains.
            if (content.value.note.isNotBlank()) {
                Text(
                    text = content.value.note,
                    color = NextIce,
                    fontSize = 12.sp,
                    fontFamily = FontFamily.Monospace,
                    lineHeight = 18.sp
                )
            }
            Spacer(modifier = Modifier.height(16.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // Clip comes before clickable so the press feedback follows the rounded shape.
                // Padding comes after it so the whole padded area is clickable.
                Box(
                    modifier = Modifier
                        .clip(NextButtonShape)
                        .background(
                            Brush.horizontalGradient(
                                listOf(NextCoral, NextPurple, NextCyan)
                            )
                        )
                        .border(1.dp, NextIce.copy(alpha = 0.5f), NextButtonShape)
                        .clickable(onClick = onDismiss)
                        .padding(horizontal = 28.dp, vertical = 10.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "OK",
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.Monospace
                    )
                }
            }
        }
    }
}

@Composable
fun NextPullRefreshBar(
    isRefreshing: Boolean,
    canRefresh: Boolean,
    modifier: Modifier = Modifier
) {
    val transition = rememberInfiniteTransition(label = "nextSweep")
    // Runs 0 to 1 and jumps back every 1400ms, giving a one-way sweep.
    val phase by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1400, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "nextSweepPhase"
    )
    // Eases between 0.1 and 0.32 and back. It is the alpha of the right end of the background
    // gradient.
    val pulse by transition.animateFloat(
        initialValue = 0.1f,
        targetValue = 0.32f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1600, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "nextPulse"
    )

    // Refreshing outranks canRefresh, and the status text below checks in the same order so colour
    // and label always agree.
    val edge = if (isRefreshing) NextCyan else if (canRefresh) NextMint else NextIce.copy(alpha = 0.58f)
    val status = when {
        isRefreshing -> "traverse"
        canRefresh -> "release to traverse"
        else -> "pull 160px"
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(20.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(
                Brush.horizontalGradient(
                    colors = listOf(edge.copy(alpha = 0.09f), NextPurple.copy(alpha = 0.08f), edge.copy(alpha = pulse))
                )
            )
            .border(1.dp, edge.copy(alpha = 0.58f), RoundedCornerShape(12.dp))
            .drawBehind {
                val segmentWidth = size.width * 0.18f
                // Phase 0 puts the segment one width past the left edge and phase 1 puts it at the
                // right edge, so it enters and leaves fully hidden. With width 100 and segment 18,
                // phase 0.5 gives travel 41, drawing 41..59.
                val travel = (size.width + segmentWidth) * phase - segmentWidth
                // Clamping keeps the clip inside the bar. At either end of the phase left equals
                // right, so nothing is drawn.
                val left = travel.coerceIn(0f, size.width)
                val right = (travel + segmentWidth).coerceIn(0f, size.width)

                // The gradient spans the whole bar and the clip only reveals the slice under the
                // moving segment.
                clipRect(left, 0f, right, size.height) {
                    drawRect(
                        brush = Brush.horizontalGradient(
                            listOf(
                                Color.Transparent,
                                NextCoral.copy(alpha = 0.82f),
                                NextMint.copy(alpha = 0.94f),
                                NextCyan.copy(alpha = 0.86f),
                                Color.Transparent
                            )
                        )
                    )
                }

                // These circles are drawn outside the clip, so they stay fixed while the segment
                // sweeps. Their radius follows the bar height, about 4.4dp and 3.6dp at the 20dp
                // height.
                drawCircle(
                    color = edge.copy(alpha = 0.62f),
                    radius = size.height * 0.22f,
                    center = Offset(size.width * 0.32f, size.height * 0.5f)
                )
                drawCircle(
                    color = NextPurple.copy(alpha = 0.48f),
                    radius = size.height * 0.18f,
                    center = Offset(size.width * 0.68f, size.height * 0.5f)
                )
            }
            .padding(horizontal = 10.dp, vertical = 4.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = status,
            color = NextIce.copy(alpha = 0.82f),
            fontSize = 10.sp,
            fontFamily = fontType,
            style = nextGlowText(NextCyan)
        )
    }
}
