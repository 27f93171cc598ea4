/*
 * Runs small KML documents built in the test through XmlUtil.parseXMLStream into each handler,
 * then reads the results back through the placemark classes' static getters. parse wraps the given
 * Placemark elements in kml and Document roots, so each test writes only the parts it varies.
 */
package com.dorrario.android.kcscout.datalibrary

import com.dorrario.android.kcscout.datalibrary.camera.VCSPlacemark
import com.dorrario.android.kcscout.datalibrary.camera.VCSPlacemarkHandler
import com.dorrario.android.kcscout.datalibrary.event.EventPlacemark
import com.dorrario.android.kcscout.datalibrary.event.EventPlacemarkHandler
import com.dorrario.android.kcscout.datalibrary.kml.BaseKMLHandler
import com.dorrario.android.kcscout.datalibrary.sign.SignPlacemark
import com.dorrario.android.kcscout.datalibrary.sign.SignPlacemarkHandler
import com.dorrario.android.kcscout.datalibrary.xml.XmlUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.xml.sax.helpers.DefaultHandler

/** The feed handlers' rules on the parts of a placemark that vary between feeds. */
@RunWith(RobolectricTestRunner::class)
class FeedParsingTest {
    private fun parse(handler: DefaultHandler, placemarks: String) =
        XmlUtil.parseXMLStream(handler, "<kml><Document>$placemarks</Document></kml>".byteInputStream())

    /**
     * The type element is passed in whole, so a test can leave it out altogether.
     */
    private fun event(type: String, id: Int) = "<Placemark><SchemaData>$type" +
        "<SimpleData name=\"EventId\">$id</SimpleData></SchemaData></Placemark>"

    /**
     * Of the three events, only the Incident with id 3 is returned for INCIDENT_STYLE. The Closure
     * and the event with no type are left out.
     */
    @Test fun anEventOfAnotherTypeOrNoneIsLeftOutAndTheOthersArePublished() {
        parse(EventPlacemarkHandler(""), event("<SimpleData name=\"EventType\">Closure</SimpleData>", 1) +
            event("", 2) + event("<SimpleData name=\"EventType\">Incident</SimpleData>", 3))
        assertEquals(listOf(3), EventPlacemark.getEvents(EventPlacemark.INCIDENT_STYLE).map { it.eventId })
    }

    @Test fun coordinatesWithAnAltitudeKeepTheirSixDecimals() {
        val placemark = "<Placemark><Point><coordinates>-94.533612,39.087401,0</coordinates></Point></Placemark>"
        // single throws unless exactly one placemark was parsed.
        val kml = BaseKMLHandler().also { parse(it, placemark) }.placemarks.single()
        parse(VCSPlacemarkHandler(), placemark)
        parse(SignPlacemarkHandler(), placemark)
        for ((latitude, longitude) in listOf(kml.latitude to kml.longitude,
                VCSPlacemark.getAllVCSPlaceMarks().single().let { it.latitude to it.longitude },
                SignPlacemark.getAllSignPlacemarks().single().let { it.latitude to it.longitude })) {
            // Coordinates are kept as integer millionths of a degree in KML's longitude, latitude,
            // altitude order. 39.087401 reads as 39087401 and -94.533612 as -94533612, and the
            // trailing altitude does not shift them.
            assertEquals(39087401, latitude)
            assertEquals(-94533612, longitude)
        }
    }

    @Test fun aPlacemarkWithoutExtendedDataReadsAsEmpty() {
        val placemark = BaseKMLHandler().also { parse(it, "<Placemark id=\"7\"><name>Cam</name></Placemark>") }
            .placemarks.single()
        assertEquals("", placemark.getExtendedDataAsString("Direction"))
        // Missing extended data reads as defaults: -1 for an int and false for a boolean.
        assertEquals(-1, placemark.getExtendedDataAsInt("ZoomLevel"))
        assertEquals(false, placemark.getExtendedDataAsBoolean("IsOnline"))
    }
}
