/*
 * Renders the traffic map screen with Google Maps Compose, drawing one marker per placemark in
 * five layers: signs, cameras, roadwork, planned events and incidents. Loader composables turn
 * vector drawables into bitmap descriptors and store them in remembered state, keyed by sign style
 * URL or direction letter, and Map reads them when it builds markers. Camera data moves both ways:
 * a change in uiState.currentLocation animates the camera, and a move that a gesture ends is sent
 * back through onMapLocationUpdated. Tapping a marker stores an item id and a selection type in
 * ActivityManager and then navigates to the detail screen. When the map is composed again, any
 * marker whose id and type both match opens its info window.
 */
package com.dorrario.android.kcscout.viewcomponents.composables

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.util.Log
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnSuccessListener
import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import com.dorrario.android.kcscout.MainScreens
import com.dorrario.android.kcscout.R
import com.dorrario.android.kcscout.datalibrary.ActivityManager
import com.dorrario.android.kcscout.viewcomponents.viewModels.LocationDataViewModel
import com.dorrario.android.kcscout.viewcomponents.viewModels.MapDataViewModel
import com.dorrario.android.kcscout.viewcomponents.viewModels.OperationsViewModel

/**
 * Draws the drawable at its intrinsic size into an ARGB_8888 bitmap and wraps that bitmap for use
 * as a marker icon. It returns null when ContextCompat cannot load the resource. The drawable must
 * report a positive intrinsic width and height, because Bitmap.createBitmap rejects a size of zero
 * or less.
 */
@Composable
fun bitmapDescriptorFromVector(context: Context, @DrawableRes vectorResId: Int): BitmapDescriptor? {
    val drawable = ContextCompat.getDrawable(context, vectorResId) ?: return null
    // A drawable paints only inside its bounds, so without this call nothing would be drawn onto
    // the bitmap.
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    drawable.draw(canvas)
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}

/**
 * Writes the roadwork descriptor into state that the caller owns. If the drawable cannot be
 * loaded, the value becomes null, and Marker then shows the default map pin.
 */
@Composable
fun loadRoadworkIcon(
    ctx: Context,
    bitMapDescriptor: MutableState<BitmapDescriptor?>
) {
    bitMapDescriptor.value = bitmapDescriptorFromVector(ctx, R.drawable.construction_map_layer_icon)
}

/**
 * Does the same as the roadwork loader, but for the incident layer's icon.
 */
@Composable
fun loadIncidentIcon(
    ctx: Context,
    bitMapDescriptor: MutableState<BitmapDescriptor?>
) {
    bitMapDescriptor.value = bitmapDescriptorFromVector(ctx, R.drawable.event_map_layer_icon)
}

/**
 * Does the same as the roadwork loader, but for the planned event layer's icon.
 */
@Composable
fun loadPlannedEventIcon(
    ctx: Context,
    bitMapDescriptor: MutableState<BitmapDescriptor?>
) {
    bitMapDescriptor.value = bitmapDescriptorFromVector(ctx, R.drawable.planned_event_map_layer_icon)
}

/**
 * Fills the caller's map from sign style URL to icon, adding ten keys for each of four directions,
 * 40 keys in all. For each direction, the plain, Active, UserMsg, OtherMsg and Diagnostic styles
 * use the normal arrow icon. The Blank, Offline, CommFail, Failed and Unknown styles use the blank
 * variant. Looking up any style URL not listed here gives null.
 */
@Composable
fun loadSignIcons(
    ctx: Context,
    signIcons: MutableMap<String?, BitmapDescriptor?>
) {
    // Only eight descriptors are built. Many keys below share the same descriptor object rather
    // than making their own.
    val signIconE = bitmapDescriptorFromVector(ctx, R.drawable.sign_e_icon)
    val signIconEBlank = bitmapDescriptorFromVector(ctx, R.drawable.sign_e_blank_icon)
    val signIconW = bitmapDescriptorFromVector(ctx, R.drawable.sign_w_icon)
    val signIconWBlank = bitmapDescriptorFromVector(ctx, R.drawable.sign_w_blank_icon)
    val signIconN = bitmapDescriptorFromVector(ctx, R.drawable.sign_n_icon)
    val signIconNBlank = bitmapDescriptorFromVector(ctx, R.drawable.sign_n_blank_icon)
    val signIconS = bitmapDescriptorFromVector(ctx, R.drawable.sign_s_icon)
    val signIconSBlank = bitmapDescriptorFromVector(ctx, R.drawable.sign_s_blank_icon)
    // East
    signIcons["#TISEStyle"] = signIconE
    signIcons["#TISEActiveStyle"] = signIconE
    signIcons["#TISEUserMsgStyle"] = signIconE
    signIcons["#TISEOtherMsgStyle"] = signIconE
    signIcons["#TISEDiagnosticStyle"] = signIconE
    signIcons["#TISEBlankStyle"] = signIconEBlank
    signIcons["#TISEOfflineStyle"] = signIconEBlank
    signIcons["#TISECommFailStyle"] = signIconEBlank
    signIcons["#TISEFailedStyle"] = signIconEBlank
    signIcons["#TISEUnknownStyle"] = signIconEBlank
    // West
    signIcons["#TISWStyle"] = signIconW
    signIcons["#TISWActiveStyle"] = signIconW
    signIcons["#TISWUserMsgStyle"] = signIconW
    signIcons["#TISWOtherMsgStyle"] = signIconW
    signIcons["#TISWDiagnosticStyle"] = signIconW
    signIcons["#TISWBlankStyle"] = signIconWBlank
    signIcons["#TISWOfflineStyle"] = signIconWBlank
    signIcons["#TISWCommFailStyle"] = signIconWBlank
    signIcons["#TISWFailedStyle"] = signIconWBlank
    signIcons["#TISWUnknownStyle"] = signIconWBlank
    // North
    signIcons["#TISNStyle"] = signIconN
    signIcons["#TISNActiveStyle"] = signIconN
    signIcons["#TISNUserMsgStyle"] = signIconN
    signIcons["#TISNOtherMsgStyle"] = signIconN
    signIcons["#TISNDiagnosticStyle"] = signIconN
    signIcons["#TISNBlankStyle"] = signIconNBlank
    signIcons["#TISNOfflineStyle"] = signIconNBlank
    signIcons["#TISNCommFailStyle"] = signIconNBlank
    signIcons["#TISNFailedStyle"] = signIconNBlank
    signIcons["#TISNUnknownStyle"] = signIconNBlank
    // South
    signIcons["#TISSStyle"] = signIconS
    signIcons["#TISSActiveStyle"] = signIconS
    signIcons["#TISSUserMsgStyle"] = signIconS
    signIcons["#TISSOtherMsgStyle"] = signIconS
    signIcons["#TISSDiagnosticStyle"] = signIconS
    signIcons["#TISSBlankStyle"] = signIconSBlank
    signIcons["#TISSOfflineStyle"] = signIconSBlank
    signIcons["#TISSCommFailStyle"] = signIconSBlank
    signIcons["#TISSFailedStyle"] = signIconSBlank
    signIcons["#TISSUnknownStyle"] = signIconSBlank
}

/**
 * Maps the single letters S, N, E and W to directional camera icons. Any other trafficDirection
 * value, including null, finds no icon, and that camera is drawn with the default pin.
 */
@Composable
fun loadCameraIcons(
    ctx: Context,
    cameraIcons: MutableMap<String?, BitmapDescriptor?>
) {
    val cameraIconS = bitmapDescriptorFromVector(ctx, R.drawable.camera_s_icon)
    val cameraIconN = bitmapDescriptorFromVector(ctx, R.drawable.camera_n_icon)
    val cameraIconE = bitmapDescriptorFromVector(ctx, R.drawable.camera_e_icon)
    val cameraIconW = bitmapDescriptorFromVector(ctx, R.drawable.camera_w_icon)
    cameraIcons["S"] = cameraIconS
    cameraIcons["N"] = cameraIconN
    cameraIcons["E"] = cameraIconE
    cameraIcons["W"] = cameraIconW
}

/**
 * Hosts the map screen. The four MutableState parameters are shared with the surrounding scaffold
 * and are written on every composition. The context must be an Activity, because it is cast to one
 * when the location client is created.
 */
@Composable
fun Map(
    appBarTitle: MutableState<String>,
    currentScreen: MutableState<String>,
    showGoToButton: MutableState<Boolean>,
    backNavigationOption: MutableState<String>,
    mapDataViewModel: MapDataViewModel,
    locationDataViewModel: LocationDataViewModel,
    operationsViewModel: OperationsViewModel,
    navController: NavController,
    context: Context
) {
    // Tells the host to show the map title and hide the go-to button, and records the Map screen
    // as the back-navigation target.
    appBarTitle.value = stringResource(R.string.app_title_Map)
    currentScreen.value = MainScreens.Map.screen
    showGoToButton.value = false
    backNavigationOption.value = MainScreens.Map.screen
    // load bitmap icons from vector assets
    val ctx = LocalContext.current
    // This has to run before the icon loaders below, which use BitmapDescriptorFactory. Any
    // exception is logged and composition continues.
    try {
        MapsInitializer.initialize(ctx)
    } catch (e: Exception) {
        Log.e("", "Map services failed to initialise", e)
    }
    // Held as state so that the LaunchedEffect keyed on it restarts whenever the current back
    // stack entry changes.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    // Seeding the map with "Unknown" to null means that key is present and looks up to null. The
    // loader below then adds the four direction entries.
    val cameraIcons = remember { mutableStateMapOf<String?, BitmapDescriptor?>("Unknown" to null) }
    loadCameraIcons(ctx, cameraIcons)
    // load roadwork icon
    val roadworkIcon = remember { mutableStateOf<BitmapDescriptor?>(null) }
    loadRoadworkIcon(ctx, roadworkIcon)
    // load incident icon
    val incidentIcon = remember { mutableStateOf<BitmapDescriptor?>(null) }
    loadIncidentIcon(ctx, incidentIcon)
    // load planned event icon
    val plannedEventIcon = remember { mutableStateOf<BitmapDescriptor?>(null) }
    loadPlannedEventIcon(ctx, plannedEventIcon)
    // load sign icons
    val signIcons = remember { mutableStateMapOf<String?, BitmapDescriptor?>("Unknown" to null) }
    loadSignIcons(ctx, signIcons)

    // Collection stops while the lifecycle is below STARTED, so state updates made in the
    // background are picked up on return.
    val uiState = mapDataViewModel.uiState.collectAsStateWithLifecycle()
    // The initial camera is read from uiState only when this state is first created. Later
    // location changes reach the map through the animate effect further down.
    val cameraPositionState = rememberCameraPositionState {
        position = CameraPosition.fromLatLngZoom(
            uiState.value.currentLocation, uiState.value.currentZoomLevel
        )
    }
    // Remembered so that one provider client is reused across recompositions. The cast throws if
    // the context is not an Activity.
    val fusedLocationClient = remember { LocationServices.getFusedLocationProviderClient(context as Activity) }
    // Either the coarse or the fine permission is enough. If neither is granted, no last-location
    // request is made and the tracked location in the view model is left as it is.
    if (ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED ||
        ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    ) {
        // Keyed on the view model, so the same listener instance is reused until a different view
        // model is passed in. A null location means no fix is cached, and it is ignored.
        val onSuccessListener = remember(locationDataViewModel) {
            OnSuccessListener<Location?> { location ->
                if (location != null) {
                    // For example, a fix at 39.1, -94.6 becomes LatLng(39.1, -94.6) and is stored
                    // as the tracked location.
                    locationDataViewModel.updateTrackedLocation(
                        LatLng(
                            location.latitude,
                            location.longitude
                        )
                    )
                }
            }
        }
        // This is a one-shot read of the last cached fix, not a subscription to ongoing location
        // updates.
        fusedLocationClient.lastLocation.addOnSuccessListener(onSuccessListener)
    }
    // update camera position
    LaunchedEffect(cameraPositionState.isMoving) {
        // This effect runs each time movement starts or stops. It only reports a move that has
        // ended and was begun by a user gesture, so the final position is saved and the
        // programmatic animate below never feeds back into the view model. The bounds are null
        // while the projection is not yet available.
        if (!cameraPositionState.isMoving &&
            cameraPositionState.cameraMoveStartedReason == CameraMoveStartedReason.GESTURE
        ) {
            // The target, zoom and visible bounds are all taken from the same finished camera
            // position, so they describe one view.
            mapDataViewModel.onMapLocationUpdated(
                cameraPositionState.position.target,
                cameraPositionState.position.zoom,
                cameraPositionState.projection?.visibleRegion?.latLngBounds
            )
        }
    }
    // Any navigation change, including arriving on this screen, turns full-screen mode off.
    LaunchedEffect(navBackStackEntry) {
        operationsViewModel.setToggleFullScreen(false)
    }
    // animate to new location when the map location state changes
    LaunchedEffect(uiState.value.currentLocation) {
        // Only currentLocation is a key, so a change to currentZoomLevel alone does not start a
        // new animation. The zoom is applied only together with the next location change.
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
            uiState.value.currentLocation,
            uiState.value.currentZoomLevel
        )
        // The animation lasts 500 ms. If a new location arrives mid-animation, the effect
        // restarts, and cancelling the old coroutine cancels the animation that is running.
        cameraPositionState.animate(update = cameraUpdate, 500)
    }
    // Runs once when Map enters composition. MapViewDisposer receives the view model and is
    // returned as the effect's disposal result, which runs when Map leaves composition.
    DisposableEffect(Unit) {
        mapDataViewModel.mapViewEnabled()
        MapViewDisposer(mapDataViewModel)
    }
    // A layer that is turned on shows its markers at once, not only after the next feed update.
    LaunchedEffect(uiState.value.isCameraLayerOptionEnabled, uiState.value.isEventsLayerOptionEnabled,
        uiState.value.isRoadworkLayerOptionEnabled, uiState.value.isSignsLayerOptionEnabled) {
        // Only the four layer flags are keys, so a change of traffic overlay or map type does not
        // reload placemarks.
        mapDataViewModel.loadPlacemarkData()
    }
    // The GoogleMap fills the Box through matchParentSize.
    Box(modifier = Modifier.fillMaxSize()) {
        // display map
        GoogleMap(
            modifier = Modifier.matchParentSize(),
            cameraPositionState = cameraPositionState,
            properties = MapProperties(
                isMyLocationEnabled = false,
                isBuildingEnabled = false,
                isIndoorEnabled = false,
                isTrafficEnabled = uiState.value.isTrafficCongestionOptionEnabled,
                mapType = uiState.value.mapViewType
            ),
            uiSettings = MapUiSettings(
                compassEnabled = true,
                zoomControlsEnabled = false,
                zoomGesturesEnabled = true
            )
        ) {
            // display Home View setting alert
            if (mapDataViewModel.showToastMessage.collectAsStateWithLifecycle().value) {
                // The toast is shown during composition. Clearing the flag right after it stops
                // the next recomposition from showing it again.
                Toast.makeText(
                    ctx,
                    uiState.value.homeViewSetting,
                    Toast.LENGTH_SHORT
                ).show()
                // reset to false
                mapDataViewModel.toastMessageShown()
            }

            // Update Signs Icons based on each sign's style
            for (mapAssetFeature in uiState.value.signLayerPlacemarks) {
                // The marker state is remembered by its slot in the loop and made anew when the
                // feature in that slot has other coordinates, so a reordered list moves no marker
                // to another item's place. Coordinates are stored scaled by
                // DEGREES_TO_MICRODEGREES, and dividing gives degrees.
                val markerState = remember(mapAssetFeature.latitude, mapAssetFeature.longitude) { MarkerState(
                    position = LatLng(
                        mapAssetFeature.latitude / mapDataViewModel.DEGREES_TO_MICRODEGREES,
                        mapAssetFeature.longitude / mapDataViewModel.DEGREES_TO_MICRODEGREES
                    )
                ) }
                // Signs are matched by styleUrl against the 40 keys loaded above. A style that is
                // missing or null gets a null icon, and the default pin is drawn.
                val markerIcon = signIcons[mapAssetFeature.styleUrl]
                // The resolved string is stored with the id when a marker is tapped. The selection
                // check below needs both to match, so an id alone never selects a marker in
                // another layer.
                val selectionType = stringResource(R.string.selectionType_Signs)
                // The zIndex values set the stacking order for overlapping markers: signs 2,
                // cameras 3, roadwork 4, incidents 5, planned events 6. The visible flag hides
                // markers without removing them from composition.
                Marker(
                    state = markerState,
                    icon = markerIcon,
                    snippet = stringResource(R.string.Direction) + ": " + mapAssetFeature.trafficDirectionString,
                    title = mapAssetFeature.displayName,
                    visible = uiState.value.isSignsLayerOptionEnabled,
                    zIndex = 2f,
                    onClick = { marker ->
                        ActivityManager.setSelectedItemId(mapAssetFeature.intId)
                        ActivityManager.setSelectedType(selectionType)
                        navController.navigate(MainScreens.SignDetails.screen) {
                            // Popping any earlier copy of the detail screen, including the copy
                            // itself, keeps repeated taps from stacking duplicate detail screens.
                            // Returning true from onClick consumes the click, so the map's default
                            // handling of the marker click does not run.
                            popUpTo(MainScreens.SignDetails.screen) { inclusive = true }
                        }
                        true
                    })
                // This is how a selection persists across navigation. When the user comes back
                // from the detail screen, the stored id and type match this marker and its info
                // window opens again.
                if (mapAssetFeature.intId == ActivityManager.getSelectedItemId() &&
                    ActivityManager.getSelectedType() == selectionType
                ) {
                    // Keyed on markerState, so the info window is requested once for each marker
                    // state and not on every recomposition.
                    LaunchedEffect(markerState) {
                        markerState.showInfoWindow()
                    }
                }
            }

            // Update Cameras Icon based on each camera's direction
            for (mapAssetFeature in uiState.value.cameraLayerPlacemarks) {
                // Cameras use the same slot-and-coordinate remember rule and the same coordinate
                // scaling as signs.
                val markerState = remember(mapAssetFeature.latitude, mapAssetFeature.longitude) { MarkerState(
                    position = LatLng(
                        mapAssetFeature.latitude / mapDataViewModel.DEGREES_TO_MICRODEGREES,
                        mapAssetFeature.longitude / mapDataViewModel.DEGREES_TO_MICRODEGREES
                    )
                ) }
                // The lookup uses the raw trafficDirection, and the snippet below shows that same
                // raw value.
                val markerIcon = cameraIcons[mapAssetFeature.trafficDirection]
                // Cameras pair their intId with this camera-details type, both when tapped and
                // when the selection is checked.
                val selectionType = stringResource(R.string.selectionType_CameraDetails)

                Marker(
                    state = markerState,
                    icon = markerIcon,
                    snippet = stringResource(R.string.Direction) + ": " + mapAssetFeature.trafficDirection,
                    title = mapAssetFeature.displayName,
                    visible = uiState.value.isCameraLayerOptionEnabled,
                    zIndex = 3f,
                    onClick = { marker ->
                        ActivityManager.setSelectedItemId(mapAssetFeature.intId)
                        ActivityManager.setSelectedType(selectionType)
                        navController.navigate(MainScreens.CameraDetails.screen) {
                            popUpTo(MainScreens.CameraDetails.screen) { inclusive = true }
                        }
                        true
                    })
                if (mapAssetFeature.intId == ActivityManager.getSelectedItemId() &&
                    ActivityManager.getSelectedType() == selectionType
                ) {
                    LaunchedEffect(markerState) {
                        markerState.showInfoWindow()
                    }
                }
            }

            // Update Roadwork Icons
            for (mapAssetFeature in uiState.value.roadworkLayerPlacemarks) {
                // Roadwork, planned event and incident markers are placed the same way as signs,
                // but they are identified by eventId instead of intId.
                val markerState = remember(mapAssetFeature.latitude, mapAssetFeature.longitude) { MarkerState(
                    position = LatLng(
                        mapAssetFeature.latitude / mapDataViewModel.DEGREES_TO_MICRODEGREES,
                        mapAssetFeature.longitude / mapDataViewModel.DEGREES_TO_MICRODEGREES
                    )
                ) }
                val selectionType = stringResource(R.string.selectionType_CurrentRoadwork)
                Marker(
                    state = markerState,
                    icon = roadworkIcon.value,
                    snippet = mapAssetFeature.description,
                    title = mapAssetFeature.name,
                    visible = uiState.value.isRoadworkLayerOptionEnabled,
                    zIndex = 4f,
                    onClick = { marker ->
                        ActivityManager.setSelectedItemId(mapAssetFeature.eventId)
                        ActivityManager.setSelectedType(selectionType)
                        navController.navigate(MainScreens.CurrentRoadworkListItemDetails.screen) {
                            popUpTo(MainScreens.CurrentRoadworkListItemDetails.screen) { inclusive = true }
                        }
                        true
                    })
                // A go-to-map request applies only while the trigger flag is set and the requested
                // id equals this feature's eventId. In that case, the matching feature is handed
                // to goToMapIcon, and this check runs again on each composition while both
                // conditions hold.
                if ((mapDataViewModel.triggerGoToMap.collectAsStateWithLifecycle().value) &&
                    (mapDataViewModel.goToMapItemId.collectAsStateWithLifecycle().value == mapAssetFeature.eventId)
                ) {
                    mapDataViewModel.goToMapIcon(mapAssetFeature)
                }
                // Roadwork selections match on eventId together with the roadwork type string, the
                // same pair that the click handler above stores.
                if ((mapAssetFeature.eventId == ActivityManager.getSelectedItemId()) &&
                    (ActivityManager.getSelectedType() == selectionType)
                ) {
                    LaunchedEffect(markerState) {
                        markerState.showInfoWindow()
                    }
                }
            }
            // Update Planned Event Icons
            for (mapAssetFeature in uiState.value.plannedEventLayerPlacemarks) {
                // Planned events are built the same way as roadwork, with their own selection
                // type, detail screen and the highest zIndex.
                val markerState = remember(mapAssetFeature.latitude, mapAssetFeature.longitude) { MarkerState(
                    position = LatLng(
                        mapAssetFeature.latitude / mapDataViewModel.DEGREES_TO_MICRODEGREES,
                        mapAssetFeature.longitude / mapDataViewModel.DEGREES_TO_MICRODEGREES
                    )
                ) }
                val selectionType = stringResource(R.string.selectionType_PlannedEvents)
                Marker(
                    state = markerState,
                    icon = plannedEventIcon.value,
                    snippet = mapAssetFeature.description,
                    title = mapAssetFeature.name,
                    visible = uiState.value.isEventsLayerOptionEnabled,
                    zIndex = 6f,
                    onClick = { marker ->
                        ActivityManager.setSelectedItemId(mapAssetFeature.eventId)
                        ActivityManager.setSelectedType(selectionType)
                        navController.navigate(MainScreens.PlannedEventListItemDetails.screen) {
                            popUpTo(MainScreens.PlannedEventListItemDetails.screen) { inclusive = true }
                        }
                        true
                    })
                // Handles a go-to-map request for a planned event the same way the roadwork loop
                // does.
                if ((mapDataViewModel.triggerGoToMap.collectAsStateWithLifecycle().value) &&
                    (mapDataViewModel.goToMapItemId.collectAsStateWithLifecycle().value == mapAssetFeature.eventId)
                ) {
                    mapDataViewModel.goToMapIcon(mapAssetFeature)
                }
                if ((mapAssetFeature.eventId == ActivityManager.getSelectedItemId()) &&
                    (ActivityManager.getSelectedType() == selectionType)
                ) {
                    LaunchedEffect(markerState) {
                        markerState.showInfoWindow()
                    }
                }
            }
            // Update Incident Icons
            for (mapAssetFeature in uiState.value.incidentLayerPlacemarks) {
                // Incidents repeat the roadwork pattern with their own icon and detail screen.
                // Their zIndex of 5 places them below planned events and above roadwork.
                val markerState = remember(mapAssetFeature.latitude, mapAssetFeature.longitude) { MarkerState(
                    position = LatLng(
                        mapAssetFeature.latitude / mapDataViewModel.DEGREES_TO_MICRODEGREES,
                        mapAssetFeature.longitude / mapDataViewModel.DEGREES_TO_MICRODEGREES
                    )
                ) }
                val selectionType = stringResource(R.string.selectionType_Incidents)
                Marker(
                    state = markerState,
                    icon = incidentIcon.value,
                    snippet = mapAssetFeature.description,
                    title = mapAssetFeature.name,
                    visible = uiState.value.isEventsLayerOptionEnabled,
                    zIndex = 5f,
                    onClick = { marker ->
                        ActivityManager.setSelectedItemId(mapAssetFeature.eventId)
                        ActivityManager.setSelectedType(selectionType)
                        navController.navigate(MainScreens.IncidentListItemDetails.screen) {
                            popUpTo(MainScreens.IncidentListItemDetails.screen) { inclusive = true }
                        }
                        true
                    })
                // Handles a go-to-map request for an incident the same way the roadwork loop does.
                if ((mapDataViewModel.triggerGoToMap.collectAsStateWithLifecycle().value) &&
                    (mapDataViewModel.goToMapItemId.collectAsStateWithLifecycle().value == mapAssetFeature.eventId)
                ) {
                    mapDataViewModel.goToMapIcon(mapAssetFeature)
                }
                // Incident selections match on eventId together with the incidents type string,
                // the same pair that the click handler above stores.
                if ((mapAssetFeature.eventId == ActivityManager.getSelectedItemId()) &&
                    (ActivityManager.getSelectedType() == selectionType)
                ) {
                    LaunchedEffect(markerState) {
                        markerState.showInfoWindow()
                    }
                }
            }
        }
    }
}
