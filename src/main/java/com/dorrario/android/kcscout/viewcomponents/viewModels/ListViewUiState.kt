/*
 * List screen state with the selected events and a count, empty by default.
 */
package com.dorrario.android.kcscout.viewcomponents.viewModels

import com.dorrario.android.kcscout.datalibrary.event.EventPlacemark

data class ListViewUiState(
    val itemCount: Int = 0,
    val selectedListItems: Array<EventPlacemark> = arrayOf()
)
