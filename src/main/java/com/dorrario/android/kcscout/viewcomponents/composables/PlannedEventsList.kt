/*
 * Shows the planned events from PlannedEventListDataViewModel's UI state as a scrollable list, and
 * opens an event's detail screen when its row is tapped. On every composition it writes the
 * app-bar title, the current screen, the go-to button flag and the back target into MutableState
 * holders owned by the caller. A tap stores the event id and the selection type in ActivityManager
 * and only then navigates, so both values are already set when the details destination is opened.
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
import androidx.compose.foundation.lazy.items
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
import com.dorrario.android.kcscout.viewcomponents.viewModels.PlannedEventListDataViewModel

@Composable
fun PlannedEventsList(
    appBarTitle: MutableState<String>,
    currentScreen: MutableState<String>,
    showGoToButton: MutableState<Boolean>,
    backNavigationOption: MutableState<String>,
    navController: NavController,
    plannedEventListDataViewModel: PlannedEventListDataViewModel = viewModel()
) {
    // These writes run on every recomposition, not just once, so they overwrite whatever another
    // screen left in the shared holders; while this list is shown, back navigation points to
    // Alerts.
    appBarTitle.value = stringResource(R.string.app_title_PlannedEvents)
    showGoToButton.value = false
    currentScreen.value = MainScreens.PlannedEventsList.screen
    backNavigationOption.value = MainScreens.Alerts.screen

    // Collection is tied to the lifecycle, so emissions update the list only while the lifecycle
    // is at least STARTED.
    val uiState = plannedEventListDataViewModel.uiState.collectAsStateWithLifecycle()

    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Resolved here rather than inside onClick, because stringResource is a composable call
        // and cannot run in a click lambda.
        val selectionType = stringResource(R.string.selectionType_PlannedEvents)

        LazyColumn(
            modifier = Modifier.fillMaxWidth()
        ) {

            // Each element of selectedListItems becomes one row, and an empty list renders no rows
            // at all.
            items(uiState.value.selectedListItems) { placemark ->
                TextButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(6.dp),
                    border = BorderStroke(1.dp, Color.Black),
                    shape = RectangleShape,
                    colors = ButtonDefaults.textButtonColors(containerColor = White),
                    onClick = {
                        backNavigationOption.value = MainScreens.PlannedEventsList.screen
                        ActivityManager.setSelectedItemId(placemark.eventId)
                        ActivityManager.setSelectedType(selectionType)
                        navController.navigate(MainScreens.PlannedEventListItemDetails.screen) {
                            // Before this, the handler switches the back target to this list.
                            // popUpTo with inclusive removes any existing details entry from the
                            // back stack before the new one is pushed, so repeated taps leave only
                            // one details screen.
                            popUpTo(MainScreens.PlannedEventListItemDetails.screen) { inclusive = true }
                        }
                    }
                ) {

                    // A null contentDescription marks the icon as decorative, so accessibility
                    // services skip it.
                    Image(
                        painter = painterResource(id = R.drawable.event_planned_event_icon),
                        contentDescription = null
                    )

                    Spacer(Modifier.size(ButtonDefaults.IconSpacing))

                    Column(horizontalAlignment = Alignment.Start) {
                        Text(
                            text = placemark.name,
                            color = Color.Black,
                            fontWeight = FontWeight.ExtraBold,
                            textAlign = TextAlign.Left
                        )
                        Text(
                            text = placemark.description,
                            color = Color.Black,
                            fontWeight = FontWeight.W400,
                            textAlign = TextAlign.Left
                        )
                    }

                    // TextButton content is laid out in a row, so this weighted spacer takes the
                    // leftover width and keeps the icon and text at the start.
                    Spacer(modifier = Modifier.weight(1F))
                }
            }
        }
    }
}
