/*
 * Passes newState unchanged to the map view model's satellite view setting and suspends until that
 * update returns.
 */
package com.dorrario.android.kcscout

import com.dorrario.android.kcscout.viewcomponents.viewModels.MapDataViewModel

internal suspend fun setSatelliteViewSetting(
    mapDataViewModel: MapDataViewModel,
    newState: Boolean) {
    mapDataViewModel.updateMapSettings_SatelliteViewSetting(newState)
}
