/*
 * Forwards the item string, with no check for empty or unknown values, to the map view model's
 * home view setting.
 */
package com.dorrario.android.kcscout

import com.dorrario.android.kcscout.viewcomponents.viewModels.MapDataViewModel

internal suspend fun setHomeViewSetting(
    mapDataViewModel: MapDataViewModel,
    item: String) {
    mapDataViewModel.updateMapSettings_HomeViewSetting(item)
}
