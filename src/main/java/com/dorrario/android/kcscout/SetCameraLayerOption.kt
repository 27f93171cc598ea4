/*
 * Passes newState unchanged to MapDataViewModel.updateCameraLayerOption and suspends until that
 * update returns.
 */
package com.dorrario.android.kcscout

import com.dorrario.android.kcscout.viewcomponents.viewModels.MapDataViewModel

internal suspend fun setCameraLayerOption(
    mapDataViewModel: MapDataViewModel,
    newState: Boolean) {
    mapDataViewModel.updateCameraLayerOption(newState)
}
