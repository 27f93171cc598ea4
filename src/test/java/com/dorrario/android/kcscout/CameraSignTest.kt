/*
 * Robolectric UI tests of the camera and sign detail screens, which open when a map marker is
 * tapped after the feeds have loaded. They check the camera's signed HLS stream address and its
 * tap-to-pause toggle, and the landscape orientation of full screen until that screen is left.
 * They also check the sign's fields and image request, and the not-found toast and return to the
 * map when an item has left the feed. player() takes the ExoPlayer out of the view tree so its
 * state can be checked directly.
 */
package com.dorrario.android.kcscout

import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.core.view.allViews
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsManifest
import androidx.media3.ui.PlayerView
import androidx.test.espresso.Espresso
import com.dorrario.android.kcscout.datalibrary.camera.VCSPlacemark
import com.dorrario.android.kcscout.datalibrary.sign.SignPlacemark
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.security.MessageDigest
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class CameraSignTest {
    val compose = createAndroidComposeRule<MainActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(AppRule()).around(compose)

    /**
     * These marker titles from the served feeds are used both to wait for the data and to find the
     * markers.
     */
    private val camera = "I-70 EB at Jackson Ave"
    private val sign = "I-29 SB at Barry Rd"

    /** Taps the map marker titled name once the feeds have arrived. */
    private fun tapMarker(name: String) {
        compose.waitForText(name)
        // The substring match lets the marker carry text beyond the name, and the scroll brings it
        // into view before the click.
        compose.onNode(hasTestTag("Marker") and hasText(name, substring = true)).performScrollTo().performClick()
        compose.waitForIdle()
    }

    /** Turns the (default off) signs layer on in the Layers sheet and closes the sheet. */
    private fun showSigns() {
        compose.onNodeWithText("Layers").performClick()
        compose.onNodeWithText("Signs").performClick()
        // Espresso's back closes the sheet and leaves the map in place.
        Espresso.pressBack()
        compose.waitForIdle()
    }

    /**
     * single() fails the test unless exactly one PlayerView is in the window.
     */
    private fun player() = compose.activity.window.decorView.allViews
        .filterIsInstance<PlayerView>().single().player as ExoPlayer

    @Test fun cameraDetailsPlaysTheCamerasStreamAsHlsAndATapTogglesIt() {
        tapMarker(camera)
        compose.onNodeWithText(camera).assertIsDisplayed()
        // the stream name is the last segment of the camera's Url2 (rtsp://.../live/cam101.stream)
        val res = compose.activity.resources
        val app = res.getString(R.string.WowzaApplication)
        val sha = MessageDigest.getInstance("SHA-256")
            .digest("$app/cam101.stream?${res.getString(R.string.WowzaToken)}".toByteArray())
        // The expected hash is SHA-256 over "application/stream?token", Base64 encoded with + and
        // / changed to - and _, padding kept. It is appended as hash= after the configured query
        // prefix.
        val hash = Base64.getEncoder().encodeToString(sha).replace('+', '-').replace('/', '_')
        val player = player()
        assertEquals("http://${res.getString(R.string.WowzaDomainUrl)}/$app/cam101.stream/playlist.m3u8?" +
                "${res.getString(R.string.WowzaHashQueryPrefix)}hash=$hash",
            player.currentMediaItem!!.localConfiguration!!.uri.toString())
        // prepared as HLS: the stand-in's playlist was loaded and parsed as an HLS manifest
        compose.waitUntil(15_000) { compose.waitForIdle(); player.currentManifest is HlsManifest }
        assertTrue(player.playWhenReady)
        // Each tap on the screen flips playWhenReady, so two taps return it to playing.
        compose.onRoot().performClick()
        assertFalse(player.playWhenReady)
        compose.onRoot().performClick()
        assertTrue(player.playWhenReady)
    }

    @Test fun fullScreenTurnsToLandscapeUntilTheScreenIsLeft() {
        tapMarker(camera)
        // The starting orientation is saved so the check shows the screen restores what it found,
        // not a fixed value.
        val before = compose.activity.requestedOrientation
        compose.onNodeWithContentDescription("Full screen").performClick()
        compose.waitForIdle()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, compose.activity.requestedOrientation)
        // Full screen drops the Back control, so the back press comes from the dispatcher.
        compose.onNodeWithContentDescription("Back").assertDoesNotExist()
        compose.activity.onBackPressedDispatcher.onBackPressed()
        compose.waitForIdle()
        assertEquals(before, compose.activity.requestedOrientation)
        compose.onNodeWithText("Layers").assertIsDisplayed()
    }

    @Test fun signDetailsShowsTheSignAndLoadsItsImage() {
        val image = "/signs/images/sign2001.gif"
        val requests = AppRule.server!!.requests(image)
        showSigns()
        tapMarker(sign)
        compose.onNodeWithText("Sign Details").assertIsDisplayed()
        // The date matches what TimestampUtil.format gives without seconds.
        listOf(sign, "SB", "9201", "Jun 2, 2025 7:15 AM").forEach { compose.onNodeWithText(it).assertIsDisplayed() }
        // the host draws no frames by itself; coil sizes, and so requests, the image on a draw
        val root = compose.activity.window.decorView
        root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
        compose.waitUntil(15_000) { compose.waitForIdle(); AppRule.server!!.requests(image) > requests }
    }

    @Test fun anUnknownCameraOrSignReturnsToTheMapWithTheToast() {
        showSigns()
        // the feed no longer holds the item while the map still shows its marker
        fun unknown(name: String, drop: () -> Unit) {
            compose.waitForText(name)
            drop()
            ShadowToast.reset()
            tapMarker(name)
            assertEquals("Item not found", ShadowToast.getTextOfLatestToast())
            compose.onNodeWithText("Layers").assertIsDisplayed()
        }
        // Both lists are kept so finally can restore them after being emptied.
        val cameras = VCSPlacemark.getAllVCSPlaceMarks()
        val signs = SignPlacemark.getAllSignPlacemarks()
        try {
            unknown(camera) { VCSPlacemark.setAllVCSPlaceMarks(emptyList()) }
            unknown(sign) { SignPlacemark.setAllSignPlacemarks(emptyList()) }
            // neither screen stayed on the back stack, so back from the map leaves the app
            compose.activity.onBackPressedDispatcher.onBackPressed()
            // isFinishing shows the back press left the app, with no details screen left to return
            // to.
            assertTrue(compose.activity.isFinishing)
        } finally {
            VCSPlacemark.setAllVCSPlaceMarks(cameras)
            SignPlacemark.setAllSignPlacemarks(signs)
        }
    }
}
