/*
 * Shows the current roadwork list screen. It first writes the app-bar title, the screen name, the
 * go-to button flag and the back target into states owned by the caller. It then lists each
 * placemark from the view model's UI state as a bordered button. Tapping a row stores the
 * placemark's event id and a selection type in ActivityManager before navigating, so the details
 * screen can read the selection from there.
 */
package com.dorrario.android.kcscout.viewcomponents.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.dorrario.android.kcscout.MainScreens
import com.dorrario.android.kcscout.R
import com.dorrario.android.kcscout.datalibrary.ActivityManager
import com.dorrario.android.kcscout.ui.theme.White
import com.dorrario.android.kcscout.viewcomponents.viewModels.CurrentRoadworkListDataViewModel

@Composable
fun CurrentRoadworkList(
    appBarTitle: MutableState<String>,
    currentScreen: MutableState<String>,
    showGoToButton: MutableState<Boolean>,
    backNavigationOption: MutableState<String>,
    navController: NavController,
    currentRoadworkListDataViewModel: CurrentRoadworkListDataViewModel = viewModel())
{
    // These writes run on every recomposition and update state the caller owns, which keeps the
    // app bar and back handling matched to this screen while it is shown.
    appBarTitle.value = stringResource(R.string.app_title_CurrentRoadwork)
    showGoToButton.value = false
    currentScreen.value = MainScreens.CurrentRoadworkList.screen
    // Back from this list leads to the Alerts screen.
    backNavigationOption.value = MainScreens.Alerts.screen
    // The state only updates while the lifecycle is at least STARTED, and each new emission
    // recomposes the list.
    val uiState = currentRoadworkListDataViewModel.uiState.collectAsStateWithLifecycle()
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally)
    {
        // This is read here, in composable scope, because stringResource cannot be called inside
        // the non-composable onClick lambda below.
        val selectionType = stringResource(R.string.selectionType_CurrentRoadwork)
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth())
        {
            // An empty list shows nothing, and the screen has no empty-state message.
            val placemarks = uiState.value.selectedListItems
            // Rows are built by index, so three placemarks give indices 0, 1 and 2.
            items(placemarks.size) { index ->
                val placemark = placemarks[index]
                // The back target is set to this list so that going back from the details screen
                // returns here. The id and type are set before navigate so the details screen
                // finds them already stored.
                TextButton(
                    onClick = {
                        backNavigationOption.value = MainScreens.CurrentRoadworkList.screen
                        ActivityManager.setSelectedItemId(placemark.eventId)
                        ActivityManager.setSelectedType(selectionType)
                        navController.navigate(MainScreens.CurrentRoadworkListItemDetails.screen)
                        {
                            // If a details entry is already on the back stack, it and everything
                            // above it are popped first, so repeated taps keep at most one details
                            // entry.
                            popUpTo(MainScreens.CurrentRoadworkListItemDetails.screen)
                                { inclusive = true }
                        }
                    },//end onClick
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(6.dp),
                    shape= RectangleShape,
                    colors = ButtonDefaults.textButtonColors(containerColor = White),
                    border = BorderStroke(1.dp, Color.Black))
                {
                    // A null content description makes accessibility services skip this decorative
                    // icon.
                    Image(
                        painter = painterResource(R.drawable.construction_map_layer_icon1),
                        contentDescription = null)
                    Spacer(modifier = Modifier.size(ButtonDefaults.IconSpacing))
                    Column(
                        horizontalAlignment = Alignment.Start)
                    {
                        Text(
                            text = placemark.name,
                            color = Color.Black,
                            fontWeight = FontWeight.ExtraBold,
                            textAlign = TextAlign.Left)
                        Text(
                            text = placemark.description,
                            color = Color.Black,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Left)
                    }
                    // The button content is a row, so this weighted spacer takes the remaining
                    // width and keeps the icon and text against the start edge.
                    Spacer(modifier = Modifier.weight(1f))
                }
            }//end items()
        }//end LazyColumn
    }//end Column

}//end CurrentRoadworkList()
