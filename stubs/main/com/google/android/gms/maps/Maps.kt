/*
 * Stand-in for the com.google.android.gms.maps classes the app calls (Maps SDK, play-services-maps),
 * because that SDK needs Google Play services, which the host (Robolectric) lacks. The map it goes
 * with is the plain one in com.google.maps.android.compose (stubs).
 */
package com.google.android.gms.maps

import android.content.Context
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.VisibleRegion

object MapsInitializer {
    /** The plain map needs no initialisation. */
    fun initialize(context: Context) {
    }
}

/** A camera move; the plain map applies it at once. */
class CameraUpdate internal constructor(internal val position: CameraPosition)

object CameraUpdateFactory {
    fun newLatLngZoom(latLng: LatLng, zoom: Float): CameraUpdate =
        CameraUpdate(CameraPosition.fromLatLngZoom(latLng, zoom))
}

/** The plain map has no projection (CameraPositionState.projection is null). */
class Projection internal constructor(val visibleRegion: VisibleRegion)
