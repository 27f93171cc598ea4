/*
 * Shows the Apache License 2.0 text on its own screen. ApacheLicenseDetails first writes this
 * screen's title, screen key, go-to button flag and back target into state holders that the caller
 * owns. It then lays out a full-size column holding a white card. LicenseAndroidView fills the
 * card with a scrolling column that emits the license's string resources in a fixed order through
 * two private helpers: LicenseHeading for bold 16sp lines and LicenseParagraph for 14sp body text.
 * Since all wording comes from stringResource, editing or translating the license means changing
 * resources, not this code.
 */
package com.dorrario.android.kcscout.viewcomponents.composables

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.dorrario.android.kcscout.MainScreens
import com.dorrario.android.kcscout.R

/**
 * The four MutableState parameters are written each time this function composes, so anything
 * reading them sees this screen's values for as long as it is shown.
 */
@Composable
fun ApacheLicenseDetails(

    appBarTitle : MutableState<String>,
    currentScreen : MutableState<String>,
    showGoToButton: MutableState<Boolean>,
    backNavigationOption: MutableState<String>,
    navController: NavController
) {
    // Update the shared app bar state for this screen
    appBarTitle.value = stringResource(R.string.Apache_License_title)
    // Records this screen's key from MainScreens as the current screen.
    currentScreen.value = MainScreens.ApacheLicenseDetails.screen
    // The go-to button is hidden on this screen.
    showGoToButton.value = false
    // Back navigation from this screen returns to the About details screen, which links here.
    backNavigationOption.value = MainScreens.AboutDetails.screen

    // Fills the screen and places the card at the top, centered horizontally.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,

        ) {
        // fillMaxHeight gives the card the full height left after its 12dp padding, so long text
        // scrolls inside the card rather than growing it.
        Card(
            modifier = Modifier
                .padding(12.dp)
                .fillMaxHeight(),
            colors = CardDefaults.cardColors(
                // Card background color
                containerColor = Color.White,
            )

        ) {
            Column(
                verticalArrangement = Arrangement.SpaceAround,
                horizontalAlignment = Alignment.Start
            ) {
                LicenseAndroidView()
            }
        }
    }
}

/**
 * The text of the Apache License, Version 2.0, in its own order, one Text per string resource. The
 * column scrolls, since the license is longer than the card.
 */
@Composable
fun LicenseAndroidView() {
    // verticalScroll is applied before padding, so the 12dp padding belongs to the scrolled
    // content and moves with the text.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(12.dp)
    ) {
        // Only the title block and the two URLs pass TextAlign.Center; every other line takes the
        // helpers' Start default.
        LicenseHeading(R.string.Apache_License_title, TextAlign.Center)
        LicenseHeading(R.string.Apache_version, TextAlign.Center)
        LicenseParagraph(R.string.Apache_License_Url, TextAlign.Center)
        LicenseHeading(R.string.Apache_terms_and_conditions, TextAlign.Center)

        // Section 1 is split into ten paragraph resources shown in this order; a new paragraph
        // needs both a resource and a call here.
        LicenseHeading(R.string.Apache_One_Definitions)
        LicenseParagraph(R.string.Apache_Definitions_P1)
        LicenseParagraph(R.string.Apache_Definitions_P2)
        LicenseParagraph(R.string.Apache_Definitions_P3)
        LicenseParagraph(R.string.Apache_Definitions_P4)
        LicenseParagraph(R.string.Apache_Definitions_P5)
        LicenseParagraph(R.string.Apache_Definitions_P6)
        LicenseParagraph(R.string.Apache_Definitions_P7)
        LicenseParagraph(R.string.Apache_Definitions_P8)
        LicenseParagraph(R.string.Apache_Definitions_P9)
        LicenseParagraph(R.string.Apache_Definitions_P10)

        LicenseHeading(R.string.Apache_CopyrightLicense2)
        LicenseParagraph(R.string.Apache_CopyrightLicense2_definition)

        LicenseHeading(R.string.Apache_Patent3)
        LicenseParagraph(R.string.Apache_Patent3_definition)

        // Section 4 has a lead paragraph followed by four item paragraphs, each stored as its own
        // resource.
        LicenseHeading(R.string.Apache_Redistribution4)
        LicenseParagraph(R.string.Apache_Redistribution4_definition)
        LicenseParagraph(R.string.Apache_Redistribution4_item1)
        LicenseParagraph(R.string.Apache_Redistribution4_item2)
        LicenseParagraph(R.string.Apache_Redistribution4_item3)
        LicenseParagraph(R.string.Apache_Redistribution4_item4)

        LicenseHeading(R.string.Apache_Submission5)
        LicenseParagraph(R.string.Apache_Submission5_definition)

        LicenseHeading(R.string.Apache_Trademarks6)
        LicenseParagraph(R.string.Apache_Trademarks6_definition)

        LicenseHeading(R.string.Apache_Warranty_Disclaimer7)
        LicenseParagraph(R.string.Apache_Warranty_Disclaimer7_definition)

        LicenseHeading(R.string.Apache_Limitation8)
        LicenseParagraph(R.string.Apache_Limitation8_definition)

        LicenseHeading(R.string.Apache_Additional_Liability9)
        LicenseParagraph(R.string.Apache_Additional_Liability9_definition)

        // This heading closes the terms and has no paragraph under it.
        LicenseHeading(R.string.Apache_End_of_Terms)

        // The appendix follows the terms and reuses the same heading and paragraph styles.
        LicenseHeading(R.string.Apache_Appendix_title)
        LicenseParagraph(R.string.Apache_apply_license)
        LicenseParagraph(R.string.Apache_copyright_owner)
        LicenseParagraph(R.string.Apache_Licensed_under)
        // Centered to match the URL in the title block.
        LicenseParagraph(R.string.Apache_License_2_0_Url, TextAlign.Center)
        LicenseParagraph(R.string.Apache_Unless_required)
    }
}

/**
 * A bold heading line of the license.
 */
@Composable
private fun LicenseHeading(@StringRes id: Int, textAlign: TextAlign = TextAlign.Start) {
    // fillMaxWidth is what makes textAlign visible, because a Text that wraps its content has no
    // spare width to align within. The 12dp top padding sets each heading apart from the paragraph
    // above it.
    Text(modifier = Modifier.fillMaxWidth().padding(top = 12.dp, bottom = 6.dp),
        text = stringResource(id),
        textAlign = textAlign,
        style = TextStyle(
            color = Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold))
}

/**
 * A paragraph of the license.
 */
@Composable
private fun LicenseParagraph(@StringRes id: Int, textAlign: TextAlign = TextAlign.Start) {
    // Paragraphs carry only 6dp bottom padding, so consecutive paragraphs sit 6dp apart, while a
    // heading after a paragraph sits 18dp below it.
    Text(modifier = Modifier.fillMaxWidth().padding(bottom = 6.dp),
        text = stringResource(id),
        textAlign = textAlign,
        style = TextStyle(
            color = Color.Black,
            fontSize = 14.sp))
}
