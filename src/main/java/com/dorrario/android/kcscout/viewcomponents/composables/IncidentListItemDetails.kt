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
import com.dorrario.android.kcscout.viewcomponents.viewModels.IncidentDetailViewSummaryViewModel

@Composable
fun IncidentListItemDetails(
    appBarTitle: MutableState<String>,
    currentScreen: MutableState<String>,
    showGoToButton: MutableState<Boolean>,
    backNavigationOption: MutableState<String>,
    navController: NavController,
    ctx: Context,
    incidentDetailViewModel : IncidentDetailViewSummaryViewModel = viewModel()
) {

    // Collection is tied to the lifecycle and stops below STARTED, so no updates are applied while
    // this screen is in the background.
    val uiState by incidentDetailViewModel.uiState.collectAsStateWithLifecycle()

    // Each recomposition writes these shared states again, keeping the title in step with the
    // latest loaded description.
    currentScreen.value = MainScreens.IncidentListItemDetails.screen

    appBarTitle.value = uiState.details.description ?: ""

    showGoToButton.value = true

    if (uiState.isDataNotFound) {
        val notFound = stringResource(R.string.ITEM_NOT_FOUND)
        // With a Unit key the effect starts once per entry into this branch, so recompositions do
        // not repeat the navigation or the toast.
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
            alertDetailViewModel = incidentDetailViewModel,
            ctx = ctx
        )
    }

}
