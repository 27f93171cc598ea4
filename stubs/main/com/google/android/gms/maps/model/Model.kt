/*
 * Stand-in for the com.google.android.gms.maps.model classes the app uses (Maps SDK,
 * play-services-maps), because that SDK needs Google Play services, which the host (Robolectric)
 * lacks. Plain values; a BitmapDescriptor holds its Bitmap so the plain map can show it.
 */
package com.google.android.gms.maps.model

import android.graphics.Bitmap

data class LatLng(val latitude: Double, val longitude: Double)

data class LatLngBounds(val southwest: LatLng, val northeast: LatLng)

data class CameraPosition(val target: LatLng, val zoom: Float) {
    companion object {
        fun fromLatLngZoom(target: LatLng, zoom: Float) = CameraPosition(target, zoom)
    }
}

class VisibleRegion(val latLngBounds: LatLngBounds)

class BitmapDescriptor internal constructor(val bitmap: Bitmap)

object BitmapDescriptorFactory {
    fun fromBitmap(image: Bitmap) = BitmapDescriptor(image)
}

/** What a marker's onClick receives. */
class Marker internal constructor()
