/*
 * A Robolectric UI test that walks the About screens. It goes from the navigation drawer to About,
 * follows the "Tap here" link to the details page, then opens the Apache license text. It then
 * backs out one screen per back press until the map is shown again. AppRule is the outer rule of
 * the chain, so its set-up finishes before MainActivity launches. Expected texts come from the
 * app's string resources, so the test follows their wording.
 */
package com.dorrario.android.kcscout

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AboutTest {
    /**
     * This field has no rule annotation of its own; it runs inside the chain below, after AppRule.
     */
    val compose = createAndroidComposeRule<MainActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(AppRule()).around(compose)

    private fun text(id: Int) = compose.activity.getString(id)

    private fun back() {
        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitForIdle()
    }

    @Test fun aboutShowsTheVersionAndLeadsToDetailsAndTheLicenseAndBackEachStep() {
        compose.onNodeWithContentDescription("Open navigation drawer").performClick()
        compose.onNodeWithText("About this app").performClick()
        compose.waitForIdle()
        // the build's version is the manifest's versionName
        val version = compose.activity.packageManager.getPackageInfo(compose.activity.packageName, 0).versionName
        // The release line is built from the installed package's versionName, so this check ties
        // that value to BuildConfig before it is used as expected text.
        assertEquals(version, BuildConfig.VERSION_NAME)
        val release = "Release version $version"
        listOf(release, text(R.string.About_this_app_description), text(R.string.No_warranty_provided),
            text(R.string.Copyright)).forEach { compose.onNodeWithText(it).assertIsDisplayed() }

        compose.onNodeWithText("Tap here", substring = true).performClick()
        compose.waitForIdle()
        val library = text(R.string.CWAC_MergeAdapter)
        compose.onNodeWithText(library).assertIsDisplayed()
        compose.onNodeWithText("${text(R.string.App_version)} $version").assertIsDisplayed()

        // The license name can match more than one node, so only the first match is tapped.
        compose.onAllNodesWithText(text(R.string.Apache_License)).onFirst().performClick()
        compose.waitForIdle()
        compose.onAllNodesWithText("Apache License").onFirst().assertIsDisplayed()
        // Each passage is scrolled into view before the display check, since the license text runs
        // past the screen.
        listOf(R.string.Apache_version, R.string.Apache_One_Definitions, R.string.Apache_CopyrightLicense2,
            R.string.Apache_End_of_Terms).forEach { compose.onNodeWithText(text(it)).performScrollTo().assertIsDisplayed() }

        // Each back press pops one screen: the license, then the details page, then About. The
        // last press ends on the map, which the Layers button identifies.
        back()
        compose.onNodeWithText(library).assertIsDisplayed()
        back()
        compose.onNodeWithText(release).assertIsDisplayed()
        back()
        compose.onNodeWithText("Layers").assertIsDisplayed()
    }
}
