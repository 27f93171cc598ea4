package com.dorrario.android.kcscout.viewcomponents.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.dorrario.android.kcscout.MainScreens
import com.dorrario.android.kcscout.R

/**
 * Writes the shared app bar state on every composition, then shows the license text inside a white
 * card.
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
    currentScreen.value = MainScreens.ApacheLicenseDetails.screen
    // The go-to button stays hidden while this screen is shown.
    showGoToButton.value = false
    // Back navigation from this screen returns to the About screen rather than the previous back
    // stack entry.
    backNavigationOption.value = MainScreens.AboutDetails.screen

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,

        ) {
        // fillMaxHeight lets the card stretch to the full height of the outer column.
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
