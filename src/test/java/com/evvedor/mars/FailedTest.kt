package com.evvedor.mars

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class FailedTest {
    @get:Rule val compose = createAndroidComposeRule<FailedActivity>()

    @Test
    fun runEndsFailedThenOpensNextRound() {
        compose.mainClock.autoAdvance = false
        // The longest run (94% at 52.5 s per 100%) is under 50 s.
        compose.mainClock.advanceTimeBy(50_000)
        compose.onNodeWithText("DATA_STREAM_CONNECTION_FAILED", substring = true).assertExists()
        compose.onNodeWithText("PROCESS HALTED BEFORE COMPLETION").assertExists()

        compose.mainClock.advanceTimeBy(1_300)
        assertTrue(compose.activity.isFinishing)
        val next = shadowOf(compose.activity).nextStartedActivity
        assertEquals(NextRoundActivity::class.java.name, next.component?.className)
    }
}
