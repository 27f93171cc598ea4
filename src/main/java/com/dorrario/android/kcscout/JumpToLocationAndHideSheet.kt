/*
 * Joins the location and map view models so a single suspend call recenters the map.
 */
package com.dorrario.android.kcscout

import androidx.compose.material3.SheetState
import com.dorrario.android.kcscout.viewcomponents.viewModels.LocationDataViewModel
import com.dorrario.android.kcscout.viewcomponents.viewModels.MapDataViewModel

// Moves the map to the tracked location, then hides the sheet
internal suspend fun jumpToLocationAndHideSheet(
    mapDataViewModel: MapDataViewModel,
    locationDataViewModel: LocationDataViewModel,
    sheetState: SheetState
) {
    // Reads a one-time snapshot, so location updates arriving during this call are not seen.
    val locationUiState = locationDataViewModel.uiState.value
    mapDataViewModel.jumpToCurrentLocation(locationUiState.trackedLocation)
    // Runs only after the map call returns, so if that call throws, the sheet stays open.
    sheetState.hide()
}
