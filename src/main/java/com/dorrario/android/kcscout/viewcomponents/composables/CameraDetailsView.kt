package com.dorrario.android.kcscout.viewcomponents.composables

import android.content.Context
import android.content.res.Configuration
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.navigation.NavController
import com.dorrario.android.kcscout.MainScreens
import com.dorrario.android.kcscout.R
import com.dorrario.android.kcscout.viewcomponents.viewModels.CameraDetailsViewModel

/**
 * Compose ui for CameraDetailsView
 *
 * creates video view from WowZa stream
 */

@Composable
fun CameraDetails(
    appBarTitle: MutableState<String>,
    currentScreen: MutableState<String>,
    showGoToButton: MutableState<Boolean>,
    navController: NavController,
    ctx: Context,
    isFullScreen: Boolean,
    cameraDetailsViewModel: CameraDetailsViewModel = viewModel()
){
    val uiState by cameraDetailsViewModel.uiState.collectAsStateWithLifecycle()

    //Set up
    currentScreen.value = MainScreens.CameraDetails.screen
    appBarTitle.value = stringResource(id = R.string.app_titile_CameraDetails)
    showGoToButton.value = false

    if (uiState.isCameraDataNotFound) {
        val notFound = stringResource(id = R.string.ITEM_NOT_FOUND)
        // Keyed on Unit so the toast and the navigation back to the map run once, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            Toast.makeText(ctx, notFound, Toast.LENGTH_SHORT).show()
            //back to map, popping up to it inclusively also takes this screen off the back stack
            navController.navigate(MainScreens.Map.screen) { popUpTo(MainScreens.Map.screen) { inclusive = true } }
        }
    }

    if (uiState.isCameraDataAvailable) {
        // Replaces the generic title set above once the camera data has loaded.
        appBarTitle.value = uiState.details.displayName
        RtspPlayerScreen(uiState.wowzaVideoUrl, isFullScreen, ctx)
    }
}

@Composable
fun RtspPlayerScreen(
    rtspUrl: String,
    isFullScreen: Boolean,
    ctx: Context)
{
    // remember keeps one player across recompositions.
    val player = remember { ExoPlayer.Builder(ctx).build() }
    val configuration = LocalConfiguration.current

    // Keyed on the remembered player, so setup runs once while this stays in composition;
    // onDispose releases the player when it leaves.
    DisposableEffect(player) {
        val mediaItem = MediaItem.fromUri(rtspUrl)
        player.setMediaItem(mediaItem)
        player.prepare()
        player.playWhenReady = true

        onDispose {
            player.release()
        }
    }

    //there could/should be a more efficient way to do this...
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    // FILL stretches the video over the screen, but only in full-screen landscape; otherwise FIT
    // keeps the aspect ratio.
    val resizeMode = when {
        isFullScreen -> {
            //full screen
            if (isLandscape) AspectRatioFrameLayout.RESIZE_MODE_FILL
            else AspectRatioFrameLayout.RESIZE_MODE_FIT
        }
        else -> AspectRatioFrameLayout.RESIZE_MODE_FIT
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable {
                // playWhenReady, not isPlaying, so a tap also pauses a player that is buffering.
                if (player.playWhenReady) player.pause() else player.play()
            },
        contentAlignment = Alignment.TopStart
    ) {
        AndroidView(
            factory = { ctx ->
                PlayerView(ctx).apply {
                    this.player = player
                    // With no built-in controls, this tap on the Box is the only playback control.
                    useController = false
                }
            },
            // Applied on each recomposition, so a full-screen or orientation change refits the video.
            update = { it.resizeMode = resizeMode },
            modifier = Modifier.fillMaxSize()
        )
    }
}
