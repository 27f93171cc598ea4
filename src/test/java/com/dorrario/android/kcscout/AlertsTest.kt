/*
 * Robolectric UI tests of the Alerts screen, its three event lists and the event detail screens,
 * over the feeds that AppRule copies and serves. AlertsTest checks the category counts, the list
 * and details content, the snapshot request, Go To Location and an event that disappears while its
 * list is shown. AlertsNoneTest edits the events document before launch to drop one placemark and
 * checks the empty category. The helpers at the end open Alerts and wait for the counts, find a
 * category button by its clickable text and read the colour a text is drawn in.
 */
package com.dorrario.android.kcscout

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.text.TextLayoutResult
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.lifecycle.ViewModelProvider
import androidx.test.espresso.Espresso
import com.dorrario.android.kcscout.datalibrary.event.EventPlacemark
import com.dorrario.android.kcscout.viewcomponents.viewModels.MapDataViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Alerts, the three lists and the event details screens over the stand-in feeds: events.kml has
 * incidents 30001 and 30002 and planned event 30003, construction.kml roadwork 40001-40003.
 */
@RunWith(RobolectricTestRunner::class)
class AlertsTest {
    val compose = createAndroidComposeRule<MainActivity>()
    /**
     * The chain runs AppRule first, so the feeds, the permissions and the cleared settings are
     * ready before the activity rule launches MainActivity.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(AppRule()).around(compose)

    @Test fun alertsCountTheFeedItemsOfEachCategory() {
        openAlerts()
        for (label in listOf("Incidents", "Planned Events", "Current Roadwork")) categoryButton(label).assertIsEnabled()
        // A non-empty category draws its count in black. Only the Incidents button shows exactly
        // "2", so the lookup finds one node.
        assertEquals(Color.Black, compose.textColor("2"))
    }

    @Test fun eachListShowsItsEventsAndATapOpensThatEventsDetails() {
        // list button and the names it lists (the last is tapped), then texts of that details screen
        val lists = listOf(
            listOf("Incidents", "I-70 WB at The Paseo", "I-435 NB at 87th St") to
                listOf("Stalled vehicle on right shoulder", "Direction", "NB", "Main Street", "I-435",
                    "Cross Street", "87th St", "Lanes Affected", "Right shoulder", "Lane Count", "3",
                    "Duration", "Clear Time", "Date Created", "2025-06-02T07:05:00", "Last Updated",
                    "2025-06-02T07:06:00", "Details", "Motorist assist truck en route.", "Event ID", "30002"),
            listOf("Planned Events", "I-70 at Blue Ridge Cutoff") to
                listOf("Stadium event - heavy traffic expected", "Cross Street 2", "Stadium Dr",
                    "Use Stadium Dr exits; allow extra time.", "30003"),
            listOf("Current Roadwork", "I-35 SB at 75th St", "US-169 at Broadway Bridge", "M-291 at I-470") to
                listOf("Ramp closed - follow detour", "Ramp", "Through June 6", "Detour via Bowlin Rd.", "40003"))
        // Each round reopens Alerts from the drawer, checks every listed name, then taps the last
        // name in the list.
        for ((list, details) in lists) {
            openAlerts()
            categoryButton(list[0]).performClick()
            compose.waitForIdle()
            for (name in list.drop(1)) compose.onNodeWithText(name).assertExists()
            compose.onNodeWithText(list.last()).performClick()
            compose.waitForIdle()
            // After the tap the name exists once, as the details title, which shows the list is
            // gone instead of lying under the details.
            compose.onAllNodesWithText(list.last()).assertCountEquals(1)
            // The first match is used because labels like "Direction" or values like "3" can match
            // several nodes; only existence is checked.
            for (text in details) compose.onAllNodesWithText(text)[0].assertExists()
        }
        // a field the feed leaves empty gets no row, and an event without a snapshot gets no button
        compose.onNodeWithText("Cross Street 2").assertDoesNotExist()
        compose.onNodeWithText("Show Camera Snapshot").assertDoesNotExist()
    }

    @Test fun theSnapshotRowGivesWayToTheEventsImage() {
        val image = "/snapshots/cam101.jpg"
        // The count is taken before the test because the server is shared across tests; the later
        // wait then counts only new fetches of this image.
        val requests = AppRule.server!!.requests(image)
        openDetails("Incidents", "I-70 WB at The Paseo")
        // The button sits below the fields, so it is scrolled into view before the tap.
        compose.onNodeWithText("Show Camera Snapshot").performScrollTo().performClick()
        compose.onNodeWithContentDescription("Show Camera Snapshot").assertExists()
        compose.onNodeWithText("Show Camera Snapshot").assertDoesNotExist()
        // the host draws no frames by itself; coil sizes, and so requests, the image on a draw
        val root = compose.activity.window.decorView
        root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
        // waitForIdle inside the condition lets the image loader's work settle between polls,
        // until a new request for the image reaches the server or 15 s pass.
        compose.waitUntil(15_000) { compose.waitForIdle(); AppRule.server!!.requests(image) > requests }
    }

    @Test fun goToMapCentresOnTheEventWithItsLayerForcedOnButNotSaved() {
        // This is a matcher, not a lookup: it is evaluated again at each assertion, so one handle
        // checks both that the marker is absent and, later, that it is selected.
        val marker = compose.onNode(hasTestTag("Marker") and hasText("I-70 WB at The Paseo"))
        compose.waitForText("I-70 WB at The Paseo")
        compose.onNodeWithText("Layers").performClick()
        // Tapping the clickable layer entry turns the layer off, which removes the marker.
        compose.onNode(hasText("Incidents and Planned Events") and hasClickAction()).performClick()
        Espresso.pressBack()
        marker.assertDoesNotExist()

        openDetails("Incidents", "I-70 WB at The Paseo")
        compose.onNodeWithContentDescription("Go To Location").performClick()
        compose.waitForIdle()
        // Go To Location brings the marker back even though its layer was turned off, and selects
        // it.
        marker.assertIsSelected()
        // the map's camera follows MapDataViewModel's currentLocation
        val state = ViewModelProvider(compose.activity)[MapDataViewModel::class.java].uiState.value
        assertEquals(39.0861, state.currentLocation.latitude, 1e-9)
        assertEquals(-94.5636, state.currentLocation.longitude, 1e-9)
        assertEquals(14f, state.currentZoomLevel)
        // The saved settings are read directly. The layer shown for the event must not be written
        // back, so the stored flag stays false from the Layers toggle.
        val saved = runBlocking { compose.activity.dataStore.data.first() }
        assertEquals(false, saved[booleanPreferencesKey("EVENT_LAYERS_ENABLED_PREF")])
    }

    @Test fun anEventThatLeftTheFeedGivesTheNotFoundToastAndGoesBack() {
        openAlerts()
        categoryButton("Incidents").performClick()
        compose.waitForIdle()
        // a parse publishes a feed without 30002 while its list is shown
        val incidents = EventPlacemark.getEvents(EventPlacemark.INCIDENT_STYLE)
        // The shortened list is put back in finally, so a failing assertion cannot leave it for
        // later tests.
        EventPlacemark.setEvents(EventPlacemark.INCIDENT_STYLE, incidents.filter { it.eventId != 30002 })
        try {
            // The row was drawn before the change, so this tap asks for an id the feed no longer
            // holds.
            compose.onNodeWithText("I-435 NB at 87th St").performClick()
            compose.waitForIdle()
            assertEquals("Item not found", ShadowToast.getTextOfLatestToast())
            // The list is redrawn from the new feed: 30001 remains and 30002 is gone.
            compose.onNodeWithText("I-70 WB at The Paseo").assertExists()
            compose.onNodeWithText("I-435 NB at 87th St").assertDoesNotExist()
            // the details screen left the back stack: back goes to Alerts, then to the map
            back()
            categoryButton("Incidents").assertExists()
            back()
            compose.onNodeWithText("Layers").assertExists()
        } finally {
            EventPlacemark.setEvents(EventPlacemark.INCIDENT_STYLE, incidents)
        }
    }

    private fun categoryButton(label: String) = compose.categoryButton(label)

    /**
     * The counts follow the button order: Incidents, Planned Events, Current Roadwork.
     */
    private fun openAlerts() = compose.openAlerts("2", "1", "3")

    /**
     * This presses back through the activity's dispatcher and waits for the screen to settle.
     */
    private fun back() {
        compose.activity.onBackPressedDispatcher.onBackPressed()
        compose.waitForIdle()
    }

    private fun openDetails(list: String, name: String) {
        openAlerts()
        categoryButton(list).performClick()
        compose.waitForIdle()
        compose.onNodeWithText(name).performClick()
        compose.waitForIdle()
    }
}

/** Alerts over a feed without planned events. */
@RunWith(RobolectricTestRunner::class)
class AlertsNoneTest {
    val compose = createAndroidComposeRule<MainActivity>()
    /**
     * This rule runs after AppRule has copied the feeds and before the activity starts, so the app
     * never receives placemark 30003.
     */
    private val noPlannedEvents = object : ExternalResource() {
        override fun before() {
            val events = File(AppRule.feeds, "events.kml")
            // The lazy .*? with DOT_MATCHES_ALL spans line breaks but stops at the first closing
            // tag, so only that placemark is removed.
            events.writeText(events.readText().replace(
                Regex("<Placemark id=\"30003\">.*?</Placemark>", RegexOption.DOT_MATCHES_ALL), ""))
        }
    }
    @get:Rule val rules: RuleChain = RuleChain.outerRule(AppRule()).around(noPlannedEvents).around(compose)

    @Test fun aCategoryWithNoItemsIsGreyedAndDisabled() {
        // An empty category shows "None" in place of a number.
        compose.openAlerts("2", "None", "3")
        compose.categoryButton("Planned Events").assertIsNotEnabled()
        // The empty category's count is drawn grey, where AlertsTest expects black for a count of
        // 2.
        assertEquals(Color.Gray, compose.textColor("None"))
        compose.categoryButton("Incidents").assertIsEnabled()
    }
}

/**
 * hasText matches the merged text of the button, so a label and a count held in separate texts are
 * found on one node.
 */
private fun ComposeTestRule.categoryButton(label: String): SemanticsNodeInteraction =
    onNode(hasClickAction() and hasText(label))

/** Opens Alerts from the drawer and waits until it shows these counts (the feeds arrive on other threads). */
private fun ComposeTestRule.openAlerts(vararg counts: String) {
    onNodeWithContentDescription("Open navigation drawer").performClick()
    waitForIdle()
    onNode(hasText("Alerts") and hasClickAction()).performClick()
    val labels = listOf("Incidents", "Planned Events", "Current Roadwork")
    // A button matches only when it shows both its label and its expected count, so the wait ends
    // once all three counts have arrived; after 15 s it fails the test.
    waitUntil(15_000) {
        labels.indices.all { onAllNodes(hasClickAction() and hasText(labels[it]) and hasText(counts[it]))
            .fetchSemanticsNodes().isNotEmpty() }
    }
}

/** The colour a text is drawn in. */
private fun ComposeTestRule.textColor(text: String): Color {
    val layout = mutableListOf<TextLayoutResult>()
    // The unmerged tree gives the text node itself rather than its button. Its GetTextLayoutResult
    // action fills the list, and the layout's style holds the colour.
    onNode(hasText(text), useUnmergedTree = true).fetchSemanticsNode()
        .config[SemanticsActions.GetTextLayoutResult].action!!(layout)
    return layout[0].layoutInput.style.color
}
