package com.dorrario.android.kcscout.viewcomponents.composables

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.dorrario.android.kcscout.MainScreens
import com.dorrario.android.kcscout.R
import com.dorrario.android.kcscout.viewcomponents.viewModels.RoadworkDetailViewSummaryViewModel

@Composable
fun CurrentRoadWorkItemDetails(
    appBarTitle: MutableState<String>,
    currentScreen: MutableState<String>,
    showGoToButton: MutableState<Boolean>,
    backNavigationOption: MutableState<String>,
    navController: NavController,
    ctx: Context,
    roadWorkViewModel: RoadworkDetailViewSummaryViewModel = viewModel()
) {

    // Collection runs only while the lifecycle is at least STARTED, so state updates pause while
    // the screen is in the background.
    val uiState by roadWorkViewModel.uiState.collectAsStateWithLifecycle()

    // These hoisted states are rewritten on every recomposition, so the app bar title tracks the
    // current description as details arrive.
    currentScreen.value = MainScreens.CurrentRoadworkListItemDetails.screen

    appBarTitle.value = uiState.details.description ?: ""

    showGoToButton.value = true

    if (uiState.isDataNotFound) {
        val notFound = stringResource(R.string.ITEM_NOT_FOUND)
        // Keyed on Unit, this shows the toast and navigates once while the not-found branch stays
        // composed, not once per recomposition.
        LaunchedEffect(Unit) {
            Toast.makeText(ctx, notFound, Toast.LENGTH_SHORT).show()
            // Item is missing: go back to the previous screen
            // popping up to it inclusively also takes this screen off the back stack
            navController.navigate(backNavigationOption.value) { popUpTo(backNavigationOption.value) { inclusive = true } }
        }
    }

    if (uiState.isDataLoaded) {
        // only allow display of details if application data has been loaded
        ListItemDetails(
            uiState = uiState,
            alertDetailViewModel = roadWorkViewModel,
            ctx = ctx
        )
    }

}
