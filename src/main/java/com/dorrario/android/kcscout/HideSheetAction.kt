/*
 * Hides the held bottom sheet, suspending until the hide animation completes.
 */
package com.dorrario.android.kcscout

import androidx.compose.material3.SheetState

internal class HideSheetAction(private val sheetState: SheetState) {

    suspend operator fun invoke() {
        sheetState.hide()
    }
}
