/*
 * Stand-in for the parts of android-maps-compose (com.google.maps.android.compose) the app calls,
 * because the Google map it wraps needs Google Play services, which the host (Robolectric) lacks.
 * The map is plain: GoogleMap lays its content out in a scrollable column, and each visible Marker
 * is a row with its icon, title and snippet; a tap on the row calls onClick, and the row of a
 * marker whose info window was opened is highlighted and marked selected. The camera state keeps
 * the position it is given or animated to.
 */
package com.google.maps.android.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.Projection
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker as MapMarker

enum class MapType { NONE, NORMAL, SATELLITE, TERRAIN, HYBRID }

enum class CameraMoveStartedReason { NO_MOVEMENT_YET, GESTURE, DEVELOPER_ANIMATION }

class MapProperties(
    val isBuildingEnabled: Boolean = false,
    val isIndoorEnabled: Boolean = false,
    val isMyLocationEnabled: Boolean = false,
    val isTrafficEnabled: Boolean = false,
    val mapType: MapType = MapType.NORMAL
)

class MapUiSettings(
    val compassEnabled: Boolean = true,
    val zoomControlsEnabled: Boolean = true,
    val zoomGesturesEnabled: Boolean = true
)

class CameraPositionState(position: CameraPosition = CameraPosition(LatLng(0.0, 0.0), 0f)) {
    var position by mutableStateOf(position)

    /** The plain map has no gestures and no animation, so the camera is never moving. */
    val isMoving = false

    var cameraMoveStartedReason by mutableStateOf(CameraMoveStartedReason.NO_MOVEMENT_YET)
        private set

    val projection: Projection? = null

    /** Moves the camera at once; the plain map does not animate. */
    suspend fun animate(update: CameraUpdate, durationMs: Int = Int.MAX_VALUE) {
        cameraMoveStartedReason = CameraMoveStartedReason.DEVELOPER_ANIMATION
        position = update.position
    }
}

@Composable
fun rememberCameraPositionState(init: CameraPositionState.() -> Unit = {}): CameraPositionState =
    remember { CameraPositionState().apply(init) }

class MarkerState(position: LatLng = LatLng(0.0, 0.0)) {
    var position by mutableStateOf(position)

    internal var isInfoWindowShown by mutableStateOf(false)

    fun showInfoWindow() {
        isInfoWindowShown = true
    }
}

@Composable
fun GoogleMap(
    modifier: Modifier = Modifier,
    cameraPositionState: CameraPositionState = rememberCameraPositionState(),
    properties: MapProperties = MapProperties(),
    uiSettings: MapUiSettings = MapUiSettings(),
    content: @Composable () -> Unit = {}
) {
    Column(modifier.verticalScroll(rememberScrollState()).testTag("GoogleMap")) {
        content()
    }
}

@Composable
fun Marker(
    state: MarkerState,
    icon: BitmapDescriptor? = null,
    snippet: String? = null,
    title: String? = null,
    visible: Boolean = true,
    zIndex: Float = 0.0f,
    onClick: (MapMarker) -> Boolean = { false }
) {
    if (visible) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .zIndex(zIndex)
                .background(
                    if (state.isInfoWindowShown) MaterialTheme.colorScheme.secondaryContainer
                    else Color.Transparent
                )
                .selectable(selected = state.isInfoWindowShown) { onClick(MapMarker()) }
                .testTag("Marker")
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Without an icon the map shows its default pin.
            if (icon != null) {
                Image(icon.bitmap.asImageBitmap(), contentDescription = null, Modifier.size(32.dp))
            } else {
                Icon(Icons.Filled.Place, contentDescription = null, Modifier.size(32.dp))
            }
            Column(Modifier.padding(start = 8.dp)) {
                title?.let { Text(it) }
                snippet?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
            }
        }
    }
}
