/*
 * Shows a planned event's details from the view model's uiState and sets the shared app-bar state
 * the caller passes in. On every composition it writes this screen's name, the event description
 * as the title, and a visible go-to button. When the state reports the data as not found, it shows
 * a short toast and navigates back. Once the data is loaded, it hands the state to
 * ListItemDetails.
 */
package com.dorrario.android.kcscout.viewcomponents.composables

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import com.dorrario.android.kcscout.MainScreens
import com.dorrario.android.kcscout.R
import com.dorrario.android.kcscout.viewcomponents.viewModels.PlannedEventDetailViewSummaryViewModel

@Composable
fun PlannedEventListItemDetails(
    appBarTitle: MutableState<String>,
    currentScreen: MutableState<String>,
    showGoToButton: MutableState<Boolean>,
    backNavigationOption: MutableState<String>,
    navController: NavController,
    ctx: Context,
    plannedEventDetailViewModel: PlannedEventDetailViewSummaryViewModel = viewModel()
) {
    // Collects the state only while the lifecycle is at least started, so each new uiState value
    // recomposes this function.
    val state = plannedEventDetailViewModel.uiState.collectAsStateWithLifecycle()

    currentScreen.value = MainScreens.PlannedEventListItemDetails.screen
    // A null description leaves the title empty rather than stale.
    appBarTitle.value = state.value.details.description ?: ""

    showGoToButton.value = true

    if (state.value.isDataNotFound)  {
        val notFound = stringResource(R.string.ITEM_NOT_FOUND)
        // Keyed on Unit, so the toast and navigating back start once per entry into composition,
        // not on each recomposition.
        LaunchedEffect(key1 = Unit) {
            Toast.makeText(
                ctx, notFound, Toast.LENGTH_SHORT
            ).show()
            // popping up to it inclusively also takes this screen off the back stack
            navController.navigate(backNavigationOption.value) { popUpTo(backNavigationOption.value) { inclusive = true } }
        }
    }

    // While neither flag is set, only the app-bar values change and no body is drawn.
    if (state.value.isDataLoaded) {
        ListItemDetails(uiState = state.value,
            alertDetailViewModel = plannedEventDetailViewModel, ctx = ctx)
    }
}
