package com.evvedor.mars

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

private val NextMint = Color(0xFF4CAF50)
private val NextCyan = Color(0xFFFF3B4F)
private val NextPurple = Color(0xFFE94CFF)
private val NextAmber = Color(0xFFFFD65C)
private val NextCoral = Color(0xFFFF5165)
private val NextLime = Color(0xFFB8F75A)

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
                NextCyan.copy(alpha = 0.18f),
                Color.Transparent
            ),
            center = Offset(center.x + radius * 0.32f, center.y - radius * 0.12f),
            radius = radius * 0.62f
        )
    )

    angles.forEachIndexed { index, angle ->
        val alpha = 0.18f + (index % 4) * 0.035f
        drawLine(
            color = NextCyan.copy(alpha = alpha),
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
            color = NextCyan.copy(alpha = 0.18f),
            style = Stroke(width = 0.65.dp.toPx())
        )
    }
}

private fun DrawScope.drawInnerOrbitArrows(center: Offset, radius: Float) {
    val arcRadius = radius * 0.34f
    val capSize = arcRadius * 2f
    val capLeft = center.x - arcRadius
    val capTop = center.y - arcRadius
    val colors = listOf(NextPurple, NextCyan, NextMint, NextAmber, NextCoral)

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
