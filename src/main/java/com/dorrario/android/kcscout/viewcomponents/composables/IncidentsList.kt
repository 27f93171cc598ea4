/*
 * Shows the incidents screen as a list. On every composition it writes this screen's app-bar
 * title, current-screen name, go-to-button flag and back target into state that the caller owns.
 * It then collects the view model's UI state and draws each selected list item as a full-width
 * bordered button with an icon, a name and a description. Tapping a row sets the back target to
 * this list and stores the item's event id and the incidents selection type in ActivityManager,
 * and only then navigates to the item details route.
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
import androidx.compose.runtime.getValue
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
import com.dorrario.android.kcscout.viewcomponents.viewModels.IncidentListDataViewModel

/**
 * The view model defaults to the instance that viewModel() returns for the current owner, so a
 * caller can pass a different one.
 */
@Composable
fun IncidentsList(
    appBarTitle: MutableState<String>,
    currentScreen: MutableState<String>,
    showGoToButton: MutableState<Boolean>,
    backNavigationOption: MutableState<String>,
    navController: NavController,
    incidentListDataViewModel: IncidentListDataViewModel = viewModel()
) {
    // These writes run on every recomposition, so this screen's values replace whatever another
    // screen set. While the list is showing, Back points to Alerts.
    appBarTitle.value = stringResource(R.string.incidents)
    showGoToButton.value = false
    currentScreen.value = MainScreens.IncidentsList.screen
    backNavigationOption.value = MainScreens.Alerts.screen

    // Updates are collected only while the lifecycle is at least started, and each new uiState
    // recomposes the list.
    val uiState by incidentListDataViewModel.uiState.collectAsStateWithLifecycle()

    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This is read here because stringResource is composable and cannot be called inside the
        // onClick lambda.
        val selectedType = stringResource(R.string.selectionType_Incidents)

        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // An empty selectedListItems renders an empty column with no placeholder.
            items(uiState.selectedListItems) { item ->
                    TextButton(
                        onClick = {
                            backNavigationOption.value = MainScreens.IncidentsList.screen

                            ActivityManager.setSelectedItemId(item.eventId)
                            ActivityManager.setSelectedType(selectedType)

                            navController.navigate(MainScreens.IncidentListItemDetails.screen) {
                                // Popping the details route inclusively before pushing it leaves
                                // at most one details entry on the back stack.
                                popUpTo(MainScreens.IncidentListItemDetails.screen) {
                                    inclusive = true
                                }

                            }
                        },
                        Modifier.fillMaxWidth().padding(6.dp),
                        shape = RectangleShape,
                        colors = ButtonDefaults.textButtonColors(
                            containerColor = White
                        ),
                        border = BorderStroke(1.dp, Color.Black)
                    ) {
                        // A null description marks the icon as decorative for accessibility
                        // services.
                        Image(
                            painter = painterResource(R.drawable.event_incident_icon),
                            contentDescription = null
                        )
                        Spacer(Modifier.size(ButtonDefaults.IconSpacing))
                        Column(
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = item.name, color = Color.Black, fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Left
                            )
                            Text(
                                text = item.description, color = Color.Black, fontWeight = FontWeight.W400, textAlign = TextAlign.Left
                            )
                        }
                        // The weighted spacer fills the leftover row width, so the icon and text
                        // stay at the start of the button.
                        Spacer(Modifier.weight(1f))
                    }
            }
        }
    }

}
