/*
 * Shows a simulated loading screen whose progress moves linearly from zero to a random stop point
 * between 0.12 and 0.94. It then switches to a red failed state, waits 1.2 s, opens
 * NextRoundActivity and finishes the host activity. FailedScreen owns the only state, an
 * Animatable for progress and an isFailed flag. Every status line, step index, color and bar value
 * is derived from that progress on each recomposition and passed down to private drawing
 * composables. No data or network work happens here: the text shown depends on the progress value
 * alone.
 */
package com.evvedor.mars

import android.app.Activity
import android.content.Intent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evvedor.mars.ui.theme.IvyaviatorTheme
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random
import kotlinx.coroutines.delay

private val FailedBg = Color(0xFF030911)
private val FailedGreen = Color(0xFF69DC7A)
private val FailedRed = Color(0xFFFF4A4A)
private val FailedGridColor = Color(0xFF141F28)
private val FailedBorder = Color(0xFF1B2733)
private val FailedTextWhite = Color(0xFFFFFFFF)
private val FailedTextGrey = Color(0xFF8B96A5)
/**
 * The primary status is picked by progress times the list size, so list order is display order;
 * for example, progress 0.5 gives index 10 of the 21 entries.
 */
private val FailedLoadingStatuses = listOf(
    "VERIFYING_ALGORITHM_CONVERGENCE",
    "SYNCING_NEURAL_NETWORK_WEIGHTS",
    "RUNNING_REAL_TIME_MONTE_CARLO_SIMULATIONS",
    "COMPUTING_PROBABILITY_DENSITY_CURVES",
    "CALIBRATING_PREDICTIVE_MODELS",
    "ISOLATING_CRASH_POINT_VARIABLES",
    "FETCHING_BET_HISTORY_MATRICES",
    "DECODING_LIVE_ROUND_TELEMETRY",
    "PARSING_COEFFICIENT_SEED_DATA",
    "INTERCEPTING_LIVE_MULTIPLIER_STREAM",
    "SHIELDING_IP_ANONYMITY_PROTOCOL",
    "INJECTING_SECURE_PAYLOAD_HEADERS",
    "REFRESHING_DNS_CACHE_HANDSHAKE",
    "BYPASSING_ANTI_BOT_FIREWALLS",
    "ESTABLISHING_ENCRYPTED_PROXY_TUNNEL",
    "SYNCING WITH ENGINE ALGORITHM V14.1.0",
    "EXTRACTING_ROUND_HASH_KEYS",
    "OPTIMIZING_LATENCY_TUNNEL",
    "VERIFYING PING AND PACKET INTEGRITY",
    "CHECKING_NETWORK_STABILITY",
    "LOCATING ACTIVE GAME SERVER HOOK"
)

/**
 * Progress is read from the Animatable on every frame, so the whole screen recomposes continuously
 * while the bar moves.
 */
@Composable
fun FailedScreen() {
    val context = LocalContext.current
    val transition = rememberInfiniteTransition()
    // Random.nextInt(12, 95) yields 12 to 94, so the stop point is 0.12 to 0.94. It is remembered
    // so recompositions do not reroll it, and the LaunchedEffect keyed on it runs once.
    val failProgress = remember { Random.nextInt(12, 95) / 100f }
    val animatableProgress = remember { Animatable(0f) }
    var isFailed by remember { mutableStateOf(false) }

    LaunchedEffect(failProgress) {
        // The duration scales with the target, so the bar always advances about 1% per 525 ms. For
        // example, 0.12 takes 6300 ms and 0.94 takes 49350 ms; 3500 ms is the floor.
        val duration = (failProgress * 52500).toInt().coerceAtLeast(3500)
        animatableProgress.animateTo(
            targetValue = failProgress,
            animationSpec = tween(durationMillis = duration, easing = LinearEasing)
        )
        // animateTo suspends until the target is reached, so the failed state appears only after
        // the bar stops. The 1200 ms pause keeps the red state visible before navigating.
        isFailed = true
        delay(1200)
        // finish runs only when the context is an Activity; otherwise the as? cast gives null and
        // the current screen stays in the back stack.
        context.startActivity(Intent(context, NextRoundActivity::class.java))
        (context as? Activity)?.finish()
    }

    // This 520 ms pulse between 0.25 and 1 is passed to the indicator dots in the bottom row,
    // despite its name.
    val textBlinkAlpha by transition.animateFloat(
        initialValue = 0.25f, targetValue = 1f,
        animationSpec = infiniteRepeatable(animation = tween(520, easing = LinearEasing), repeatMode = RepeatMode.Reverse)
    )

    // This slower 700 ms pulse feeds the trailing ellipsis of the primary status text.
    val dotBlinkAlpha by transition.animateFloat(
        initialValue = 0.2f, targetValue = 1f,
        animationSpec = infiniteRepeatable(animation = tween(700, easing = LinearEasing), repeatMode = RepeatMode.Reverse)
    )

    val currentProgress = animatableProgress.value
    // toInt truncates, so 0.339 reads as 33, which matters for the ranges in secondaryStatus.
    val percentNumeric = (currentProgress * 100).toInt()

    // Before the bar moves, the index is -1 and no indicator is lit. For example, 0.5 gives 1:
    // SHIELD shows as locked and LOCK as active. On failure, the index stays where the bar stopped
    // and that indicator turns red.
    val activeLoadingIndex = when {
        currentProgress <= 0.001f -> -1
        currentProgress < 0.34f -> 0
        currentProgress < 0.67f -> 1
        else -> 2
    }

    val statusCount = FailedLoadingStatuses.size
    // coerceIn keeps the index in bounds if progress reached 1.0, which would otherwise produce an
    // index equal to the list size.
    val selectedIndex = (currentProgress * statusCount).toInt().coerceIn(0, statusCount - 1)
    val dynamicPrimaryStatus = if (isFailed) "DATA_STREAM_CONNECTION_FAILED" else FailedLoadingStatuses[selectedIndex]

    // The ranges use the truncated percent, so 50 gives SECURING CONNECTION CHANNEL, and anything
    // from 84 up falls into the else branch.
    val secondaryStatus = if (isFailed) "PROCESS HALTED BEFORE COMPLETION" else {
        when (percentNumeric) {
            in 0..16 -> "READING PLATFORM DATA"
            in 17..33 -> "VERIFYING NODE ACCESS"
            in 34..49 -> "SIGNAL SOURCE CONFIRMED"
            in 50..66 -> "SECURING CONNECTION CHANNEL"
            in 67..83 -> "ANALYZING DATA PATTERNS"
            else -> "PREPARING RESULT STREAM"
        }
    }
    val secondaryColor = if (isFailed) FailedRed.copy(alpha = 0.85f) else FailedTextGrey

    // The gradient and grid are applied before padding(innerPadding), so they cover the full area
    // and only the content is inset.
    Scaffold(containerColor = FailedBg) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        colors = listOf(Color(0xFF0D1621), Color(0xFF030911), Color(0xFF020406))
                    )
                )
                .failedGrid()
                .padding(innerPadding),
            contentAlignment = Alignment.TopStart
        ) {
            // SpaceBetween spreads the six children over the full height; the final spacer acts as
            // a bottom margin.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 24.dp, vertical = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
                    Spacer(modifier = Modifier.height(24.dp))
                    Text(
                        text = "AVIATOR_PREDICTOR",
                        color = FailedTextWhite,
                        fontSize = 32.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.SansSerif,
                        letterSpacing = 1.sp
                    )
                }

                // padding inside size(280.dp) leaves a 260 dp canvas, so the radar radius is 130
                // dp.
                FailedRadar(
                    isFailed = isFailed,
                    modifier = Modifier
                        .size(280.dp)
                        .padding(10.dp)
                )

                Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
                    BlinkingStatusText(
                        text = dynamicPrimaryStatus,
                        alpha = dotBlinkAlpha,
                        baseColor = if (isFailed) FailedRed else FailedTextWhite
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    Text(
                        text = secondaryStatus,
                        color = secondaryColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily.SansSerif,
                        letterSpacing = 0.5.sp,
                        textAlign = TextAlign.Center
                    )
                }

                FailedProgressBar(
                    progress = currentProgress,
                    isFailed = isFailed,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                )

                // The three indicators share activeLoadingIndex, and their targetIndex values 0, 1
                // and 2 match the progress thresholds above.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    StatusIndicatorItem(
                        icon = IconType.SHIELD,
                        label = "VERIFYING",
                        activeIndex = activeLoadingIndex,
                        targetIndex = 0,
                        dotAlpha = textBlinkAlpha,
                        isFailed = isFailed
                    )
                    StatusIndicatorItem(
                        icon = IconType.LOCK,
                        label = "SECURING",
                        activeIndex = activeLoadingIndex,
                        targetIndex = 1,
                        dotAlpha = textBlinkAlpha,
                        isFailed = isFailed
                    )
                    StatusIndicatorItem(
                        icon = IconType.PULSE,
                        label = "ANALYZING",
                        activeIndex = activeLoadingIndex,
                        targetIndex = 2,
                        dotAlpha = textBlinkAlpha,
                        isFailed = isFailed
                    )
                }

                Spacer(modifier = Modifier.height(54.dp))
            }
        }
    }
}

/**
 * Only the appended "..." span gets the pulsing alpha; the main text keeps the full baseColor set
 * on Text, so just the ellipsis blinks.
 */
@Composable
private fun BlinkingStatusText(
    text: String,
    alpha: Float,
    baseColor: Color
) {
    val annotatedString = buildAnnotatedString {
        append(text)
        withStyle(SpanStyle(color = baseColor.copy(alpha = alpha))) {
            append("...")
        }
    }
    Text(
        text = annotatedString,
        color = baseColor,
        fontSize = 17.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.SansSerif,
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth()
    )
}

/**
 * A step is active when the current index equals its own, locked once the index has passed it, and
 * pending otherwise. The failed flag recolors only the active step, so locked steps stay green
 * after failure.
 */
@Composable
private fun StatusIndicatorItem(
    icon: IconType,
    label: String,
    activeIndex: Int,
    targetIndex: Int,
    dotAlpha: Float,
    isFailed: Boolean
) {
    val isActive = activeIndex == targetIndex
    val isLocked = activeIndex > targetIndex

    val iconColor = when {
        isFailed && isActive -> FailedRed
        isActive || isLocked -> FailedGreen
        else -> Color(0xFF4A5560)
    }
    val textColor = when {
        isFailed && isActive -> FailedRed.copy(alpha = 0.9f)
        isActive || isLocked -> FailedTextGrey
        else -> FailedTextGrey.copy(alpha = 0.5f)
    }
    // The active dot blinks with dotAlpha, a locked dot is solid green and a pending dot is a dim
    // fixed grey.
    val targetDotColor = when {
        isFailed && isActive -> FailedRed.copy(alpha = dotAlpha)
        isActive -> FailedGreen.copy(alpha = dotAlpha)
        isLocked -> FailedGreen
        else -> Color(0xFF353C45)
    }

    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(52.dp)
                .border(1.dp, FailedBorder, RoundedCornerShape(26.dp)),
            contentAlignment = Alignment.Center
        ) {
            // isActiveOrLocked only changes the shield, which gains a check mark; the other icons
            // draw the same shape and differ by color alone.
            StatusIconInner(iconType = icon, color = iconColor, isActiveOrLocked = isActive || isLocked)
        }

        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = label,
            color = textColor,
            fontSize = 10.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily.Monospace
        )
        Spacer(modifier = Modifier.height(8.dp))

        Box(
            modifier = Modifier
                .size(6.dp)
                .clip(RoundedCornerShape(3.dp))
                .background(targetDotColor)
        )
    }
}

/**
 * The sweep turns once every 2500 ms and restarts at 0. When isFailed becomes true, the current
 * angle is captured and the drawing uses that stored value, so the radar freezes where it was.
 */
@Composable
private fun FailedRadar(isFailed: Boolean, modifier: Modifier = Modifier) {
    val transition = rememberInfiniteTransition()
    val liveRotation by transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(animation = tween(2500, easing = LinearEasing), repeatMode = RepeatMode.Restart)
    )

    var cachedFinalRotation by remember { mutableStateOf(0f) }
    // The effect runs on first composition with false, which does nothing, and again when isFailed
    // flips. The read of liveRotation happens at that moment, not on later frames.
    LaunchedEffect(isFailed) { if (isFailed) cachedFinalRotation = liveRotation }

    val accentColor = if (isFailed) FailedRed else FailedGreen
    val activeRotationAngle = if (isFailed) cachedFinalRotation else liveRotation

    // Rings sit at 100%, 70% and 40% of the half-width, with a crosshair and a centered rounded
    // rectangle, all in faint grid color. Only the arc and its two dots use the accent color.
    Canvas(modifier = modifier) {
        val width = size.width
        val height = size.height
        val center = Offset(width / 2f, height / 2f)
        val outerRadius = width / 2f
        val strokeWidthPx = 1.dp.toPx()

        drawCircle(color = FailedGridColor.copy(alpha = 0.4f), radius = outerRadius, center = center, style = Stroke(strokeWidthPx))
        drawCircle(color = FailedGridColor.copy(alpha = 0.25f), radius = outerRadius * 0.7f, center = center, style = Stroke(strokeWidthPx))
        drawCircle(color = FailedGridColor.copy(alpha = 0.15f), radius = outerRadius * 0.4f, center = center, style = Stroke(strokeWidthPx))

        drawLine(color = FailedGridColor.copy(alpha = 0.3f), start = Offset(center.x, 0f), end = Offset(center.x, height), strokeWidth = strokeWidthPx)
        drawLine(color = FailedGridColor.copy(alpha = 0.3f), start = Offset(0f, center.y), end = Offset(width, center.y), strokeWidth = strokeWidthPx)

        val rectW = outerRadius * 0.5f
        val rectH = outerRadius * 0.9f
        val rectCornerRadius = 12.dp.toPx()
        drawRoundRect(
            color = FailedGridColor.copy(alpha = 0.25f),
            topLeft = Offset(center.x - rectW / 2f, center.y - rectH / 2f),
            size = Size(rectW, rectH),
            cornerRadius = CornerRadius(rectCornerRadius),
            style = Stroke(0.8.dp.toPx())
        )

        val dotRadius = 4.dp.toPx()
        // drawArc without topLeft or size fills the canvas bounds, so on the square canvas the arc
        // follows the outer ring. It starts at 160° and sweeps 220° counter-clockwise to -60°, and
        // the two dots mark exactly those ends.
        withTransform({ rotate(degrees = activeRotationAngle, pivot = center) }) {
            drawArc(
                color = accentColor,
                startAngle = 160f,
                sweepAngle = -220f,
                useCenter = false,
                style = Stroke(width = 3.dp.toPx(), cap = StrokeCap.Round)
            )
            drawCircle(color = accentColor, radius = dotRadius, center = radarPoint(center, outerRadius, 160f))
            drawCircle(color = accentColor, radius = dotRadius, center = radarPoint(center, outerRadius, -60f))
        }
    }
}

/**
 * Converts degrees to radians and places a point on the circle. Screen y grows downward, so
 * positive angles turn clockwise as drawArc does; for example, 0° is (center.x + r, center.y) and
 * 90° is directly below the center.
 */
private fun radarPoint(center: Offset, radius: Float, angleDegrees: Float): Offset {
    val rad = angleDegrees * (Math.PI / 180.0).toFloat()
    return Offset(center.x + (cos(rad) * radius), center.y + (radius * sin(rad)))
}

/**
 * Progress is clamped to 0..1 before it is used as a width fraction and as the label, so
 * out-of-range input cannot overfill the track. The label truncates, so 0.567 shows 56%.
 */
@Composable
private fun FailedProgressBar(progress: Float, isFailed: Boolean, modifier: Modifier = Modifier) {
    val cleanProgress = progress.coerceIn(0f, 1f)
    val progressFillColor = if (isFailed) FailedRed else FailedGreen

    Box(
        modifier = modifier
            .border(1.2.dp, FailedBorder, RoundedCornerShape(16.dp))
            .background(Color.Black.copy(alpha = 0.1f), RoundedCornerShape(16.dp))
            .padding(horizontal = 12.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f) gives the track whatever width remains after the spacer and the percent
            // text, so the track narrows slightly as the label grows from one digit to two.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(24.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color(0xFF0F1721))
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth(cleanProgress)
                        .fillMaxHeight()
                        .background(progressFillColor)
                )
            }

            Spacer(modifier = Modifier.width(16.dp))

            Text(
                text = "${(cleanProgress * 100).toInt()}%",
                color = progressFillColor,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Monospace
            )
        }
    }
}

/**
 * Each icon is drawn by fractions of a 24 dp canvas, so the shapes scale with its size.
 */
@Composable
private fun StatusIconInner(iconType: IconType, color: Color, isActiveOrLocked: Boolean) {
    Canvas(modifier = Modifier.size(24.dp)) {
        val pathWidth = size.width
        val pathHeight = size.height
        val stroke = Stroke(width = 2.dp.toPx(), cap = StrokeCap.Round)

        when (iconType) {
            // The outline runs from the top center to the upper right, down the right side, then
            // curves through the bottom center via a quadratic control point and back up the left.
            IconType.SHIELD -> {
                val path = Path().apply {
                    moveTo(pathWidth * 0.5f, 0f)
                    lineTo(pathWidth, pathHeight * 0.2f)
                    lineTo(pathWidth * 0.85f, pathHeight * 0.8f)
                    quadraticTo(pathWidth * 0.5f, pathHeight, pathWidth * 0.15f, pathHeight * 0.8f)
                    lineTo(0f, pathHeight * 0.2f)
                    close()
                }
                drawPath(path, color = color, style = stroke)

                // The two segments meet at 45% width and 65% height to form the check mark.
                if (isActiveOrLocked) {
                    drawLine(color, Offset(pathWidth * 0.35f, pathHeight * 0.5f), Offset(pathWidth * 0.45f, pathHeight * 0.65f), 2.dp.toPx())
                    drawLine(color, Offset(pathWidth * 0.45f, pathHeight * 0.65f), Offset(pathWidth * 0.7f, pathHeight * 0.35f), 2.dp.toPx())
                }
            }
            // The body occupies the lower 55% of the canvas.
            IconType.LOCK -> {
                drawRoundRect(
                    color = color,
                    topLeft = Offset(pathWidth * 0.15f, pathHeight * 0.45f),
                    size = Size(pathWidth * 0.7f, pathHeight * 0.55f),
                    cornerRadius = CornerRadius(2.dp.toPx()),
                    style = stroke
                )
                // Starting at 180° and sweeping 180° passes through 270°, the top of the oval, so
                // only the upper half is drawn as the shackle.
                drawArc(
                    color = color,
                    startAngle = 180f,
                    sweepAngle = 180f,
                    useCenter = false,
                    topLeft = Offset(pathWidth * 0.25f, pathHeight * 0.1f),
                    size = Size(pathWidth * 0.5f, pathHeight * 0.6f),
                    style = stroke
                )
            }
            // The path is left open (no close), so it draws as a single heartbeat polyline across
            // the full width.
            IconType.PULSE -> {
                val path = Path().apply {
                    moveTo(0f, pathHeight * 0.6f)
                    lineTo(pathWidth * 0.22f, pathHeight * 0.6f)
                    lineTo(pathWidth * 0.38f, pathHeight * 0.25f)
                    lineTo(pathWidth * 0.58f, pathHeight * 0.85f)
                    lineTo(pathWidth * 0.78f, pathHeight * 0.45f)
                    lineTo(pathWidth, pathHeight * 0.6f)
                }
                drawPath(path, color = color, style = stroke)
            }
        }
    }
}

/**
 * Lines are spaced 45 dp apart, starting at 0. The +1 adds the line at the last whole multiple, so
 * a 400 dp width gives 9 vertical lines, from 0 to 360 dp.
 */
private fun Modifier.failedGrid(): Modifier = this.drawBehind {
    val gap = 45.dp.toPx()
    for (i in 0 until (size.width / gap).toInt() + 1) {
        drawLine(
            color = FailedGridColor.copy(alpha = 0.12f),
            start = Offset(i * gap, 0f),
            end = Offset(i * gap, size.height),
            strokeWidth = 0.5.dp.toPx()
        )
    }
    for (j in 0 until (size.height / gap).toInt() + 1) {
        drawLine(
            color = FailedGridColor.copy(alpha = 0.12f),
            start = Offset(0f, j * gap),
            end = Offset(size.width, j * gap),
            strokeWidth = 0.5.dp.toPx()
        )
    }
}

/**
 * The screen is wrapped in the app theme for the preview.
 */
@androidx.compose.ui.tooling.preview.Preview(showBackground = true)
@Composable
private fun FailedScreenPreview() {
    IvyaviatorTheme {
        FailedScreen()
    }
}
