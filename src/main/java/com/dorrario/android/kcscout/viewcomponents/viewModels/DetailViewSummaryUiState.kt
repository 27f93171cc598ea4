/*
 * Immutable state for an event detail summary, defaulting to an empty, not yet loaded event with
 * no camera snapshot shown.
 */
package com.dorrario.android.kcscout.viewcomponents.viewModels

import com.dorrario.android.kcscout.datalibrary.event.EventPlacemark

data class DetailViewSummaryUiState(
    val eventId: Int = 0,
    val details: EventPlacemark = EventPlacemark(),
    val showCameraSnapShot: Boolean = false,
    val snapshotImageData: String = "",
    val isDataLoaded: Boolean = false,
    val isDataNotFound: Boolean = false
)
