/*
 * Suspends the caller until the given bottom sheet state finishes hiding.
 */
package com.dorrario.android.kcscout

import androidx.compose.material3.SheetState

suspend fun hideSheet(sheetState: SheetState) {
    sheetState.hide()
}
