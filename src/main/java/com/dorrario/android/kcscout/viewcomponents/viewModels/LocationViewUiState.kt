/*
 * Map state holding only the tracked coordinate, defaulting to 0,0.
 */
package com.dorrario.android.kcscout.viewcomponents.viewModels

import com.google.android.gms.maps.model.LatLng

data class LocationViewUiState(val trackedLocation: LatLng = LatLng(0.0,0.0))
