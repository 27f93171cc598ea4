/*
 * Lets a DisposableEffect notify MapDataViewModel through mapViewDisposed once the effect is
 * disposed.
 */
package com.dorrario.android.kcscout.viewcomponents.composables

import androidx.compose.runtime.DisposableEffectResult

import com.dorrario.android.kcscout.viewcomponents.viewModels.MapDataViewModel

class MapViewDisposer(private val mapDataViewModel: MapDataViewModel) : DisposableEffectResult {
    override fun dispose() {
        mapDataViewModel.mapViewDisposed()
    }
}
