/*
 * Exercises MainActivity's bottom bar sheets, its address search and its navigation drawer under
 * Robolectric, reading map state from MapDataViewModel.uiState rather than from the screen. The
 * AddressBook shadow replaces Geocoder, and each test fills its shared map of known addresses.
 * choose opens a sheet, taps an entry and waits until one root is left, which means the sheet's
 * window has closed. The restart test destroys the rule's activity and launches a new one through
 * ActivityScenario, so only saved settings carry over.
 */
package com.dorrario.android.kcscout

import android.location.Address
import android.location.Geocoder
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.espresso.Espresso
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.MapType
import com.dorrario.android.kcscout.viewcomponents.viewModels.MapDataViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/**
 * The main screen (GetNavBar) through MainActivity: the bottom bar's sheets, the drawer and the
 * settings that come back after a restart. The map's camera follows MapDataViewModel's
 * currentLocation, so the tests read the camera there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NavBarTest.AddressBook::class])
class NavBarTest {
    val compose = createAndroidComposeRule<MainActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(AppRule()).around(compose)

    /**
     * Geocoder that knows only the addresses in [known]. Robolectric's own ShadowGeocoder keeps its
     * results per instance and findLocation makes a new Geocoder for every search.
     */
    @Implements(Geocoder::class)
    class AddressBook {
        // Answers from the known map with a list of zero or one address. An unknown name reaches
        // onGeocode as an empty list, not as an error.
        @Implementation
        protected fun getFromLocationName(name: String, max: Int, listener: Geocoder.GeocodeListener) =
            listener.onGeocode(listOfNotNull(known[name]).toMutableList())

        companion object {
            // Shared by every AddressBook instance, so a test fills it before the search that
            // creates the Geocoder.
            val known = mutableMapOf<String, Address>()
        }
    }

    /**
     * Reads the view model from that activity's ViewModelStore. After a restart the new activity
     * has to be passed in, because the rule's activity and its view model belong to the destroyed
     * one.
     */
    private fun map(activity: ComponentActivity = compose.activity) =
        ViewModelProvider(activity)[MapDataViewModel::class.java].uiState.value

    /**
     * Each array entry is split at its commas, with the name first and then latitude and
     * longitude. An entry such as "Downtown,39.1,-94.58" gives LatLng(39.1, -94.58). first throws
     * NoSuchElementException when no entry starts with the name and a comma.
     */
    private fun region(name: String) = compose.activity.resources
        .getStringArray(R.array.MapViewController_RegionLocations).first { it.startsWith("$name,") }
        .split(",").let { LatLng(it[1].toDouble(), it[2].toDouble()) }

    /** Opens a sheet from the bottom bar and taps an entry whose action hides the sheet. */
    private fun choose(sheet: String, entry: String) {
        compose.onNodeWithText(sheet).performClick()
        compose.onNodeWithText(entry).performClick()
        // the action saves on another thread before it hides the sheet (its own window)
        compose.waitUntil(5_000) { compose.onAllNodes(isRoot()).fetchSemanticsNodes().size == 1 }
    }

    /**
     * Changes the map type, turns the camera layer off and moves to Downtown. Each change must
     * show at once, and all three must come back in a new activity.
     */
    @Test fun layersSatelliteAndPositionAreShownAtOnceAndComeBackAfterARestart() {
        // Waiting for the camera text ensures the feeds are on the map before the camera layer is
        // turned off.
        compose.waitForText(CAMERA)
        choose("Settings", "Satellite View")
        assertEquals(MapType.SATELLITE, map().mapViewType)
        compose.onNodeWithText("Layers").performClick()
        compose.onNodeWithText("Cameras").performClick()
        compose.onNodeWithText(CAMERA).assertDoesNotExist()
        // The Layers sheet has no entry that hides it, so it is closed with Back before choose
        // opens Locations.
        Espresso.pressBack()
        choose("Locations", "Downtown")
        assertEquals(region("Downtown"), map().currentLocation)
        // The Downtown entry is absent because the sheet closed after the choice.
        compose.onNodeWithText("Downtown").assertDoesNotExist()

        // a new activity and view models: only what was saved comes back
        compose.activityRule.scenario.moveToState(Lifecycle.State.DESTROYED)
        // use closes the scenario when the block ends. onActivity hands over the new instance so
        // that map() reads its view model.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            lateinit var activity: MainActivity
            scenario.onActivity { activity = it }
            // The saved location comes back asynchronously, so the test waits for it before it
            // reads the zoom level and the map type.
            compose.waitUntil(5_000) { map(activity).currentLocation == region("Downtown") }
            assertEquals(11.0f, map(activity).currentZoomLevel)
            assertEquals(MapType.SATELLITE, map(activity).mapViewType)
            // Seeing event text while the camera text is absent shows that the camera layer stayed
            // off, not that the feeds were still loading.
            compose.waitForText(EVENT)
            compose.onNodeWithText(CAMERA).assertDoesNotExist()
            compose.onNodeWithText("Layers").performClick()
            // The Cameras switch itself, picked out by being toggleable, must read off.
            compose.onNode(hasText("Cameras") and isToggleable()).assertIsOff()
        }
    }

    @Test fun findAddressMovesTheMapAndBecomesTheCustomLocationAndHome() {
        val found = LatLng(39.0997, -94.5786)
        // The key is the name the search is expected to build from the street and city fields. Any
        // other text leaves the lookup empty.
        AddressBook.known["1 Main St, Kansas City, MO"] =
            Address(Locale.US).apply { latitude = found.latitude; longitude = found.longitude }
        compose.onNodeWithText("Locations").performClick()
        compose.onNodeWithText("Custom Location").assertDoesNotExist()
        compose.onNodeWithText("Find Address").performClick()
        compose.onNodeWithText("Street Address").performTextInput("1 Main St")
        compose.onNodeWithText("City").performTextInput("Kansas City")
        compose.onNodeWithText("Set as Custom Location").performClick()
        compose.onNodeWithText("FIND").performClick()
        // Lets the geocode callback and the state update finish before the view model is read.
        compose.waitForIdle()
        assertEquals(found, map().currentLocation)

        // Choosing Home after a move to Downtown must return to the found point, so Home follows
        // the Custom Location picked in Settings.
        choose("Settings", "Custom Location")
        choose("Locations", "Downtown")
        choose("Locations", "Home")
        assertEquals(found, map().currentLocation)
    }

    /**
     * For an address the Geocoder does not know, the search dialog still closes and the map stays
     * at Downtown.
     */
    @Test fun findAddressTheGeocoderDoesNotKnowLeavesTheMapWhereItWas() {
        choose("Locations", "Downtown")
        compose.onNodeWithText("Locations").performClick()
        compose.onNodeWithText("Find Address").performClick()
        compose.onNodeWithText("Street Address").performTextInput("99 Nowhere Rd")
        compose.onNodeWithText("FIND").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("FIND").assertDoesNotExist()
        assertEquals(region("Downtown"), map().currentLocation)
    }

    /**
     * The menu button's content description switches between opening and closing the drawer. Each
     * drawer entry replaces the bottom bar with its own screen until Back is pressed.
     */
    @Test fun menuButtonOpensAndClosesTheDrawerWhichReachesAlertsAndAboutAndBackReturnsToTheMap() {
        compose.onNodeWithContentDescription("Open navigation drawer").performClick()
        compose.onNodeWithText("About this app").assertIsDisplayed()
        compose.onNodeWithContentDescription("Close navigation drawer").performClick()
        compose.onNodeWithText("About this app").assertIsNotDisplayed()
        for ((entry, content) in listOf("Alerts" to "Incident Alerts", "About this app" to "Description")) {
            compose.onNodeWithContentDescription("Open navigation drawer").performClick()
            compose.onNodeWithText(entry).performClick()
            compose.onNodeWithText(content).assertIsDisplayed()
            compose.onNodeWithText("Layers").assertDoesNotExist()
            compose.onNodeWithContentDescription("Back").performClick()
            compose.onNodeWithText("Layers").assertIsDisplayed()
        }
    }

    private companion object {
        const val CAMERA = "I-70 EB at Jackson Ave"
        const val EVENT = "I-70 WB at The Paseo"
    }
}
