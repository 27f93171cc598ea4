/*
 * Builds the Alerts screen from the UI state in AlertsDataViewModel. That state is collected with
 * lifecycle awareness, so updates pause while the screen is not at least started. On each
 * composition, Alerts writes the app bar title, hides the go-to button and records its route in
 * the caller's shared MutableState holders. It then stacks three tappable rows for incidents,
 * planned events and current roadwork. Each row shows a count string from the UI state and greys
 * it out while that count is the none or loading text. On tap, each row stores Alerts as the back
 * target before navigating to the matching list screen.
 */
package com.dorrario.android.kcscout.viewcomponents.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.dorrario.android.kcscout.MainScreens
import com.dorrario.android.kcscout.R
import com.dorrario.android.kcscout.ui.theme.Gray
import com.dorrario.android.kcscout.ui.theme.White
import com.dorrario.android.kcscout.viewcomponents.viewModels.AlertsDataViewModel

/**
 * Heading text for the Alerts string, white with 12 dp side padding. The ColumnScope receiver
 * means it can only be called from inside a Column's content.
 */
@Composable
fun ColumnScope.AlertsTitle() {
    Text(
        text = stringResource(R.string.Alerts),
        modifier = Modifier.padding(horizontal = 12.dp),
        color = Color.White
    )
}
/**
 * Same white, 12 dp padded style as AlertsTitle, showing the other-info category string.
 */
@Composable
fun ColumnScope.OtherInfoCategoryTitle() {
    Text(
        stringResource(R.string.other_info_category),
        modifier = Modifier.padding(horizontal = 12.dp),
        color = Color.White
    )
}

/**
 * The four MutableState parameters are owned by the caller and shared with the app bar and
 * navigation host; this screen only writes them. alertsViewModel defaults to viewModel(), which
 * returns the instance scoped to the nearest ViewModelStoreOwner, so the same model is reused
 * across recompositions.
 */
@Composable
fun Alerts(
    appBarTitle: MutableState<String>,
    currentScreen: MutableState<String>,
    showGoToButton: MutableState<Boolean>,
    backNavigationOption: MutableState<String>,
    navigationController: NavController,
    alertsViewModel: AlertsDataViewModel = viewModel()
) {
    // These writes sit in the composable body, so they repeat on every recomposition. That keeps
    // the title, the go-to button visibility and the current route pointing at this screen
    // whenever Alerts is on display.
    appBarTitle.value = stringResource(R.string.app_title_Alerts)
    showGoToButton.value = false
    currentScreen.value = MainScreens.Alerts.screen

    //alerts data
    val alertsUiState = alertsViewModel.uiState.collectAsStateWithLifecycle()

    // Each category is a header card row followed by a button row, except current roadwork, which
    // has only its button row.
    Column(
        modifier = Modifier
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        //incidents alerts
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 6.dp),
            horizontalArrangement = Arrangement.Absolute.Left,
            verticalAlignment = Alignment.Top,
        ) {
            // Gray, square-cornered header card with 6 dp elevation; the planned events header
            // uses the same style.
            ElevatedCard(
                modifier = Modifier
                    .fillMaxWidth(),
                shape = RectangleShape,
                colors = CardDefaults.elevatedCardColors(
                    containerColor = Gray,
                ),
                elevation = CardDefaults.elevatedCardElevation(
                    defaultElevation = 6.dp,
                ),
            ) {
                Text(
                    text = stringResource(R.string.incident_alert),
                    modifier = Modifier
                        .padding(horizontal = 3.dp, vertical = 3.dp),
                    fontSize = 24.sp,
                    textAlign = TextAlign.Start,
                )
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // The back target is written before navigate so the incidents list can read it and
            // return to Alerts. The button is disabled, and onClick cannot fire, while
            // isIncidentsOptionEnabled is false.
            TextButton(
                onClick = {
                    backNavigationOption.value = MainScreens.Alerts.screen
                    navigationController.navigate(route = MainScreens.IncidentsList.screen) {
                        // popUpTo with inclusive = true removes an existing IncidentsList entry
                        // and everything above it before the new one is pushed, so repeated visits
                        // leave a single copy on the back stack. If the route is not on the stack,
                        // nothing is popped.
                        popUpTo(MainScreens.IncidentsList.screen) {
                            inclusive = true
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp)
                    .padding(horizontal = 6.dp),
                enabled = alertsUiState.value.isIncidentsOptionEnabled,
                shape = RectangleShape,
                colors = ButtonDefaults.textButtonColors(
                    containerColor = White,
                ),
                border = BorderStroke(1.dp, Color.Black),
            ) {
                // Label and count share one colour, chosen by exact string match against the
                // localized none and loading texts. Either of those texts shows grey, while any
                // other value, such as 3, shows black. A count formatted differently from those
                // resources stays black.
                val eventCountValue = alertsUiState.value.incidentsCount
                val color =
                    if (eventCountValue == stringResource(R.string.none) ||
                        eventCountValue == stringResource(R.string.loading)
                    ) Color.Gray
                    else Color.Black
                // No content description, since the text label beside the icon names the category.
                Image(
                    painter = painterResource(R.drawable.event_incident_icon),
                    contentDescription = null,
                    modifier = Modifier.size(36.dp),
                )
                Spacer(modifier = Modifier.size(ButtonDefaults.IconSpacing))
                Text(
                    text = stringResource(R.string.incidents),
                    color = color,
                    fontSize = 24.sp,
                    textAlign = TextAlign.Center,
                )
                // The weighted spacer takes all width left in the button's row content, pushing
                // the count to the right edge.
                Spacer(modifier = Modifier.weight(1f))
                // Reads the same incidentsCount already held in eventCountValue.
                Text(
                    text = alertsUiState.value.incidentsCount,
                    color = color,
                    fontSize = 24.sp,
                    textAlign = TextAlign.End,
                )
            }
        }

        //planned events alerts
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 6.dp, top = 12.dp, end = 6.dp),
            horizontalArrangement = Arrangement.Absolute.Left,
            verticalAlignment = Alignment.Top,
        ) {
            // Header card for planned events, styled like the incidents header.
            ElevatedCard(
                modifier = Modifier
                    .fillMaxWidth(),
                shape = RectangleShape,
                colors = CardDefaults.elevatedCardColors(
                    containerColor = Gray,
                ),
                elevation = CardDefaults.elevatedCardElevation(
                    defaultElevation = 6.dp,
                ),
            ) {
                Text(
                    text = stringResource(R.string.PlannedEvents),
                    modifier = Modifier
                        .padding(horizontal = 3.dp, vertical = 3.dp),
                    fontSize = 24.sp,
                    textAlign = TextAlign.Start,
                )
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // Same flow as the incidents button: record Alerts as the back target, then navigate
            // to PlannedEventsList, replacing any copy already on the back stack. The button is
            // enabled by isPlannedEventOptionEnabled.
            TextButton(
                onClick = {
                    backNavigationOption.value = MainScreens.Alerts.screen
                    navigationController.navigate(route = MainScreens.PlannedEventsList.screen) {
                        popUpTo(MainScreens.PlannedEventsList.screen) {
                            inclusive = true
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp)
                    .padding(horizontal = 6.dp),
                enabled = alertsUiState.value.isPlannedEventOptionEnabled,
                shape = RectangleShape,
                colors = ButtonDefaults.textButtonColors(
                    containerColor = White,
                ),
                border = BorderStroke(1.dp, Color.Black),
            ) {
                // Grey for the none or loading text, black otherwise, using plannedEventCount.
                val eventCountValue = alertsUiState.value.plannedEventCount
                val color = if (eventCountValue == stringResource(R.string.none) ||
                    eventCountValue == stringResource(R.string.loading)
                ) Color.Gray
                else Color.Black
                Image(
                    painter = painterResource(R.drawable.event_planned_event_icon),
                    contentDescription = null,
                    modifier = Modifier.size(36.dp),
                )
                Spacer(modifier = Modifier.size(ButtonDefaults.IconSpacing))
                // Unlike the incidents label, no textAlign is set here.
                Text(
                    text = stringResource(R.string.PlannedEvents),
                    color = color,
                    fontSize = 24.sp,
                )
                // Pushes the planned event count to the right edge.
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = alertsUiState.value.plannedEventCount,
                    color = color,
                    fontSize = 24.sp,
                    textAlign = TextAlign.End,
                )
            }
        }

        //current roadwork alerts
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // This button is 125 dp tall and padded 6 dp on every side, unlike the 100 dp buttons
            // above, so its top padding also spaces it from the planned events row. It is enabled
            // by isCurrentRoadworkOptionEnabled and navigates the same way as the other two.
            TextButton(
                onClick = {
                    backNavigationOption.value = MainScreens.Alerts.screen
                    navigationController.navigate(route = MainScreens.CurrentRoadworkList.screen) {
                        popUpTo(MainScreens.CurrentRoadworkList.screen) {
                            inclusive = true
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(125.dp)
                    .padding(6.dp),
                enabled = alertsUiState.value.isCurrentRoadworkOptionEnabled,
                shape = RectangleShape,
                colors = ButtonDefaults.textButtonColors(
                    containerColor = White,
                ),
                border = BorderStroke(1.dp, Color.Black),
            ) {
                // Same none or loading grey rule, applied to currentRoadworkCount.
                val eventCountValue = alertsUiState.value.currentRoadworkCount
                val color = if (eventCountValue == stringResource(R.string.none) ||
                    eventCountValue == stringResource(R.string.loading)
                ) Color.Gray
                else Color.Black
                // Uses the construction map layer icon for this category.
                Image(
                    painter = painterResource(R.drawable.construction_map_layer_icon1),
                    contentDescription = null,
                    modifier = Modifier.size(36.dp),
                )
                Spacer(modifier = Modifier.size(ButtonDefaults.IconSpacing))
                Text(
                    text = stringResource(R.string.CurrentRoadwork),
                    color = color,
                    fontSize = 24.sp,
                )
                Spacer(modifier = Modifier.weight(1f))
                // Count text right-aligned after the weighted spacer, in the colour chosen above.
                Text(
                    text = alertsUiState.value.currentRoadworkCount,
                    color = color,
                    fontSize = 24.sp,
                    textAlign = TextAlign.End,
                )
            }
        }
    }
}
