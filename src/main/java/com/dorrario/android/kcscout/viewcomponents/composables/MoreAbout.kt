/*
 * Builds the About details screen as a Compose UI: a white card holding a lazily composed list
 * with the app version and credits for the libraries used. MoreAbout first writes the title,
 * current route, go-to button visibility and back target into states the caller passes in, then
 * lays out the list from the smaller composables below it. Those share two private building
 * blocks: VersionHeading for the centred bold headings, and LibraryCredit for a bold name followed
 * by two plain lines. The underlined license rows navigate through the given NavController to the
 * Apache License details screen.
 */
package com.dorrario.android.kcscout.viewcomponents.composables

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.dorrario.android.kcscout.BuildConfig
import com.dorrario.android.kcscout.MainScreens
import com.dorrario.android.kcscout.R

/**
 * Shows the About details and ties this screen into navigation state held by the caller; the four
 * MutableState parameters are written, never read, here.
 */
@Composable
fun MoreAbout(
    appBarTitle: MutableState<String>,
    currentScreen: MutableState<String>,
    showGoToButton: MutableState<Boolean>,
    backNavigationOption: MutableState<String>,
    navController: NavController
) {
    // These writes run on every composition of this screen, so the caller's states always show
    // this screen's title and route, with the go-to button hidden and the back target set to the
    // About route.
    appBarTitle.value = stringResource(id = R.string.About_this_app)
    currentScreen.value = MainScreens.AboutDetails.screen
    showGoToButton.value = false
    backNavigationOption.value = MainScreens.About.screen
    Column(modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    )
    {
        // fillMaxHeight lets the white card take the column's full height, so the list scrolls
        // inside the card rather than the card growing past the screen.
        Card(
            modifier = Modifier
                .padding(12.dp)
                .fillMaxHeight(),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            // The items appear top to bottom in the order they are declared: app version, then
            // CWAC MergeAdapter with its license link, then SimpleFileChooser with its license
            // link, then the HyperTrack library.
            LazyColumn {

                item { AboutBodyText(text = stringResource(R.string.About_info_paragraph_3)) }
                item { AppVersionOfAndroid() }
                item { AboutBodyText(text = stringResource(R.string.developed_using)) }
                item { CwacMergeAdapter() }

                item {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 6.dp, top = 0.dp, end = 6.dp, bottom = 0.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    )
                    {
                        val uriHandler = LocalUriHandler.current
                        // Link text: the Apache License string in blue with an underline, with a
                        // string annotation tagged "URL" pushed ahead of it that holds the CWAC
                        // MergeAdapter URL resource.
                        val annotatedText = buildAnnotatedString {
                            pushStringAnnotation(
                                tag = "URL",
                                annotation = stringResource(R.string.CWAC_MergeAdapter_Url)
                            )
                            withStyle(
                                style = SpanStyle(
                                    color = Color.Blue,
                                    textDecoration = TextDecoration.Underline
                                )
                            ) {
                                append(stringResource(R.string.Apache_License))
                            }
                        }
                        // The handler ignores the tapped offset, so a tap anywhere on the text
                        // opens the license details route.
                        ClickableText(text = annotatedText, onClick = {

                            navController.navigate(MainScreens.ApacheLicenseDetails.screen) {
                                // With inclusive = true, an ApacheLicenseDetails entry already on
                                // the back stack is popped before the new one is pushed, so
                                // repeated taps do not stack copies of that screen.
                                popUpTo(MainScreens.ApacheLicenseDetails.screen) {
                                    inclusive = true
                                }
                            }

                        })

                    }
                }

                item { AppVersionOfSimpleFileChooser() }
                item { AboutBodyText(text = stringResource(R.string.developed_using)) }

                // The SimpleFileChooser entry ends with a row built the same way as the CWAC one,
                // with the same annotation, styling and navigation to the Apache License details
                // screen.
                item {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 6.dp, top = 0.dp, end = 6.dp, bottom = 0.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    )
                    {
                        val uriHandler = LocalUriHandler.current
                        val annotatedText = buildAnnotatedString {
                            pushStringAnnotation(
                                tag = "URL",
                                annotation = stringResource(R.string.CWAC_MergeAdapter_Url)
                            )
                            withStyle(
                                style = SpanStyle(
                                    color = Color.Blue,
                                    textDecoration = TextDecoration.Underline
                                )
                            ) {
                                append(stringResource(R.string.Apache_License))
                            }
                        }
                        ClickableText(text = annotatedText, onClick = {
                            navController.navigate(MainScreens.ApacheLicenseDetails.screen) {
                                popUpTo(MainScreens.ApacheLicenseDetails.screen) {
                                    inclusive = true
                                }
                            }
                        })

                    }
                }


                item { AppVersionOfHyperTrackLib() }
                item { HyperTrackLib() }
            }
        }
    }

}

/**
 * A paragraph of body text, black and padded like the texts of the About screen.
 */
@Composable
fun AboutBodyText(text: String) {
    // fillMaxWidth comes before padding, so the 12.dp inset is taken from inside the full width on
    // every side.
    Text(modifier = Modifier.fillMaxWidth().padding(12.dp),
        text = text,
        style = TextStyle(
            color = Color.Black,
            fontSize = 14.sp))
}

/**
 * The version of this app, the build's versionName, e.g. "App version 1.0".
 */
@Composable
fun AppVersionOfAndroid() {
    VersionHeading(stringResource(R.string.App_version) + " " + BuildConfig.VERSION_NAME)
}

/**
 * Credits the CWAC MergeAdapter library: its name, its maker and where it is published.
 */
@Composable
fun CwacMergeAdapter() {
    // Lines shown in order: the name, the CommonsWare credit, then the URL. The 6.dp bottom gap is
    // smaller than the 12.dp that HyperTrackLib uses at the end of the list, because a "developed
    // using" line and a license row follow here.
    LibraryCredit(R.string.CWAC_MergeAdapter, R.string.By_CommonsWare, R.string.CWAC_MergeAdapter_Url,
        bottom = 6.dp)
}

/**
 * Heading line of the SimpleFileChooser entry.
 */
@Composable
fun AppVersionOfSimpleFileChooser() {
    VersionHeading(stringResource(R.string.SimpleFileChooser))
}

/**
 * Heading line of the HyperTrack library entry.
 */
@Composable
fun AppVersionOfHyperTrackLib() {
    VersionHeading(stringResource(R.string.HyperTrackLib))
}

/**
 * Credits for the HyperTrack library entry: the MiGBase64 encoder it was developed with, where that
 * is published, and its copyright and licence notice, which is shown in full here instead of a link.
 */
@Composable
fun HyperTrackLib() {
    Column(modifier = Modifier.fillMaxWidth()) {
        AboutBodyText(text = stringResource(R.string.developed_using))
        LibraryCredit(R.string.MiGBase64, R.string.MiGBase64_URL, R.string.Base64_Copyright,
            bottom = 12.dp)
    }
}

/**
 * The centred bold heading that opens each group of the About details list.
 */
@Composable
private fun VersionHeading(text: String) {
    // Unlike AboutBodyText, the colour and weight are passed straight to Text rather than through
    // a TextStyle, and the text is centred across the full width.
    Text(modifier = Modifier.fillMaxWidth().padding(12.dp),
        text = text,
        textAlign = TextAlign.Center,
        fontWeight = FontWeight.Bold,
        color = Color.Black)
}

/**
 * A library's name in bold, then two plain lines about it.
 */
@Composable
private fun LibraryCredit(@StringRes name: Int, @StringRes line2: Int, @StringRes line3: Int, bottom: Dp) {
    // Only the bottom inset varies between callers; the sides are fixed at 12.dp and the top at
    // zero, so a credit sits directly under the text before it.
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(start = 12.dp, top = 0.dp, end = 12.dp, bottom = bottom)) {
        // The name uses 16.sp bold, a step above the 14.sp of the lines under it.
        Text(text = stringResource(name),
            style = TextStyle(
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold))
        // The two resource ids are drawn in parameter order with the same 14.sp black style, each
        // as its own Text, so each one starts on a new line.
        listOf(line2, line3).forEach {
            Text(text = stringResource(it),
                style = TextStyle(
                    color = Color.Black,
                    fontSize = 14.sp))
        }
    }
}
