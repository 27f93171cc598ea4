/*
 * Shows the details of one traffic sign as a Compose screen and loads the sign's picture from a
 * URL. SignDetails collects the view model's uiState. On every composition it writes the app-bar
 * title, the current screen name and the go-to-button flag, which are MutableState objects owned
 * by the caller. It then does one of two things: if the sign is unknown, it returns to the map
 * with a toast; if the data is available, it draws a card with the name, direction, id, update
 * time and image. SignImageFromUrl does the image loading through Coil, with a loader that
 * includes a decoder for animated images.
 */
package com.dorrario.android.kcscout.viewcomponents.composables

import android.content.Context
import android.os.Build
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import coil.ComponentRegistry
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import com.dorrario.android.kcscout.MainScreens
import com.dorrario.android.kcscout.R
import com.dorrario.android.kcscout.datalibrary.util.TimestampUtil
import com.dorrario.android.kcscout.ui.theme.turquoise
import com.dorrario.android.kcscout.viewcomponents.viewModels.SignsDetailsViewModel

/**
 * The three MutableState parameters are shared with the caller, so this screen controls the app
 * bar while it is shown. The view model defaults to the one scoped to the current
 * ViewModelStoreOwner, which is usually the navigation back-stack entry.
 */
@Composable
fun SignDetails(
    appBarTitle: MutableState<String>,
    currentScreen: MutableState<String>,
    showGoToButton: MutableState<Boolean>,
    navController: NavController,
    ctx: Context,
    signsDetailsViewModel: SignsDetailsViewModel = viewModel(),
) {
    with(signsDetailsViewModel) {
        // Collection runs only while the lifecycle is at least STARTED. Each new uiState emission
        // recomposes this function and repeats the state writes below.
        val uiState by signsDetailsViewModel.uiState.collectAsStateWithLifecycle()
        // stringResource is composable, so the title is resolved here during composition. It is
        // then written into the caller's state on every recomposition, with the same value each
        // time.
        appBarTitle.value = stringResource(R.string.app_title_SignDetails)
        showGoToButton.value = false
        currentScreen.value = MainScreens.SignDetails.screen

        // Unknown sign: go back to the map and tell the user
        if (uiState.isSignDataNotFound) {
            // The message is resolved before LaunchedEffect because stringResource cannot be
            // called inside the effect's coroutine.
            val notFound = stringResource(R.string.ITEM_NOT_FOUND)
            // Navigation and the toast are side effects, so they go in LaunchedEffect. The Unit key
            // runs it once while this branch stays composed, not on every recomposition. Popping
            // up to the map inclusively also takes this screen off the back stack.
            LaunchedEffect(Unit) {
                Toast.makeText(ctx, notFound, Toast.LENGTH_SHORT).show()
                navController.navigate(MainScreens.Map.screen) { popUpTo(MainScreens.Map.screen) { inclusive = true } }
            }
        }

        // The Column is composed even when no data is available. While neither flag is set, for
        // example before the view model has answered, the screen is simply blank.
        Column(
            modifier = Modifier
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally) {
            // This is checked separately from isSignDataNotFound, so the card is drawn only when
            // the view model reports usable data.
            if (uiState.isSignDataAvailable) {
                Card(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(6.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.LightGray)
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(6.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = uiState.details.displayName,
                            color = Color.Black,
                            fontSize = 22.sp,
                            fontWeight = FontWeight.ExtraBold,
                            textAlign = TextAlign.Center
                        )
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(6.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        // This spacer and the one at the end of the row have equal weight, so they
                        // split the leftover width and centre the four texts as a group. Because
                        // weighted children fill the row, Arrangement.Center has no visible effect
                        // here.
                        Spacer(modifier = Modifier.weight(1f))
                        Text(
                            text = stringResource(R.string.Direction),
                            modifier = Modifier.padding(start=6.dp, top=6.dp, end=2.dp, bottom=6.dp),
                            color = Color.Black,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        )
                        // The direction value is shown in the theme's turquoise to set it apart
                        // from its black label. The sign id below uses the same scheme.
                        Text(
                            text = uiState.details.trafficDirection,
                            modifier = Modifier.padding(start=1.dp, top=6.dp, end=6.dp, bottom=6.dp),
                            color = turquoise,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        )
                        // A fixed IconSpacing gap separates the direction pair from the id pair,
                        // even when the spacers get no width on a narrow screen.
                        Spacer(Modifier.size(ButtonDefaults.IconSpacing))
                        Text(
                            text = stringResource(R.string.SignId),
                            modifier = Modifier.padding(start=6.dp, top=6.dp, end=2.dp, bottom=6.dp),
                            color = Color.Black,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        )
                        // extId is turned into text with toString, so whatever the model holds is
                        // shown as it is.
                        Text(
                            text = uiState.details.extId.toString(),
                            modifier = Modifier.padding(start=1.dp, top=6.dp, end=6.dp, bottom=6.dp),
                            color = turquoise,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Spacer(modifier = Modifier.weight(1f))
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(6.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = stringResource(R.string.Updated),
                            modifier = Modifier.padding(start=0.dp, top=0.dp, end=2.dp, bottom=0.dp),
                            color = Color.Black,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center
                        )
                        // The lastUpdated value is formatted by TimestampUtil, with false passed
                        // as its second argument.
                        Text(
                            text = TimestampUtil.format(uiState.details.lastUpdated, false),
                            modifier = Modifier.padding(start=2.dp, top=0.dp, end=0.dp, bottom=0.dp),
                            color = Color.Black,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                        // The 150 dp height from here is combined with fillMaxWidth inside
                        // SignImageFromUrl. This gives a full-width strip inside the TopStart box.
                        SignImageFromUrl(
                            uiState.details.imageUrl,
                            "",
                            modifier = Modifier.height(150.dp),
                            ctx
                        )
                    }
                }
            }
        }
    }
}

/**
 * Builds a Coil ImageLoader from ctx with one animated-image decoder, then hands a request for
 * imageUrl and that loader to rememberAsyncImagePainter. The Image is drawn while the load runs in
 * the background.
 */
@Composable
fun SignImageFromUrl(
    imageUrl: String,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    ctx: Context
) {
    // Animated images: ImageDecoder on API 28+, GIF decoder on older devices
    val componentRegistry = ComponentRegistry.Builder()
        .apply {
            // VERSION_CODES.P is API level 28. That is the first level where the platform
            // ImageDecoder used by ImageDecoderDecoder exists, so older devices fall back to
            // GifDecoder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        .build()
    // The loader is built from the registry just assembled, so it uses whichever decoder was
    // chosen above along with Coil's defaults.
    val loader = ImageLoader.Builder(ctx)
        .components(componentRegistry)
        .build()

    // The caller's modifier is applied first and fillMaxWidth is chained after it. A height passed
    // in, such as 150 dp, is kept while the width is widened to the parent.
    Image(
        painter = rememberAsyncImagePainter(
            ImageRequest.Builder(ctx)
                .data(data = imageUrl).build(), loader),
        contentDescription = contentDescription,
        modifier = modifier.fillMaxWidth()
    )
}
