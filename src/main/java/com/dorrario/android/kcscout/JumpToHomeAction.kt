/*
 * Moves the map to the configured home and hands along the location that the location view model
 * currently tracks.
 */
package com.dorrario.android.kcscout

import com.dorrario.android.kcscout.viewcomponents.viewModels.LocationDataViewModel
import com.dorrario.android.kcscout.viewcomponents.viewModels.MapDataViewModel

internal class JumpToHomeAction(
    private val mapDataViewModel: MapDataViewModel,
    private val locationDataViewModel: LocationDataViewModel,
) {
    suspend operator fun invoke() {
        // The state is read once, when invoke runs, and that value is what the jump uses.
        val trackedLocation = locationDataViewModel.uiState.value.trackedLocation
        mapDataViewModel.jumpToConfiguredHome(trackedLocation)
    }
}
