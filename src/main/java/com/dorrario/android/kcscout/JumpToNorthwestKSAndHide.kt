/*
 * Calls the model's jump first, then suspends in the coroutine until the sheet hides.
 */
package com.dorrario.android.kcscout

import androidx.compose.material3.SheetState

import com.dorrario.android.kcscout.viewcomponents.viewModels.MapDataViewModel

suspend fun jumpToNorthwestKSAndHide(model: MapDataViewModel, sheetState: SheetState) {
    model.jumpToNorthwestKS()
    sheetState.hide()
}
