/*
 * Holds the incident, planned event and current roadwork counts as text, starting as "Loading",
 * plus per-option flags that start disabled.
 */
package com.dorrario.android.kcscout.viewcomponents.viewModels

data class AlertsViewUiState(
    val incidentsCount: String = "Loading",
    val plannedEventCount: String = "Loading",
    val currentRoadworkCount: String = "Loading",
    val isIncidentsOptionEnabled: Boolean = false,
    val isPlannedEventOptionEnabled: Boolean = false,
    val isCurrentRoadworkOptionEnabled: Boolean = false
)
