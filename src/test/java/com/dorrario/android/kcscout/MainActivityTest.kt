/*
 * Launches MainActivity under Robolectric and checks its first screen: the Map title, the three
 * bottom bar entries, and the dialog that the Play services check leaves open. The RuleChain puts
 * AppRule outside the compose rule, so AppRule is set up before the activity launches and torn
 * down after it closes.
 */
package com.dorrario.android.kcscout

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    val compose = createAndroidComposeRule<MainActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(AppRule()).around(compose)

    @Test fun startsOnTheMapWithTheBottomBar() {
        // onNode fails when more than one node matches, so clickable nodes are left out to narrow
        // the search to the plain Map text.
        compose.onNode(hasText("Map") and !hasClickAction()).assertIsDisplayed()
        compose.onNodeWithText("Layers").assertIsDisplayed()
        compose.onNodeWithText("Locations").assertIsDisplayed()
        compose.onNodeWithText("Settings").assertIsDisplayed()
        // the host has no Google Play services: the check shows its dialog and startup goes on
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
