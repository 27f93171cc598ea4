/*
 * A suspending pass-through that sends the new traffic congestion layer flag to the map data view
 * model.
 */
package com.dorrario.android.kcscout

import com.dorrario.android.kcscout.viewcomponents.viewModels.MapDataViewModel

suspend fun setTrafficCongestionLayer(model: MapDataViewModel, newState: Boolean) {
    model.updateTrafficCongestionLayerOption(newState)
}
