/*
 * Hides the sheet first, then passes the current address, city, state and custom-location flag
 * values to the model's findLocation.
 */
package com.dorrario.android.kcscout

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

import com.dorrario.android.kcscout.viewcomponents.viewModels.MapDataViewModel

suspend fun hideAndFindLocation(sheetState: SheetState, model: MapDataViewModel, streetAddressText: MutableState<String>, nameOfCityText: MutableState<String>, stateText: MutableState<String>,  isApplyAsCustomLocationEnabled: MutableState<Boolean>) {
    // The values are read only after hide returns; if the coroutine is cancelled here,
    // findLocation never runs.
    sheetState.hide()
    model.findLocation(
        streetAddressText.value,
        nameOfCityText.value,
        stateText.value,
        isApplyAsCustomLocationEnabled.value
    )
}
