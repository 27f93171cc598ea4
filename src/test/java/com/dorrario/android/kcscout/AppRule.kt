package com.dorrario.android.kcscout

import android.Manifest
import android.app.Application
import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import feedserver.FeedServer
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Test set-up run before MainActivity starts: the feed stand-in serves a copy of stubs/feeds on
 * 127.0.0.1:8080 (the resources' DataProvider_Host), location permission is granted and the
 * saved map settings are cleared.
 */
class AppRule : ExternalResource() {
    override fun before() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION)
        runBlocking { app.dataStore.edit { it.clear() } }
        feeds.deleteRecursively()
        File("stubs/feeds").copyRecursively(feeds)
        if (server == null) server = FeedServer(feeds.toPath()).apply { start(8080) }
    }

    companion object {
        /** The folder the stand-in serves; a test may change its documents. */
        val feeds = File("target/feeds")
        var server: FeedServer? = null
    }
}

/** Waits until a node with this text exists (the feeds arrive on other threads). */
fun ComposeTestRule.waitForText(text: String, timeoutMs: Long = 15_000) =
    waitUntil(timeoutMs) { onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
