/*
 * Runs XMLDataProvider's download, cache and parse cycle for the camera feed against the HTTP
 * server from AppRule, reading the results through VCSPlacemark's static list. Before each test
 * the list is emptied, the provider singleton is created and started, and a consumer gains a
 * listener. After each test the provider is stopped. pollUntil keeps notifying the provider's
 * monitor so its wait ends early, while tests age the cache file or change what the server
 * returns.
 */
package com.dorrario.android.kcscout.datalibrary.xml

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dorrario.android.kcscout.AppRule
import com.dorrario.android.kcscout.R
import com.dorrario.android.kcscout.datalibrary.camera.VCSPlacemark
import com.dorrario.android.kcscout.datalibrary.camera.VCSPlacemarkHandler
import com.dorrario.android.kcscout.datalibrary.event.EventMapDataConsumer
import com.dorrario.android.kcscout.datalibrary.event.IncidentLayerDataManager
import com.dorrario.android.kcscout.datalibrary.event.PlannedEventLayerDataManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The provider's download, cache and parse path for the camera feed, against the feed stand-in. */
@RunWith(RobolectricTestRunner::class)
class XMLDataProviderTest {
    @get:Rule val appRule = AppRule()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val feed = "/feeds/cameras.kml"
    private lateinit var provider: XMLDataProvider

    @Before fun startProvider() {
        // The list is static, so it is emptied first and names() then reflects only this test's
        // parse.
        VCSPlacemark.setAllVCSPlaceMarks(ArrayList())
        XMLDataProvider.createInstance(context)
        provider = XMLDataProvider.getInstance()
        provider.startProvider()
        // the first listener registers the consumer with the provider, which downloads and parses
        BaseXMLDataConsumer(context, R.string.CameraMapLayer_KML_URLString,
            R.integer.CameraMapLayer_RefreshIntervalSeconds, R.integer.CameraMapLayer_MaxCacheAgeSeconds,
            { VCSPlacemarkHandler() }).addListener { }
    }

    @After fun stopProvider() = provider.stopProvider()

    private fun names() = VCSPlacemark.getAllVCSPlaceMarks().map { it.displayName }

    /** Waits for done, waking the provider's poll as its 60 s wait would. */
    private fun pollUntil(done: () -> Boolean) {
        // Bounded by wall time: check throws once 15 s have passed with done still false.
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            synchronized(provider) { (provider as java.lang.Object).notify() }
            Thread.sleep(20)
        }
    }

    /**
     * single fails unless there is exactly one cache file, so these tests rely on the camera feed
     * being the only one cached.
     */
    private fun cache() = context.filesDir.listFiles()!!.single { it.name.startsWith("XMLDataProvider_cache_") }

    /**
     * The first download gives four cameras in document order. After a stop and a start, the aged
     * cache is checked with the server, which answers not modified, and its content is kept.
     */
    @Test fun downloadsAndParsesThenAnExpiredCacheGets304AndIsKept() {
        pollUntil { names().size == 4 }
        assertEquals(listOf("I-70 EB at Jackson Ave", "I-35 SB at Lamar Ave", "I-435 WB at Metcalf Ave",
            "US-169 NB at Barry Rd"), names())
        val cache = cache()
        val cached = cache.readText()
        val notModified = AppRule.server!!.notModified(feed)
        // a stopped provider starts again
        provider.stopProvider()
        provider.startProvider()

        cache.setLastModified(0)
        // Both parts are needed. A new not-modified answer shows the server was asked, and a time
        // above 0 shows the provider touched the kept cache.
        pollUntil { AppRule.server!!.notModified(feed) > notModified && cache.lastModified() > 0 }
        assertEquals(cached, cache.readText())
    }

    /**
     * The served file becomes a zip with two entries. Only the first entry, which renames one
     * camera, is parsed, so the new name appears and the count stays four.
     */
    @Test fun aZipBodyIsParsedFromItsFirstEntry() {
        pollUntil { names().size == 4 }
        val doc = File(AppRule.feeds, "cameras.kml")
        val original = doc.readBytes()
        ZipOutputStream(doc.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("doc.kml"))
            // ISO-8859-1 maps each byte to one char and back, so every byte outside the replaced
            // name passes through unchanged.
            zip.write(String(original, Charsets.ISO_8859_1)
                .replace("I-70 EB at Jackson Ave", "I-70 EB at Benton Blvd").toByteArray(Charsets.ISO_8859_1))
            zip.putNextEntry(ZipEntry("old.kml"))
            zip.write(original)
        }
        context.filesDir.listFiles()!!.forEach { it.setLastModified(0) }
        pollUntil { names().contains("I-70 EB at Benton Blvd") }
        assertEquals(4, names().size)
    }

    /**
     * Stops the AppRule server and takes its port with a raw socket that sends a 200 header and
     * one chunk, then closes. The provider must try at least twice, and the cached text must stay
     * the same.
     */
    @Test fun aDownloadCutOffMidwayLeavesTheCachedFeedAndIsTriedAgain() {
        pollUntil { names().size == 4 }
        val cache = cache()
        val cached = cache.readText()
        // in place of the stand-in, a server whose answers break off after the body's first chunk
        val answers = AtomicInteger()
        AppRule.server!!.stop()
        try {
            val acceptor = ServerSocket().use { socket ->
                socket.reuseAddress = true
                socket.bind(InetSocketAddress(InetAddress.getLoopbackAddress(), 8080))
                val acceptor = thread {
                    try {
                        // Each connection gets the header and one six-byte chunk, then closes
                        // without the final zero-length chunk. Closing the ServerSocket makes
                        // accept throw, which ends the loop.
                        while (true) socket.accept().use {
                            it.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n6\r\n<kml>\n\r\n".toByteArray())
                            answers.incrementAndGet()
                        }
                    } catch (e: IOException) {
                    }
                }
                cache.setLastModified(0)
                // Two answers show that the cut-off download was tried again.
                pollUntil { answers.get() >= 2 }
                acceptor
            }
            // the port is let go only once the thread blocked in accept has left it
            acceptor.join()
        } finally {
            // Restarted in finally, so the server is back on 8080 even when the test fails.
            AppRule.server!!.start(8080)
        }
        assertEquals(cached, cache.readText())
    }

    /**
     * useCount counts the layer managers using the shared event consumer. With both enabled,
     * turning one off, on and off again leaves one user. Turning off the second brings the count
     * back to where it started.
     */
    @Test fun twoLayersSharingAConsumerKeepItInUseUntilBothAreOff() {
        // getInstance returns a shared consumer, so the count is read relative to its value at the
        // start of the test.
        val consumer = EventMapDataConsumer.getInstance(context)
        val users = consumer.useCount
        val incidents = IncidentLayerDataManager(context)
        val plannedEvents = PlannedEventLayerDataManager(context)
        val listener = DataUpdateListener { }
        incidents.enableDataConsumer(listener)
        plannedEvents.enableDataConsumer(listener)
        incidents.disableDataConsumer(listener)
        incidents.enableDataConsumer(listener)
        incidents.disableDataConsumer(listener)
        assertEquals(users + 1, consumer.useCount)
        plannedEvents.disableDataConsumer(listener)
        assertEquals(users, consumer.useCount)
    }
}
