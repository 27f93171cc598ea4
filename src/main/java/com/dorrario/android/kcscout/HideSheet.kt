package com.dorrario.android.kcscout

import androidx.compose.material3.SheetState

/**
 * Suspends until the sheet finishes hiding, so callers can sequence afterwards.
 */
internal suspend fun hideSheet(sheetState: SheetState) {
    sheetState.hide()
}
