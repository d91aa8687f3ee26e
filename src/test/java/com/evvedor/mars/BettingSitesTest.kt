package com.evvedor.mars

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class BettingSitesTest {
    @get:Rule val compose = createAndroidComposeRule<Bettingsites>()

    @Test
    fun tappingACardOpensAccessForThatSite() {
        compose.onNodeWithContentDescription("SportyBet").performClick()
        val next = shadowOf(compose.activity).nextStartedActivity
        assertEquals(AccessActivity::class.java.name, next.component?.className)
        assertEquals("CARD_2", next.getStringExtra("CARD_ID"))
        assertEquals("SportyBet", next.getStringExtra("SITE_NAME"))
    }

    @Test
    fun gridListsEverySiteAfterTheSearchFieldAndHeader() {
        // Search field, section header, then the 24 cards; the last is KG999.
        compose.onNode(hasScrollAction()).performScrollToIndex(25)
        compose.onNodeWithContentDescription(" KG999").assertExists()
    }

    @Test
    fun searchFiltersByTrimmedNameInAnyCase() {
        compose.onNodeWithText("Search bookmaker...").performTextReplacement("  SPORTY ")
        compose.onNodeWithContentDescription("SportyBet").assertExists()
        compose.onNodeWithContentDescription("Betway").assertDoesNotExist()

        compose.onNodeWithText("  SPORTY ").performTextReplacement("   ")
        compose.onNodeWithContentDescription("Betway").assertExists()
    }
}
