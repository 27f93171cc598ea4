package com.dorrario.android.kcscout.viewcomponents.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.dorrario.android.kcscout.BuildConfig
import com.dorrario.android.kcscout.MainScreens
import com.dorrario.android.kcscout.R

/**
 * The three MutableState parameters are owned by the caller and may be shared with other screens;
 * this function only writes them and never reads them.
 */
@Composable
fun About(appBarTitle: MutableState<String>,
          currentScreen: MutableState<String>,
          showGoToButton: MutableState<Boolean>,
          navController: NavController) {

    // These writes run during composition rather than inside an effect, so they repeat on every
    // recomposition; writing the same values each time keeps the result unchanged.
    appBarTitle.value = stringResource(R.string.About_this_app)
    // Records this screen's route string so the caller can tell which screen is showing.
    currentScreen.value = MainScreens.About.screen
    // Turns the go-to button flag off while this screen is composed.
    showGoToButton.value = false

    Column (modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally) {

        Card(
            modifier = Modifier.padding(12.dp),
            colors =  CardDefaults.cardColors(
                containerColor = Color.White),
        ) {
            // A LazyColumn lets the card's content scroll when the text is taller than the screen;
            // each item below becomes one row, in the order written.
            LazyColumn() {
                item {
                    // Joins the release-version label, a space and BuildConfig.VERSION_NAME; with
                    // a version name of 2.1, the line reads as the label followed by " 2.1".
                    Text(modifier = Modifier.fillMaxWidth().padding(12.dp),
                        text = stringResource(R.string.Release_version) + " " + BuildConfig.VERSION_NAME,
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Bold,
                        color = Color.Black)
                }
                item {
                    // Each divider is inset 16 dp on both sides and drawn 1.5 dp thick, separating
                    // the version, description, licence and link sections.
                    HorizontalDivider(
                        modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                        thickness = 1.5.dp)
                }
                item {
                    Text(modifier = Modifier.fillMaxWidth().padding(12.dp),
                        text = stringResource(R.string.Description),
                        style = TextStyle(color = Color.Black,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold)
                    )
                }
                item {
                    Text(modifier = Modifier.fillMaxWidth().padding(12.dp),
                        text = stringResource(R.string.About_this_app_description),
                        style = TextStyle(color = Color.Black,
                            fontSize = 14.sp))
                }
                item {
                    HorizontalDivider(
                        modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                        thickness = 1.5.dp)
                }
                item {
                    Text(modifier = Modifier.fillMaxWidth().padding(12.dp),
                        text = stringResource(R.string.Licenses),
                        style = TextStyle(
                            color = Color.Black,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold))
                }
                item {
                    Text(modifier = Modifier.fillMaxWidth().padding(12.dp),
                        text = stringResource(R.string.No_warranty_provided),
                        style = TextStyle(
                            color = Color.Black,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold))
                }
                item {
                    Text(modifier = Modifier.fillMaxWidth().padding(12.dp),
                        text = stringResource(R.string.Copyright),
                        style = TextStyle(
                            color = Color.Black,
                            fontSize = 16.sp))
                }
                item {
                    HorizontalDivider(
                        modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                        thickness = 1.5.dp)
                }
                item {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(12.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top) {

                        val uriHandler = LocalUriHandler.current

                        val annotatedLinkString: AnnotatedString = buildAnnotatedString {

                            val asset = "file:///android_asset/Licences.html"

                            // Tag the underlined link text with the licences asset
                            pushStringAnnotation(
                                tag = "URL",
                                annotation = asset
                            )
                            // Only the Tap_here text gets the blue underlined style, marking it as
                            // the link part of the line.
                            withStyle(
                                style = SpanStyle(
                                    color = Color.Blue,
                                    textDecoration = TextDecoration.Underline
                                )
                            ) {
                                append(stringResource(R.string.Tap_here))
                            }
                            // pop closes the annotation opened above, so the tap_info text
                            // appended next lies outside the tagged range and keeps the default
                            // style.
                            pop()
                            append(stringResource(R.string.tap_info))
                        }
                        // Any tap on the text opens the licence details screen
                        ClickableText(
                            text = annotatedLinkString,
                            onClick = {
                                navController.navigate(MainScreens.AboutDetails.screen) {
                                    // popUpTo with inclusive = true removes any existing
                                    // AboutDetails entry, and everything above it, from the back
                                    // stack before pushing the new one, so repeated taps do not
                                    // stack duplicate detail screens; if no such entry exists,
                                    // nothing is popped.
                                    popUpTo (MainScreens.AboutDetails.screen) {
                                        inclusive = true } }
                            }
                        )
                    }
                }
                // The empty string still takes up one line of 16 sp text plus 12 dp padding on
                // each side, which leaves blank space below the link row at the end of the list.
                item {
                    Text(modifier = Modifier.fillMaxWidth().padding(12.dp),
                        text = "",
                        style = TextStyle(
                            color = Color.Black,
                            fontSize = 16.sp))
                }
            }
        }
    }
}
