/*
 * Drives MainActivity under Robolectric and checks the map's markers against the feed files served
 * by AppRule: which layers show which items, what a marker tap opens, and how later polls change
 * the markers. A marker is found by its test tag together with its title and snippet text. Waits
 * poll the semantics tree for up to 15 s. Between polls, tests edit the files under AppRule.feeds,
 * and pollUntil makes XMLDataProvider fetch again by aging its cache files and notifying the
 * provider's monitor.
 */
package com.dorrario.android.kcscout

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import com.dorrario.android.kcscout.datalibrary.xml.XMLDataProvider
import com.dorrario.android.kcscout.viewcomponents.viewModels.MapDataViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The map's layers from the feed stand-in, marker taps and the feeds' later polls. */
@RunWith(RobolectricTestRunner::class)
class MapTest {
    val compose = createAndroidComposeRule<MainActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(AppRule()).around(compose)

    /**
     * A marker matches when one of its texts equals the title and one of its texts contains the
     * snippet.
     */
    private fun markers(title: String, snippet: String = "") =
        compose.onAllNodes(hasTestTag("Marker") and hasText(title) and hasText(snippet, substring = true))

    /**
     * The wait passes only once exactly one marker matches, so two markers with the same title and
     * snippet keep it waiting until waitUntil times out and throws.
     */
    private fun waitForMarker(title: String, snippet: String = "") =
        compose.waitUntil(15_000) { markers(title, snippet).fetchSemanticsNodes().size == 1 }

    /**
     * Checks the tree at this moment only, without waiting, so callers use it after a wait has
     * already let the screen settle.
     */
    private fun hasNoMarker(title: String) = markers(title).fetchSemanticsNodes().isEmpty()

    /**
     * Files whose names end in .part are left out, so they are never aged or searched for text.
     */
    private fun cacheFiles() = compose.activity.filesDir.listFiles()!!.filter { it.name.startsWith("XMLDataProvider_cache_") && !it.name.endsWith(".part") }

    /** Wakes the provider's poll, as its 60 s wait would, with the cached feeds past their refresh interval, until done. */
    private fun pollUntil(done: () -> Boolean) {
        val provider = XMLDataProvider.getInstance()
        // Each check of the condition sets the cache files' times to the epoch, so they count as
        // past their refresh interval. It also wakes the provider thread that waits on the
        // provider's monitor. notify requires that monitor to be held, and Kotlin's Any has no
        // notify, hence the cast and the synchronized block.
        compose.waitUntil(15_000) {
            cacheFiles().forEach { it.setLastModified(0) }
            synchronized(provider) { (provider as java.lang.Object).notify() }
            done()
        }
    }

    /**
     * Before any layer is changed, each of the ten items from the non-sign feeds must show exactly
     * once with its snippet. A sign must not show until the Signs toggle is turned on.
     */
    @Test fun eachLayerShowsItsFeedItemsAndSignsOnlyWithTheirLayerOn() {
        listOf("I-70 EB at Jackson Ave" to "Direction: E", "I-35 SB at Lamar Ave" to "Direction: S",
            "I-435 WB at Metcalf Ave" to "Direction: W", "US-169 NB at Barry Rd" to "Direction: N",
            "I-70 WB at The Paseo" to "Crash - 2 left lanes blocked",
            "I-435 NB at 87th St" to "Stalled vehicle on right shoulder",
            "I-70 at Blue Ridge Cutoff" to "Stadium event - heavy traffic expected",
            "I-35 SB at 75th St" to "Right lane closed for bridge deck repair",
            "US-169 at Broadway Bridge" to "Single lane each direction on bridge",
            "M-291 at I-470" to "Ramp closed - follow detour"
        ).forEach { (title, snippet) -> waitForMarker(title, snippet) }
        // check throws IllegalStateException, and so fails the test, if a sign marker is already
        // on the map.
        check(hasNoMarker("I-29 SB at Barry Rd"))

        // Turning Signs on through the Layers sheet brings in the sign feed's markers. Their
        // direction snippets use two letters.
        compose.onNodeWithText("Layers").performClick()
        compose.onNodeWithText("Signs").performClick()
        listOf("I-29 SB at Barry Rd" to "Direction: SB", "I-435 EB at State Line Rd" to "Direction: EB",
            "US-71 NB at 75th St" to "Direction: NB"
        ).forEach { (title, snippet) -> waitForMarker(title, snippet) }
    }

    @Test fun aMarkerTapOpensThatItemsDetails() {
        // Turns the sign layer on through the view model instead of the sheet. runBlocking lets
        // the test call the suspending setter and waits until it returns.
        runBlocking { setSignsLayerOption(ViewModelProvider(compose.activity)[MapDataViewModel::class.java], true) }
        // marker title, then what its details screen shows: title, and the item's id or the camera's full screen button
        listOf(
            Triple("I-35 SB at Lamar Ave", "I-35 SB at Lamar Ave", hasContentDescription("Full screen")),
            Triple("I-435 EB at State Line Rd", "Sign Details", hasText("9202")),
            Triple("I-435 NB at 87th St", "Stalled vehicle on right shoulder", hasText("30002")),
            Triple("I-70 at Blue Ridge Cutoff", "Stadium event - heavy traffic expected", hasText("30003")),
            Triple("US-169 at Broadway Bridge", "Single lane each direction on bridge", hasText("40002"))
        ).forEach { (marker, title, item) ->
            waitForMarker(marker)
            markers(marker).onFirst().performScrollTo().performClick()
            // The details screen counts as open when no marker is left in the tree and both the
            // title and the expected id or button are found. The unmerged tree is searched because
            // the id or button can sit inside a node whose semantics are merged into a parent.
            compose.waitUntil(15_000) {
                compose.onAllNodes(hasTestTag("Marker")).fetchSemanticsNodes().isEmpty() &&
                    compose.onAllNodes(hasText(title)).fetchSemanticsNodes().isNotEmpty() &&
                    compose.onAllNodes(item, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
            }
            // Back returns to the map, and the marker has to reappear before its selected state
            // can be checked.
            compose.onNodeWithContentDescription("Back").performClick()
            waitForMarker(marker)
            // back on the map, the item shown is the selected marker
            markers(marker).onFirst().assertIsSelected()
        }
    }

    /**
     * The order matters. The broken events file is polled first. Only after its text reaches a
     * cache file is the camera file changed, so the second poll proves that polling reaches the
     * map while the event markers still come from the earlier parse.
     */
    @Test fun aLaterPollBringsAChangedFeedWhileABrokenOneKeepsTheMarkersShown() {
        waitForMarker("I-70 EB at Jackson Ave")
        waitForMarker("I-70 WB at The Paseo")
        waitForMarker("I-35 SB at 75th St")
        val server = AppRule.server!!
        // Number of not-modified answers for the construction feed so far. It must grow by the
        // end, which shows the unchanged feed was asked for again.
        val unchanged = server.notModified("/feeds/construction.kml")
        // an event document that breaks off is not parsed
        val events = File(AppRule.feeds, "events.kml")
        // Renames one event and cuts the document before its closing Document tag, which leaves
        // the XML unclosed.
        events.writeText(events.readText().replace("I-70 WB at The Paseo", "I-70 WB at Truman Rd")
            .substringBefore("</Document>"))
        // The broken download still lands in a cache file, so this wait ends on the cache text and
        // not on a marker.
        pollUntil { cacheFiles().any { it.readText().contains("Truman Rd") } }
        val cameras = File(AppRule.feeds, "cameras.kml")
        cameras.writeText(cameras.readText().replace("I-70 EB at Jackson Ave", "I-70 EB at Benton Blvd"))
        pollUntil { markers("I-70 EB at Benton Blvd").fetchSemanticsNodes().size == 1 }

        // The old camera title is gone and the broken file's new event title never appears, while
        // that file's earlier markers stay on the map.
        check(hasNoMarker("I-70 EB at Jackson Ave"))
        check(hasNoMarker("I-70 WB at Truman Rd"))
        waitForMarker("I-70 WB at The Paseo")
        waitForMarker("I-70 at Blue Ridge Cutoff")
        waitForMarker("I-35 SB at 75th St")
        check(server.notModified("/feeds/construction.kml") > unchanged)
    }
}
