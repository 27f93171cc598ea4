/*
 * Hides the bottom sheet, suspending until SheetState.hide returns.
 */
package com.dorrario.android.kcscout

import androidx.compose.material3.SheetState

internal suspend fun hideSheetAfterSetting(
    sheetState: SheetState) {
    sheetState.hide()
}
