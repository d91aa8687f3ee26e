package com.evvedor.mars

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.GenericShape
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
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evvedor.mars.ui.theme.IvyaviatorTheme
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.sin
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost

private val NextDeepSpace = Color(0xFF0B0204)
private val NextPanel = Color(0xB3180508)
private val NextMint = Color(0xFF4CAF50)
private val NextIce = Color(0xFFC8F8FF)
private val NextMuted = Color(0xFF8BA5AF)
private val NextRed = Color(0xFFFF3B4F)
private val NextPurple = Color(0xFFE94CFF)
private val NextAmber = Color(0xFFFFD65C)
private val NextCoral = Color(0xFFFF5165)
private val NextLime = Color(0xFFB8F75A)
/**
 * Same RGB as NextRed at about 10% alpha.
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
    val signalAcquired = remember { mutableStateOf(false) }
    val isAnalyzing = remember { mutableStateOf(false) }
    val showVpnDialog = remember { mutableStateOf(true) }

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
                NextRoundScreenBoxContent(
                    signalAcquired = signalAcquired,
                    isAnalyzing = isAnalyzing,
                    showVpnDialog = showVpnDialog,
                )
            }

            // Declared after the body so it draws on top. It starts shown, and only onDismiss
            // hides it.
            if (showVpnDialog.value) {
                NextVpnRequiredPopup(
                    modifier = Modifier.align(Alignment.Center),
                    onDismiss = { showVpnDialog.value = false },
                )
            }
        }
    }
}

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
            .border(1.4.dp, NextRed.copy(alpha = 0.82f), RoundedCornerShape(18.dp))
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
                        style = nextGlowText(NextRed)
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
                    .background(Brush.horizontalGradient(listOf(NextRed, NextAmber, NextMint)))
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
                                listOf(NextCoral, NextPurple, NextRed)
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
    val edge = if (isRefreshing) NextRed else if (canRefresh) NextMint else NextIce.copy(alpha = 0.58f)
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
                                NextRed.copy(alpha = 0.86f),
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
            style = nextGlowText(NextRed)
        )
    }
}

@Composable
internal fun NextCircuitDivider(verticalPadding: Dp) {
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(verticalPadding)
    ) {
        // Sits a little below the middle so the short ticks at y - 8 stay above the dashed line.
        val y = size.height * 0.58f
        // An 18px dash, then an 8px gap.
        val dash = PathEffect.dashPathEffect(floatArrayOf(18f, 8f), 0f)
        drawLine(
            color = NextRed.copy(alpha = 0.48f),
            start = Offset(0f, y),
            end = Offset(size.width, y),
            strokeWidth = 1.1.dp.toPx(),
            pathEffect = dash
        )
        // These offsets are raw pixels, not dp or a share of the width. The dots run from 28 to
        // 460px whatever the canvas width.
        repeat(7) { index ->
            val x = 28f + index * 72f
            drawCircle(
                color = NextRed.copy(alpha = 0.45f),
                radius = 2.2f,
                center = Offset(x, y)
            )
            drawLine(
                color = NextRed.copy(alpha = 0.25f),
                start = Offset(x + 8f, y - 8f),
                end = Offset(x + 38f, y - 8f),
                strokeWidth = 1.dp.toPx()
            )
        }
    }
}

@Composable
internal fun NextRadarSection(
    value: Float,
    height: Dp,
    label: String? = null
) {
    NextRadarDisplay(
        value,
        label,
        Modifier
            .fillMaxWidth()
            .height(height)
    )
}

// Radar display: a rotating ring of coloured arcs and tick dots around the multiplier label.
@Composable
private fun NextRadarDisplay(
    targetMultiplier: Float,
    text: String? = null,
    modifier: Modifier = Modifier
) {
    val transition = rememberInfiniteTransition(label = "outerRing")
    val ringAngle by transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(tween(6800, easing = LinearEasing)),
        label = "ringRotation"
    )
    // The alpha fades 0.24→1 in 560 ms and then reverses, giving a 1.12 s blink.
    val offlineAlpha by transition.animateFloat(
        initialValue = 0.24f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(560, easing = LinearEasing), RepeatMode.Reverse),
        label = "offlineBlink"
    )

    val numberColor = NextCoral
    // The format gives two decimals plus "x", so 1.5f shows as "1.50x". The decimal separator
    // follows the default locale.
    val display = text ?: "%.2fx".format(targetMultiplier)
    // Only a caller-supplied text blinks. The formatted multiplier always stays fully opaque.
    val alpha = if (text == null) 1f else offlineAlpha
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Image(
            painter = painterResource(R.drawable.radar_reference),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit
        )
        Canvas(modifier = Modifier.fillMaxSize()) {
            // The ring radius is 88% of half the shorter side. For a 300×200 canvas that gives 88
            // px, keeping the stroke inside the canvas.
            val radius = minOf(size.width, size.height) * 0.88f / 2f
            val center = Offset(size.width / 2f, size.height / 2f)
            val topLeft = Offset(center.x - radius, center.y - radius)
            val stroke = Stroke(width = 2.2.dp.toPx(), cap = StrokeCap.Round)
            // These values are passed as start angles, not centres. Angles are in degrees, with 0
            // at three o'clock and positive turning clockwise. Each arc sweeps 25°. The list needs
            // at least as many entries as arcColors, or the index lookup fails.
            val arcCenters = listOf(-92f, -36f, 3f, 49f, 93f, 137f, 181f, 222f)
            val arcColors = listOf(NextCoral, NextAmber, NextLime, NextMint, NextMint, NextRed, NextPurple, NextCoral)
            // Arcs and dots turn together, one full revolution every 6.8 s.
            rotate(ringAngle, center) {
                arcColors.forEachIndexed { index, color ->
                    drawArc(
                        color = color.copy(alpha = 0.78f),
                        startAngle = arcCenters[index],
                        sweepAngle = 25f,
                        useCenter = false,
                        topLeft = topLeft,
                        size = Size(radius * 2f, radius * 2f),
                        style = stroke
                    )
                }
                val tickColors = listOf(NextRed, NextPurple, NextCoral, NextAmber, NextLime, NextMint)
                repeat(30) { tick ->
                    val angle = ((-118f + tick * 9.6f) * PI.toFloat() / 180f).toDouble()
                    // Every fifth dot is larger, more opaque and sits slightly closer to the arcs
                    // than the others.
                    val distance = radius * if (tick % 5 == 0) 1.02f else 1.04f
                    // Colours cycle every six dots, independent of the five-dot emphasis.
                    val tickColor = tickColors[tick % tickColors.size].copy(alpha = if (tick % 5 == 0) 0.92f else 0.55f)
                    drawCircle(
                        tickColor,
                        if (tick % 5 == 0) 2.6.dp.toPx() else 1.1.dp.toPx(),
                        center = Offset(center.x + cos(angle).toFloat() * distance, center.y + sin(angle).toFloat() * distance)
                    )
                }
            }
        }
        Box(modifier = Modifier.size(width = 220.dp, height = 96.dp), contentAlignment = Alignment.Center) {
            // This is a dimmer copy, offset by 4×2 dp. It is drawn first so the main text below
            // sits on top of it as a glow.
            Text(
                text = display,
                modifier = Modifier.offset(x = 4.dp, y = 2.dp),
                color = numberColor.copy(alpha = alpha * 0.42f),
                fontSize = if (text == null) 60.sp else 48.sp,
                fontWeight = FontWeight.Light,
                fontFamily = FontFamily.SansSerif,
                maxLines = 1,
                style = TextStyle(
                    shadow = Shadow(numberColor.copy(alpha = 0.82f), blurRadius = 24f),
                    textGeometricTransform = TextGeometricTransform(scaleX = 0.98f, skewX = 0f)
                )
            )
            Text(
                text = display,
                color = Color(0xFFFFD4D8).copy(alpha = alpha),
                fontSize = if (text == null) 60.sp else 48.sp,
                fontWeight = FontWeight.Light,
                fontFamily = FontFamily.SansSerif,
                maxLines = 1,
                style = TextStyle(
                    shadow = Shadow(numberColor.copy(alpha = 0.96f), blurRadius = 26f),
                    textGeometricTransform = TextGeometricTransform(scaleX = 0.98f, skewX = 0f)
                )
            )
        }
    }
}

private fun DrawScope.drawSignalBeam(center: Offset, radius: Float) {
    val angle = 2.4434612f
    val end = Offset(
        x = center.x + cos(angle) * radius * 0.66f,
        y = center.y + sin(angle) * radius * 0.66f
    )

    drawLine(
        color = NextMint.copy(alpha = 0.38f),
        start = center,
        end = end,
        strokeWidth = 1.2.dp.toPx(),
        cap = StrokeCap.Round,
        pathEffect = PathEffect.dashPathEffect(floatArrayOf(2f, 8f), 0f)
    )
    // The halo is drawn before the solid dot so the dot stays on top.
    drawCircle(
        color = NextMint.copy(alpha = 0.18f),
        radius = 13f.dp.toPx(),
        center = end
    )
    drawCircle(
        color = NextMint,
        radius = 7f.dp.toPx(),
        center = end
    )
}

private fun DrawScope.drawRadarHeatMesh(center: Offset, radius: Float) {
    // Degrees from -88 to 42 in 5.2 steps (25 × 5.2 = 130), converted to radians; y grows
    // downward, so negative angles lie above the center.
    val angles = List(26) { (it * 5.2f - 88f) * PI.toFloat() / 180f }
    // Ring radii run from 0.33 to 0.795 of radius (0.33 + 15 × 0.031).
    val rings = List(16) { index -> (0.33f + index * 0.031f) * radius }

    val fieldPath = Path()
    angles.forEachIndexed { index, angle ->
        val wave = sin(index * 0.75f) * 0.11f + cos(index * 0.34f) * 0.08f
        val pointRadius = (0.50f + wave + (index % 6) * 0.028f) * radius
        val point = Offset(
            x = center.x + cos(angle) * pointRadius,
            y = center.y + sin(angle) * pointRadius
        )
        if (index == 0) fieldPath.moveTo(point.x, point.y) else fieldPath.lineTo(point.x, point.y)
    }
    // Walking the angles backwards traces the inner edge, so the outline closes into one band
    // without crossing itself. The index restarts at zero, so index % 5 counts from the last
    // angle.
    angles.asReversed().forEachIndexed { index, angle ->
        val edgeRadius = (0.30f + (index % 5) * 0.020f) * radius
        val point = Offset(
            x = center.x + cos(angle) * edgeRadius,
            y = center.y + sin(angle) * edgeRadius
        )
        fieldPath.lineTo(point.x, point.y)
    }
    fieldPath.close()

    // The last gradient stop is transparent and clamps past 0.62 × radius, so the fill fades out
    // toward its far side.
    drawPath(
        path = fieldPath,
        brush = Brush.radialGradient(
            colors = listOf(
                NextCoral.copy(alpha = 0.65f),
                NextAmber.copy(alpha = 0.55f),
                NextLime.copy(alpha = 0.42f),
                NextRed.copy(alpha = 0.18f),
                Color.Transparent
            ),
            center = Offset(center.x + radius * 0.32f, center.y - radius * 0.12f),
            radius = radius * 0.62f
        )
    )

    angles.forEachIndexed { index, angle ->
        val alpha = 0.18f + (index % 4) * 0.035f
        drawLine(
            color = NextRed.copy(alpha = alpha),
            start = Offset(center.x + cos(angle) * rings.first(), center.y + sin(angle) * rings.first()),
            end = Offset(center.x + cos(angle) * rings.last(), center.y + sin(angle) * rings.last()),
            strokeWidth = 0.7.dp.toPx()
        )
    }

    // Each ring stays open because the angles span only 130 degrees; bend wobbles it by up to 3.5
    // percent.
    rings.forEachIndexed { ringIndex, ringRadius ->
        val ringPath = Path()
        angles.forEachIndexed { index, angle ->
            val bend = 1f + sin(index * 0.8f + ringIndex * 0.35f) * 0.035f
            val point = Offset(
                x = center.x + cos(angle) * ringRadius * bend,
                y = center.y + sin(angle) * ringRadius * bend
            )
            if (index == 0) ringPath.moveTo(point.x, point.y) else ringPath.lineTo(point.x, point.y)
        }
        drawPath(
            path = ringPath,
            color = NextRed.copy(alpha = 0.18f),
            style = Stroke(width = 0.65.dp.toPx())
        )
    }
}

private fun DrawScope.drawInnerOrbitArrows(center: Offset, radius: Float) {
    val arcRadius = radius * 0.34f
    val capSize = arcRadius * 2f
    val capLeft = center.x - arcRadius
    val capTop = center.y - arcRadius
    val colors = listOf(NextPurple, NextRed, NextMint, NextAmber, NextCoral)

    // Arc angles are in degrees clockwise from three o'clock; the five 18-degree arcs start from
    // 112 to 248.
    colors.forEachIndexed { index, color ->
        drawArc(
            color = color.copy(alpha = 0.88f),
            startAngle = 112f + index * 34f,
            sweepAngle = 18f,
            useCenter = false,
            topLeft = Offset(capLeft, capTop),
            size = Size(capSize, capSize),
            style = Stroke(width = 1.5.dp.toPx(), cap = StrokeCap.Round)
        )
    }

    listOf(
        -54f to NextCoral,
        -128f to NextAmber,
        -20f to NextMint
    ).forEach { (degrees, color) ->
        val angle = degrees * PI.toFloat() / 180f
        val point = Offset(
            x = center.x + cos(angle) * arcRadius,
            y = center.y + sin(angle) * arcRadius
        )
        // Both barbs point back from the tip, 0.52 radians either side of the radial direction, so
        // the chevron points outward.
        val left = Offset(
            x = point.x - cos(angle - 0.52f) * 9f.dp.toPx(),
            y = point.y - sin(angle - 0.52f) * 9f.dp.toPx()
        )
        val right = Offset(
            x = point.x - cos(angle + 0.52f) * 9f.dp.toPx(),
            y = point.y - sin(angle + 0.52f) * 9f.dp.toPx()
        )
        val arrowPath = Path().apply {
            moveTo(point.x, point.y)
            lineTo(left.x, left.y)
            // Restarting at the tip leaves the two barbs unjoined.
            moveTo(point.x, point.y)
            lineTo(right.x, right.y)
        }
        drawPath(
            path = arrowPath,
            color = color,
            style = Stroke(width = 1.5.dp.toPx(), cap = StrokeCap.Round)
        )
    }
}

@Composable
private fun NextMetricPanel(title: String, value: String, height: Dp, visual: @Composable () -> Unit) {
    // Clipping before the background and border makes both follow NextCutShape.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .clip(NextCutShape)
            .background(NextPanel)
            .border(1.dp, NextRed.copy(alpha = 0.45f), NextCutShape)
            .padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = title,
            color = NextMuted,
            fontSize = 8.sp,
            fontFamily = FontFamily.Monospace,
            maxLines = 1
        )
        // maxLines = 1 keeps long values from growing past the fixed panel height.
        Text(
            text = value,
            color = NextMint,
            fontSize = 14.sp,
            fontFamily = FontFamily.Monospace,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
        Spacer(Modifier.height(2.dp))
        visual()
    }
}

@Composable
private fun NextTinyBars() {
    Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.Bottom) {
        // Bottom alignment keeps the rising bars on one baseline. The tallest (22dp) sets the row
        // height.
        listOf(6, 9, 12, 17, 22).forEach { h ->
            Box(Modifier.width(5.dp).height(h.dp).background(NextMint))
        }
    }
}

@Composable
private fun NextTinyWave() {
    Canvas(Modifier.size(58.dp, 20.dp)) {
        val path = Path()
        // 22 points split the width into 21 steps, so i = 21 lands exactly on the right edge. At
        // 0.9 rad per step the wave spans about 3.15 cycles.
        for (i in 0..21) {
            val x = size.width * i / 21f
            // Canvas y grows downward. The wave stays between 28% and 72% of the height (0.5 ±
            // 0.22), so the 2dp stroke is not clipped at the edges.
            val y = size.height * (0.5f + sin(i * 0.9f) * 0.22f)
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        drawPath(path, NextMint, style = Stroke(width = 2.dp.toPx(), cap = StrokeCap.Round))
    }
}

@Composable
private fun NextTinyPulse() {
    Canvas(Modifier.size(56.dp, 20.dp)) {
        val path = Path()
        val w = size.width
        val h = size.height
        // A 60% baseline with a rise to 18% and a dip to 82%. Smaller fractions draw higher.
        path.moveTo(0f, h * 0.60f)
        path.lineTo(w * 0.22f, h * 0.60f)
        path.lineTo(w * 0.32f, h * 0.18f)
        path.lineTo(w * 0.44f, h * 0.82f)
        path.lineTo(w * 0.55f, h * 0.28f)
        path.lineTo(w * 0.68f, h * 0.60f)
        path.lineTo(w, h * 0.60f)
        drawPath(path, NextMint, style = Stroke(width = 2.dp.toPx(), cap = StrokeCap.Round))
    }
}

// Small status widgets of the screen: a ring gauge, the status strip with its
// metric readouts, and the crash time estimate they use.


@Composable
private fun NextTinyRing(ready: Boolean, syncing: Boolean) {
    val accent = when {
        ready -> NextMint
        syncing -> NextAmber
        else -> NextCoral
    }
    // The sweep is in degrees from the top, clockwise. It gives nearly full, about two-thirds and
    // about a quarter of a ring.
    val sweep = when {
        ready -> 318f
        syncing -> 228f
        else -> 96f
    }
    Canvas(modifier = Modifier.size(28.dp)) {
        drawCircle(
            color = accent.copy(alpha = if (ready) 0.22f else 0.12f),
            radius = size.minDimension * 0.42f,
            center = center,
        )
        drawArc(
            color = accent,
            startAngle = -90f,
            sweepAngle = sweep,
            useCenter = false,
            style = Stroke(width = 4.dp.toPx(), cap = StrokeCap.Round),
        )
    }
}

@Composable
internal fun NextStatusStrip(height: Dp, offline: Boolean, ready: Boolean, syncing: Boolean, confidence: Float) {
    // Ready is checked before syncing here and in the other status choices, so ready wins when
    // both are set. The else branch reads OFFLINE even when offline is false.
    val statusTitle = when {
        ready -> "SIGNAL ACQUIRED  ."
        syncing -> "ANALYZING SIGNAL..."
        else -> "OFFLINE  ."
    }
    val statusColor = when {
        ready -> NextMint
        syncing -> NextAmber
        else -> NextCoral
    }
    val updateIn = when {
        ready -> "READY"
        syncing -> "SYNC"
        else -> "--"
    }
    // This is computed only when ready; otherwise it shows "--". The format uses the default
    // locale, so 2.48 may show as "2.5s" or "2,5s".
    val crashTime = if (ready) "%.1fs".format(estimatedCrashTime(confidence)) else "--"
    // Clipping comes before the background so the panel fill follows the cut shape. The border
    // then traces the same outline.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .clip(NextCutShape)
            .background(NextPanel)
            .border(1.dp, NextRed.copy(alpha = 0.55f), NextCutShape)
            .padding(horizontal = 14.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column {
            // Offline only shrinks the font sizes, here and in the metrics. It does not pick the
            // status shown.
            Text("SYSTEM STATUS", color = NextMuted, fontSize = if (offline) 8.sp else 9.sp, fontFamily = FontFamily.Monospace)
            Text(statusTitle, color = statusColor, fontSize = if (offline) 14.sp else 16.sp, fontFamily = FontFamily.Monospace, style = nextGlowText(statusColor))
        }
        NextStripMetric("EST. CRASH TIME", crashTime, offline)
        NextStripMetric("UPDATE IN", updateIn, offline)
        NextTinyRing(ready, syncing)
    }
}

/**
 * Inputs below 1, including 0 and negatives, count as 1, so the estimate is never under 2.48.
 * Confidence 10 gives 1.8 + 6.8 = 8.6; from about 25.15 upward the 18.9 cap applies.
 */
private fun estimatedCrashTime(confidence: Float): Float {
    val base = 1.8f + confidence.coerceAtLeast(1f) * 0.68f
    return base.coerceAtMost(18.9f)
}

@Composable
private fun NextStripMetric(label: String, value: String, offline: Boolean) {
    Column(modifier = Modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(label, color = NextMuted, fontSize = if (offline) 8.sp else 9.sp, fontFamily = FontFamily.Monospace, maxLines = 1)
        Text(value, color = NextIce, fontSize = if (offline) 15.sp else 17.sp, fontFamily = FontFamily.Monospace)
    }
}

@Composable
internal fun NextDataPackets(
    rowGap: Dp,
    compact: Boolean,
    visibleRows: Int,
) {
    val rows = currentPacketRows()
    // The extra 1.dp is the divider drawn under each row, so each scroll step moves exactly one
    // row plus its divider.
    val rowHeight = rowGap + 1.dp
    // Capped at the list size so the viewport never shows the same row twice. coerceIn throws if
    // rows were empty, since the range would be 1..0.
    val safeVisibleRows = visibleRows.coerceIn(1, rows.size)
    val viewportHeight = rowHeight * safeVisibleRows
    val rowHeightPx = with(LocalDensity.current) { rowHeight.toPx() }
    val transition = rememberInfiniteTransition(label = "packetScroll")
    val scrollRows by transition.animateFloat(
        initialValue = 0f,
        targetValue = rows.size.toFloat(),
        animationSpec = infiniteRepeatable(
            animation = tween(if (compact) 6800 else 8600, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "packetScrollRows",
    )
    // Restart jumps from rows.size back to 0, which is the same index after the modulo, so the
    // loop has no visible jump. For example, with 6 rows, 7.4 gives base 1 and fraction 0.4.
    val baseIndex = floor(scrollRows).toInt() % rows.size
    val fraction = scrollRows - floor(scrollRows)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(NextCutShape)
            .background(NextPanel)
            .border(1.dp, NextRed.copy(alpha = 0.50f), NextCutShape)
            .padding(horizontal = 10.dp, vertical = if (compact) 6.dp else 8.dp),
    ) {
        Text(
            "INJECTED_DATA_PACKETS",
            color = NextIce,
            fontSize = if (compact) 15.sp else 17.sp,
            fontFamily = FontFamily.Monospace,
        )
        Spacer(Modifier.height(if (compact) 3.dp else 5.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(viewportHeight)
                .clipToBounds()
        ) {
            // Shift the rows up by the fractional part of the scroll; one extra row fills the gap at the bottom.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .graphicsLayer { translationY = -rowHeightPx * fraction },
            ) {
                // Wrapping the index lets the extra row continue from the start of the list.
                repeat(safeVisibleRows + 1) { offset ->
                    NextPacketRow(rows[(baseIndex + offset) % rows.size], rowGap, compact)
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(NextRed.copy(alpha = 0.12f))
                    )
                }
            }
        }
    }
}

private fun currentPacketRows(): List<Pair<String, String>> {
    val now = LocalTime.now()
    val formatter = DateTimeFormatter.ofPattern("HH:mm:ss")
    val base = listOf(
        "INJECTING...KERNEL_MODULE_V2" to "PACKET_SIZE: 1.2MB",
        "DECRYPTING...PROB_MATRIX" to "DECRYPTION_EFFICIENCY: 98.7%",
        "EXTRACTING...PROB_MATRIX" to "PACKET_SIZE: 1.2MB",
        "SYNCKING...BRIDGE_V2" to "DECRYPTION_EFFICIENCY: 0",
        "VERIFYING...NODE_CONNECTION" to "STATUS: SECURE",
        "PREDICTION_MODEL_READY" to "MODEL_V14.1.0",
    )

    // Each row is stamped one second later than the previous one, starting from the current time.
    // For example, row 2 shows now plus 2s.
    return base.mapIndexed { index, (action, sub) ->
        "[${now.plusSeconds(index.toLong()).format(formatter)}] $action" to sub
    }
}

@Composable
internal fun NextRunButton(
    height: Dp,
    compact: Boolean,
    onClick: () -> Unit,
) {
    Image(
        painter = painterResource(id = R.drawable.connectvpn),
        contentDescription = "GET SIGNAL algorithm",
        modifier = Modifier.fillMaxWidth().height(height).clickable(onClick = onClick),
        contentScale = ContentScale.Fit,
    )
}

@Composable
private fun NextPacketRow(
    row: Pair<String, String>,
    rowHeight: Dp,
    compact: Boolean,
) {
    // The same colour drives both texts; the value is drawn dimmer.
    val color = packetRowColor(row)
    Row(
        modifier = Modifier.fillMaxWidth().height(rowHeight),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight gives the label only the width the value leaves, so a long label is the one
        // cut with an ellipsis.
        Text(
            text = row.first,
            modifier = Modifier.weight(1f),
            color = color,
            fontSize = (if (compact) 9 else 10).sp,
            fontFamily = FontFamily.Monospace,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Text(
            text = row.second,
            color = color.copy(alpha = 0.78f),
            fontSize = (if (compact) 7 else 8).sp,
            fontFamily = FontFamily.Monospace,
            maxLines = 1,
        )
    }
}

// Picks a row's colour from the status words found in its label and value.
private fun packetRowColor(row: Pair<String, String>): Color {
    // Label and value are joined with a space so one search covers both; a label ending
    // "EFFICIENCY:" with a value starting "0" also matches.
    val text = "${row.first} ${row.second}"
    // First match wins, so the coral checks beat mint: a row holding both "SECURE" and "SYNCKING"
    // shows coral.
    return when {
        text.contains("EFFICIENCY: 0") -> NextCoral
        text.contains("SYNCKING") -> NextCoral
        text.contains("SECURE") || text.contains("READY") -> NextMint
        text.contains("EXTRACTING") -> NextAmber
        else -> NextIce
    }
}

@Composable
private fun NextRunButtonCanvas(
    buttonSize: Dp,
    compact: Boolean,
    onClick: () -> Unit
) {
    // The whole box is the tap target, not only the drawn outline.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(if (compact) 104.dp else 118.dp)
            .clickable(onClick = onClick)
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            val pad = 8.dp.toPx()
            val l = pad
            val r = size.width - pad
            // For the 118 dp height, t is about 21.2 dp and b about 89.7 dp. This leaves room
            // above for the timing text and below for the mode row.
            val t = size.height * 0.18f
            val b = size.height * 0.76f
            val slant = 22.dp.toPx()
            val centerL = size.width * 0.29f
            val centerR = size.width * 0.71f
            val notchDepth = 12.dp.toPx()

            val outer = Stroke(width = 2.6.dp.toPx(), cap = StrokeCap.Round)
            val inner = Stroke(width = 1.15.dp.toPx(), cap = StrokeCap.Round)

            // Traced in one continuous loop so close() joins back at the start. The corners are
            // cut by slant. Between centerL and centerR, the top and bottom edges dip inward by
            // notchDepth to form a notch.
            val outerPath = Path().apply {
                moveTo(l + slant, t)
                lineTo(centerL, t)
                lineTo(centerL + 18.dp.toPx(), t + notchDepth)
                lineTo(centerR - 18.dp.toPx(), t + notchDepth)
                lineTo(centerR, t)
                lineTo(r - slant, t)
                lineTo(r, t + slant)
                lineTo(r, b - slant)
                lineTo(r - slant, b)
                lineTo(centerR, b)
                lineTo(centerR - 18.dp.toPx(), b - notchDepth)
                lineTo(centerL + 18.dp.toPx(), b - notchDepth)
                lineTo(centerL, b)
                lineTo(l + slant, b)
                lineTo(l, b - slant)
                lineTo(l, t + slant)
                close()
            }

            // Follows the outer outline at a 7 dp inset. The notch shoulders are shifted by -6/+12
            // dp so the inner line stays inside the outer notch.
            val innerPath = Path().apply {
                val inset = 7.dp.toPx()
                moveTo(l + slant, t + inset)
                lineTo(centerL - 6.dp.toPx(), t + inset)
                lineTo(centerL + 12.dp.toPx(), t + notchDepth + inset)
                lineTo(centerR - 12.dp.toPx(), t + notchDepth + inset)
                lineTo(centerR + 6.dp.toPx(), t + inset)
                lineTo(r - slant, t + inset)
                lineTo(r - inset, t + slant)
                lineTo(r - inset, b - slant)
                lineTo(r - slant, b - inset)
                lineTo(centerR + 6.dp.toPx(), b - inset)
                lineTo(centerR - 12.dp.toPx(), b - notchDepth - inset)
                lineTo(centerL + 12.dp.toPx(), b - notchDepth - inset)
                lineTo(centerL - 6.dp.toPx(), b - inset)
                lineTo(l + slant, b - inset)
                lineTo(l + inset, b - slant)
                lineTo(l + inset, t + slant)
                close()
            }

            // The fill is drawn first so the two strokes stay visible on top of it.
            drawPath(outerPath, color = NextPanel.copy(alpha = 0.66f))
            drawPath(path = outerPath, color = NextRed.copy(alpha = 0.95f), style = outer)
            drawPath(path = innerPath, color = NextIce.copy(alpha = 0.26f), style = inner)

            // Short bright bar centred on the top edge, spanning 43%–57% of the width, 2 dp below
            // t.
            drawLine(
                color = NextMint.copy(alpha = 0.42f),
                start = Offset(size.width * 0.43f, t + 2.dp.toPx()),
                end = Offset(size.width * 0.57f, t + 2.dp.toPx()),
                strokeWidth = 5.dp.toPx(),
                cap = StrokeCap.Round
            )
            // Wide, faint band across the vertical middle of the panel, behind the label.
            drawLine(
                color = NextMint.copy(alpha = 0.09f),
                start = Offset(size.width * 0.38f, (t + b) / 2f),
                end = Offset(size.width * 0.62f, (t + b) / 2f),
                strokeWidth = 12.dp.toPx(),
                cap = StrokeCap.Round
            )

            val sideY = listOf(0.31f, 0.39f, 0.47f, 0.55f, 0.63f)
            // Brackets start 56 dp inside the padded edges, leaving the chamfered corners clear.
            val sideOuterLeft = pad + 56.dp.toPx()
            // 0.218 and 0.782 add up to 1, so the left and right brackets mirror around the
            // centre.
            val sideInnerLeft = size.width * 0.218f
            val sideOuterRight = r - 56.dp.toPx()
            val sideInnerRight = size.width * 0.782f
            sideY.forEachIndexed { i, ratio ->
                val y = size.height * ratio
                // Per-row vertical shift of each bracket's inner end. The five entries (0, +7, -5,
                // +6, -4 dp) must match sideY one for one, or indexing throws.
                val innerEndY = y + listOf(0.dp, 7.dp, (-5).dp, 6.dp, (-4).dp)[i].toPx()
                // Alternates 42 dp on even rows and 54 dp on odd rows, so the bracket elbows step
                // in and out.
                val elbowInset = 42 + (i % 2) * 12
                drawPath(
                    Path().apply {
                        moveTo(sideOuterLeft, y)
                        lineTo(sideInnerLeft - elbowInset.dp.toPx(), y)
                        // The knee moves 16 dp back toward the inner end while dropping or rising
                        // to innerEndY, giving a diagonal segment.
                        lineTo(sideInnerLeft - elbowInset.dp.toPx() + 16.dp.toPx(), innerEndY)
                        lineTo(sideInnerLeft, innerEndY)
                    },
                    NextIce.copy(alpha = 0.25f),
                    style = inner
                )
                drawPath(
                    Path().apply {
                        moveTo(sideOuterRight, y)
                        lineTo(sideInnerRight + elbowInset.dp.toPx(), y)
                        lineTo(sideInnerRight + elbowInset.dp.toPx() - 16.dp.toPx(), innerEndY)
                        lineTo(sideInnerRight, innerEndY)
                    },
                    NextIce.copy(alpha = 0.25f),
                    style = inner
                )
                drawCircle(NextRed.copy(alpha = 0.42f), radius = 2.dp.toPx(), center = Offset(sideInnerLeft, innerEndY))
                drawCircle(NextRed.copy(alpha = 0.42f), radius = 2.dp.toPx(), center = Offset(sideInnerRight, innerEndY))
                // End dots are drawn only on rows 0 and 3.
                if (i == 0 || i == 3) {
                    drawCircle(NextIce.copy(alpha = 0.28f), radius = 1.6.dp.toPx(), center = Offset(sideOuterLeft, y))
                    drawCircle(NextIce.copy(alpha = 0.28f), radius = 1.6.dp.toPx(), center = Offset(sideOuterRight, y))
                }
            }
        }

        Text(
            text = "EST. ANALYSIS TIME: 4s",
            modifier = Modifier.align(Alignment.TopCenter).offset(y = (-1).dp),
            color = NextMuted,
            fontSize = if (compact) 10.sp else 13.sp,
            fontFamily = FontFamily.Monospace
        )

        Row(
            modifier = Modifier.align(Alignment.Center),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Triangle with its tip at 88% of the width, spanning 8%–92% of the height.
            Canvas(modifier = Modifier.size(if (compact) 25.dp else 31.dp)) {
                val w = size.width
                val h = size.height
                drawPath(
                    Path().apply {
                        moveTo(w * 0.18f, h * 0.08f)
                        lineTo(w * 0.88f, h * 0.50f)
                        lineTo(w * 0.18f, h * 0.92f)
                        close()
                    },
                    color = NextRed
                )
            }
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = "GET SIGNAL",
                color = NextIce,
                fontSize = if (compact) 22.sp else 28.sp,
                fontFamily = FontFamily.Monospace,
                maxLines = 1,
                style = nextGlowText(NextRed)
            )
        }

        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .offset(x = if (compact) 14.dp else 18.dp)
                .padding(bottom = if (compact) 8.dp else 9.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "HIGH PERFORMANCE MODE",
                color = NextMuted,
                fontSize = if (compact) 10.sp else 12.sp,
                fontFamily = FontFamily.Monospace
            )
            Spacer(modifier = Modifier.width(10.dp))
            repeat(4) {
                Box(
                    modifier = Modifier
                        .padding(horizontal = 1.dp, vertical = 0.dp)
                        .width(if (compact) 7.dp else 9.dp)
                        .height(if (compact) 5.dp else 7.dp)
                        .clip(NextSlantShape)
                        .background(NextRed)
                )
            }
        }
    }
}

// NextRunButtonOld draws the run button with its label, gradient background,
// border and canvas decoration.
@Composable
private fun NextRunButtonOld(
    buttonHeight: Dp,
    compact: Boolean,
    onClick: () -> Unit
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text("EST. ANALYSIS TIME: 4s", color = NextMuted, fontFamily = FontFamily.Monospace, fontSize = if (compact) 8.sp else 9.sp)
        Spacer(Modifier.height(2.dp))
        // clip comes before background and clickable so the gradient and the press ripple both
        // follow NextButtonShape; the border is drawn with the same shape to match the clipped
        // outline.
        Box(
            Modifier.fillMaxWidth().height(buttonHeight)
                .clip(NextButtonShape)
                .background(Brush.horizontalGradient(listOf(NextPanel, NextMint.copy(alpha = .16f), NextPanel)))
                .border(2.dp, NextRed.copy(alpha = .92f), NextButtonShape)
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            // Drawn before the Row so the label paints over this decoration.
            Canvas(Modifier.fillMaxSize()) {
                val stroke = 1.dp.toPx()
                val w = size.width
                val h = size.height
                // The round cap on a 16dp stroke extends each end by 8dp past the 30% and 70%
                // points.
                drawLine(NextMint.copy(alpha = .24f), Offset(w * 0.30f, h * 0.50f), Offset(w * 0.70f, h * 0.50f), strokeWidth = 16.dp.toPx(), cap = StrokeCap.Round)
                // Runs 7dp below the top, 18dp in from each side, and steps down to 13dp between
                // 31% and 69% of the width. For w = 300px the bends fall at 84, 93, 207 and 216px.
                val topZig = Path().apply { moveTo(18.dp.toPx(), 7.dp.toPx()); lineTo(w * 0.28f, 7.dp.toPx()); lineTo(w * 0.31f, 13.dp.toPx()); lineTo(w * 0.69f, 13.dp.toPx()); lineTo(w * 0.72f, 7.dp.toPx()); lineTo(w - 18.dp.toPx(), 7.dp.toPx()) }
                drawPath(topZig, NextIce.copy(alpha = .45f), style = Stroke(stroke, cap = StrokeCap.Round))
                // Mirror of topZig, measured up from the bottom edge.
                val botZig = Path().apply { moveTo(18.dp.toPx(), h - 7.dp.toPx()); lineTo(w * 0.28f, h - 7.dp.toPx()); lineTo(w * 0.31f, h - 13.dp.toPx()); lineTo(w * 0.69f, h - 13.dp.toPx()); lineTo(w * 0.72f, h - 7.dp.toPx()); lineTo(w - 18.dp.toPx(), h - 7.dp.toPx()) }
                drawPath(botZig, NextIce.copy(alpha = .32f), style = Stroke(stroke, cap = StrokeCap.Round))
                // The left lines run from 38dp inward to 27% of the width, and the right ones
                // mirror them. Below about 141dp of width, lx0 lies right of lx1, so the lines run
                // the other way.
                val lx0 = 38.dp.toPx(); val lx1 = w * 0.27f; val rx0 = w - 38.dp.toPx(); val rx1 = w * 0.73f
                repeat(5) { i ->
                    val y = h * (0.25f + i * 0.105f)
                    // Even rows bend 8dp down at the inner end, and odd rows bend 6dp up.
                    val bend = if (i % 2 == 0) 8.dp.toPx() else -6.dp.toPx()
                    drawLine(NextRed.copy(alpha = .34f), Offset(lx0, y), Offset(lx1, y + bend), strokeWidth = stroke)
                    drawLine(NextRed.copy(alpha = .34f), Offset(rx0, y), Offset(rx1, y + bend), strokeWidth = stroke)
                    drawCircle(NextRed.copy(alpha = .36f), 1.8f.dp.toPx(), Offset(lx1, y + bend))
                    drawCircle(NextRed.copy(alpha = .36f), 1.8f.dp.toPx(), Offset(rx1, y + bend))
                }
                // Sits at 72% of the height, just below the last row at 67%.
                drawLine(NextIce.copy(alpha = .36f), Offset(30.dp.toPx(), h * 0.72f), Offset(w * 0.27f, h * 0.72f), strokeWidth = stroke)
                drawLine(NextIce.copy(alpha = .36f), Offset(w - 30.dp.toPx(), h * 0.72f), Offset(w * 0.73f, h * 0.72f), strokeWidth = stroke)
            }
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                Text("▶", color = NextRed, fontSize = if (compact) 22.sp else 25.sp)
                Spacer(Modifier.width(10.dp))
                Text("GET SIGNAL", color = NextIce, fontFamily = FontFamily.Monospace, fontSize = if (compact) 20.sp else 24.sp, style = nextGlowText(NextRed))
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            Text("HIGH PERFORMANCE MODE", color = NextMuted, fontFamily = FontFamily.Monospace, fontSize = if (compact) 8.sp else 9.sp)
            Spacer(Modifier.width(8.dp))
            repeat(4) { Box(Modifier.padding(horizontal = 1.dp).width(8.dp).height(5.dp).background(NextRed)) }
        }
    }
}

// Draws a faint square grid (38dp cells) behind the content.
private fun Modifier.nextCyberGrid(): Modifier = drawBehind {
    val gridSize = 38.dp.toPx()
    var x = 0f
    // Using <= draws a closing line on the far edge whenever the size is an exact multiple of the
    // cell.
    while (x <= size.width) {
        drawLine(NextGrid, Offset(x, 0f), Offset(x, size.height), strokeWidth = 1f)
        x += gridSize
    }
    var y = 0f
    while (y <= size.height) {
        drawLine(NextGrid, Offset(0f, y), Offset(size.width, y), strokeWidth = 1f)
        y += gridSize
    }
}

private fun nextGlowText(color: Color): TextStyle = TextStyle(
    shadow = Shadow(color = color.copy(alpha = 0.85f), blurRadius = 18f),
)

@Preview(
    name = "Next Armored Tunnel Portrait",
    showBackground = true,
    widthDp = 410,
    heightDp = 890,
)
@Composable
private fun NextRoundPreview() {
    IvyaviatorTheme {
        NextRoundScreen()
    }
}

// Height of the packet panel: vertical padding, header and its gap, plus each row with a 1dp divider.
internal fun estimatedPacketPanelHeight(rowHeight: Dp, compact: Boolean, visibleRows: Int): Dp {
    val verticalPadding = if (compact) 6.dp else 8.dp
    val headerHeight = if (compact) 21.dp else 25.dp
    val headerGap = if (compact) 3.dp else 5.dp
    // Worked example: compact with 20dp rows and 3 visible rows gives 6*2 + 21 + 3 + 21*3 = 99dp.
    // With zero rows, only the padding, header and gap remain.
    return verticalPadding * 2 + headerHeight + headerGap + (rowHeight + 1.dp) * visibleRows
}

private val NextDark = Color(4279376878L)
private val NextTeal = Color(4279954028L)
private val NextGreen = Color(4281197127L)
private val NextBlue = Color(4283974910L)

@Composable
internal fun NextHeader(compact: Boolean) {
    val pulse = rememberInfiniteTransition(label = "headerPulse")
    val glow by pulse.animateFloat(
        initialValue = 0.35f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(760, easing = LinearEasing), RepeatMode.Reverse),
        label = "glow"
    )
    Row(
        Modifier
            .fillMaxWidth()
            .height(if (compact) 42.dp else 48.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Logo: two stacked diamond outlines pulsing with the glow, plus a dot on the left.
            Canvas(Modifier.size(if (compact) 32.dp else 38.dp)) {
                val strokeWidth = 3.dp.toPx()
                val stroke = Stroke(strokeWidth, cap = StrokeCap.Round)
                val trail1 = Path().apply {
                    moveTo(size.width * 0.52f, size.height * 0.08f)
                    lineTo(size.width * 0.92f, size.height * 0.28f)
                    lineTo(size.width * 0.52f, size.height * 0.48f)
                    lineTo(size.width * 0.12f, size.height * 0.28f)
                    close()
                }
                val trail2 = Path().apply {
                    moveTo(size.width * 0.52f, size.height * 0.52f)
                    lineTo(size.width * 0.92f, size.height * 0.72f)
                    lineTo(size.width * 0.52f, size.height * 0.92f)
                    lineTo(size.width * 0.12f, size.height * 0.72f)
                    close()
                }
                drawPath(trail1, NextCoral.copy(alpha = glow), style = stroke)
                drawPath(trail2, NextCoral.copy(alpha = glow), style = stroke)
                drawCircle(NextCoral, radius = 3.dp.toPx(), center = Offset(size.width * 0.10f, size.height * 0.52f))
            }
            Spacer(Modifier.width(8.dp))
            Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {
                Text(
                    "Predictor_v14.1.0",
                    color = NextIce,
                    fontSize = if (compact) 18.sp else 21.sp,
                    fontWeight = FontWeight.Light,
                    fontFamily = FontFamily.Monospace,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = nextGlowText(NextCoral)
                )
                Text(
                    "AVIATOR PREDICTION ENGINE",
                    color = NextMuted,
                    fontSize = if (compact) 8.sp else 9.sp,
                    fontFamily = FontFamily.Monospace
                )
            }
        }
        NextHeaderWaveform(compact = compact)
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                Modifier
                    .size(10.dp)
                    .clip(CircleShape)
                    .background(NextCoral.copy(alpha = glow))
            )
            Spacer(Modifier.width(8.dp))
            Text("OFFLINE", color = NextCoral, fontSize = if (compact) 6.sp else 8.sp, fontFamily = FontFamily.Monospace, style = nextGlowText(NextCoral))
        }
    }
}

@Composable
private fun NextHeaderWaveform(compact: Boolean) {
    Canvas(Modifier
        .width(if (compact) 126.dp else 230.dp)
        .fillMaxHeight()
        .padding(horizontal = 8.dp)) {
        val y = size.height * 0.5f
        val left = 8.dp.toPx()
        val right = size.width - left
        val seed = 42
        val points = 72
        val path = Path()
        repeat(points + 1) { index ->
            val ratio = index.toFloat() / points
            val x = left + (right - left) * ratio
            val envelope = (sin(PI * ratio)).toFloat().pow(1.4f)
            val sweep = sin(ratio * PI * 8.2f).toFloat()
            val sweep2 = cos(ratio * PI * 19.0f + 0.8f).toFloat()
            val micro = sin(ratio * PI * 53.0f + seed).toFloat()
            val beat = sin(ratio * PI * 3.0f - 0.4f).toFloat()
            val amplitude = size.height * 0.40f
            val value = amplitude * envelope * (0.62f * sweep + 0.23f * sweep2 + 0.15f * micro)
            val dip = size.height * 0.19f * envelope * beat.pow(14)
            val finalY = y - value - dip
            if (index == 0) path.moveTo(x, finalY) else path.lineTo(x, finalY)
        }
        drawPath(path, NextCoral, style = Stroke(width = 2.2.dp.toPx()))
        drawLine(NextMuted.copy(alpha = 0.35f), Offset(left, y), Offset(right, y), 1.dp.toPx())
    }
}

@Composable
private fun NextStat(title: String, value: String, color: Color, modifier: Modifier, compact: Boolean) {
    Column(modifier = modifier) {
        Text(title, color = NextMuted, fontSize = if (compact) 7.sp else 8.sp, fontFamily = FontFamily.Monospace, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text(value, color = color, fontSize = if (compact) 11.sp else 12.sp, fontFamily = FontFamily.Monospace, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}
