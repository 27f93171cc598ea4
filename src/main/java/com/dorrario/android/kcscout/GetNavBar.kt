/*
 * Builds the app's whole top-level Compose UI and routes user actions through it. Four remembered
 * MutableState holders are handed to the NavHost destinations, which write them, and the top app
 * bar reads them to choose its title, back target and extra buttons. The map-only bottom bar sets
 * openSheet, which composes one ModalBottomSheet. Its buttons launch work on the composition's
 * coroutine scope, mostly through sheetAction, which drops the sheet once it has been hidden. The
 * full-screen flag in OperationsViewModel's ui state both hides the bars and turns the activity to
 * landscape. Small private composables at the end supply the sheet rows and the lifecycle
 * registration.
 */
package com.dorrario.android.kcscout

import android.content.pm.ActivityInfo
import android.widget.PopupMenu
import androidx.activity.ComponentActivity
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberDrawerState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.children
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.dorrario.android.kcscout.viewcomponents.composables.About
import com.dorrario.android.kcscout.viewcomponents.composables.Alerts
import com.dorrario.android.kcscout.viewcomponents.composables.ApacheLicenseDetails
import com.dorrario.android.kcscout.viewcomponents.composables.CameraDetails
import com.dorrario.android.kcscout.viewcomponents.composables.CurrentRoadWorkItemDetails
import com.dorrario.android.kcscout.viewcomponents.composables.CurrentRoadworkList
import com.dorrario.android.kcscout.viewcomponents.composables.IncidentListItemDetails
import com.dorrario.android.kcscout.viewcomponents.composables.IncidentsList
import com.dorrario.android.kcscout.viewcomponents.composables.Map
import com.dorrario.android.kcscout.viewcomponents.composables.MoreAbout
import com.dorrario.android.kcscout.viewcomponents.composables.PlannedEventListItemDetails
import com.dorrario.android.kcscout.viewcomponents.composables.PlannedEventsList
import com.dorrario.android.kcscout.viewcomponents.composables.SignDetails
import com.dorrario.android.kcscout.viewcomponents.viewModels.AlertsDataViewModel
import com.dorrario.android.kcscout.viewcomponents.viewModels.LocationDataViewModel
import com.dorrario.android.kcscout.viewcomponents.viewModels.MapDataViewModel
import com.dorrario.android.kcscout.viewcomponents.viewModels.OperationsViewModel
import kotlinx.coroutines.launch

/**
 * The app's main screen: the app bar, the navigation drawer, the map's bottom bar with the Layers,
 * Locations and Settings sheets, and the NavHost over every MainScreens route. Each screen writes
 * the shared appBarTitle, currentScreen, showGoToButton and backNavigationOption states when it is
 * composed, and the app bar reads them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GetNavBar(activity: ComponentActivity) {
    // view models shared by the map, the sheets and the app bar
    val mapDataViewModel: MapDataViewModel = viewModel()
    // Called here, above the NavHost, these view models belong to the enclosing
    // ViewModelStoreOwner rather than to a back-stack entry, so the map and the sheets share one
    // instance of each across recompositions.
    val locationDataViewModel: LocationDataViewModel = viewModel()
    val operationsViewModel: OperationsViewModel = viewModel()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED and
    // recomposes this function on each new ui state, which is how the switches and radio buttons
    // below follow the saved values.
    val mapUiState by mapDataViewModel.uiState.collectAsStateWithLifecycle()
    val operationsUiState by operationsViewModel.uiState.collectAsStateWithLifecycle()

    // shared states the screens write
    val appBarTitle = remember { mutableStateOf("") }
    // Starts at the Map route to match the NavHost's start destination, so before any screen
    // writes it the back button is hidden and the bottom bar is shown.
    val currentScreen = remember { mutableStateOf(MainScreens.Map.screen) }
    val showGoToButton = remember { mutableStateOf(false) }
    // Also starts at Map, so a back tap made before any screen or drawer item has set it leads to
    // the map.
    val backNavigationOption = remember { mutableStateOf(MainScreens.Map.screen) }

    val navController = rememberNavController()
    val scope = rememberCoroutineScope()
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    // With skipPartiallyExpanded the sheet has no half-height stop: it opens fully expanded and a
    // hide goes straight to hidden, which is the state sheetAction checks.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // menu item id of the open sheet, null while no sheet is open
    var openSheet by remember { mutableStateOf<Int?>(null) }

    // loadSettings keeps collecting the saved settings into the map's ui state while this is shown
    LaunchedEffect(Unit) { mapDataViewModel.loadSettings() }
    // the map's data consumer pauses and resumes with the activity
    ObserveLifecycle(activity, mapDataViewModel)

    // full screen turns the activity to landscape; the orientation it had comes back when it ends
    val isFullScreen = operationsUiState.toggleFullScreen
    // Keyed on isFullScreen, the effect runs again on each flip; the result returned by the
    // full-screen branch is disposed when the flag turns false, when the activity changes or when
    // GetNavBar leaves composition.
    DisposableEffect(activity, isFullScreen) {
        if (isFullScreen) {
            // Read before the change, since afterwards requestedOrientation already reports
            // landscape.
            val originalOrientation = activity.requestedOrientation
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            RestoreOrientationDisposableEffectResult(activity, originalOrientation)
        } else {
            // A DisposableEffect block has to return a result even when it changed nothing.
            NoOpDisposableEffectResult()
        }
    }

    // the bottom bar items (bottom_layers, bottom_locations, bottom_settings) come from bottom_menu
    val bottomMenuItems = remember(activity) {
        // The PopupMenu is never shown; its Menu only serves as a container for the inflated XML
        // items, and remember(activity) keeps this from running on every recomposition.
        val menu = PopupMenu(activity, null).menu
        activity.menuInflater.inflate(R.menu.bottom_menu, menu)
        // The list keeps the XML order, which becomes the left-to-right order of the bottom bar
        // items.
        menu.children.toList()
    }

    // navigates to route, dropping any copy of it already on the back stack
    fun navigateTo(route: String) {
        // Example: with the stack Map, IncidentsList, IncidentListItemDetails, navigateTo(Map)
        // pops everything up to and including the first Map and pushes a fresh one, leaving only
        // Map; a route that is not on the stack pops nothing and is simply pushed.
        navController.navigate(route) { popUpTo(route) { inclusive = true } }
    }

    // runs a sheet action, then removes the sheet once the action has hidden it
    fun sheetAction(action: suspend () -> Unit) {
        // invokeOnCompletion runs however the coroutine ends, so an action that throws or is
        // cancelled still gets the visibility check.
        scope.launch { action() }.invokeOnCompletion {
            // If the action left the sheet showing, openSheet keeps its value and the sheet stays;
            // clearing it only after the hide lets the hide animation finish before the
            // ModalBottomSheet leaves composition.
            if (!sheetState.isVisible) {
                openSheet = null
            }
        }
    }

    // innerPadding, the room the bars take, is applied once to the drawer below rather than to
    // each screen.
    Scaffold(
        topBar = {
            // the bars hide while the camera video is full screen
            if (!isFullScreen) {
                // Reading appBarTitle.value here makes the app bar recompose whenever a screen
                // writes a new title.
                TopAppBar(
                    title = { Text(appBarTitle.value) },
                    navigationIcon = {
                        Row {
                            // The callable built from drawerState is invoked inside scope.launch,
                            // because changing a DrawerState is a suspending animation and cannot
                            // run in the click handler itself.
                            IconButton(onClick = { scope.launch { ToggleNavDrawer(drawerState)() } }) {
                                // The description names what a tap will do, so a screen reader
                                // hears close while the drawer is open and open otherwise.
                                Icon(
                                    Icons.Filled.Menu,
                                    contentDescription = stringResource(
                                        if (drawerState.isOpen) R.string.nav_close else R.string.nav_open)
                                )
                            }
                            // away from the map, back goes to the screen the current one names;
                            // a screen that names itself goes back to the map
                            if (currentScreen.value != MainScreens.Map.screen) {
                                // Example: on Alerts after choosing it from the drawer over the
                                // map, backNavigationOption is Map and back leads there; if Alerts
                                // was chosen while already on Alerts, both states read Alerts and
                                // back goes to Map instead of reloading Alerts. Because navigateTo
                                // pops any earlier copy, going back to Map leaves only Map on the
                                // stack.
                                IconButton(onClick = {
                                    navigateTo(
                                        if (backNavigationOption.value == currentScreen.value) MainScreens.Map.screen
                                        else backNavigationOption.value
                                    )
                                }) {
                                    Icon(
                                        painterResource(R.drawable.outline_arrow_back_ios_new_24),
                                        contentDescription = stringResource(R.string.Back)
                                    )
                                }
                            }
                        }
                    },
                    actions = {
                        // go to map shows the selected item on the map
                        if (showGoToButton.value) {
                            // initializeGoToMapOperation runs before navigateTo, so whatever it
                            // sets on the shared MapDataViewModel is already there when the Map
                            // destination composes with the same instance.
                            IconButton(onClick = {
                                mapDataViewModel.initializeGoToMapOperation()
                                navigateTo(MainScreens.Map.screen)
                            }) {
                                // Color.Unspecified turns tinting off, so the drawable keeps its
                                // own colors instead of taking the app bar's content color.
                                Icon(
                                    painterResource(R.drawable.map_icon),
                                    contentDescription = stringResource(R.string.GoToLocation),
                                    tint = Color.Unspecified
                                )
                            }
                        }
                        if (currentScreen.value == MainScreens.CameraDetails.screen) {
                            // The button is only shown while isFullScreen is false, so the negated
                            // flag is always true here and this button only turns full screen on;
                            // the bars then vanish at once.
                            IconButton(onClick = { operationsViewModel.setToggleFullScreen(!isFullScreen) }) {
                                Icon(
                                    painterResource(R.drawable.outline_fullscreen_24),
                                    contentDescription = stringResource(R.string.FullScreen)
                                )
                            }
                        }
                    }
                )
            }
        },
        bottomBar = {
            // the map's bottom bar opens the Layers, Locations and Settings sheets
            if (!isFullScreen && currentScreen.value == MainScreens.Map.screen) {
                NavigationBar {
                    // Each item is selected when openSheet equals its menu id, so only the open
                    // sheet's item is highlighted; a tap sets openSheet, which composes the sheet
                    // at the end of GetNavBar, and tapping the item whose sheet is already open
                    // changes nothing. An item with no icon shows only its label.
                    bottomMenuItems.forEach { item ->
                        NavigationBarItem(
                            selected = openSheet == item.itemId,
                            onClick = { openSheet = item.itemId },
                            icon = { item.icon?.let { Icon(it.toBitmap().asImageBitmap(), contentDescription = null) } },
                            label = { Text(item.title.toString()) }
                        )
                    }
                }
            }
        }
    ) { innerPadding ->
        // the drawer opens between the bars, so the menu button stays in reach to close it
        ModalNavigationDrawer(
            drawerState = drawerState,
            // swiping open would fight the map's drags, so gestures only close an open drawer
            gesturesEnabled = drawerState.isOpen,
            drawerContent = {
                // the bars already keep the drawer clear of the system bars
                ModalDrawerSheet(windowInsets = WindowInsets(0)) {
                    // Each entry pairs a label resource with a route and is selected while that
                    // route is the current screen. A click closes the drawer in a coroutine and
                    // sets backNavigationOption before navigating, while currentScreen still names
                    // the screen the drawer was opened over, since the chosen screen rewrites
                    // currentScreen when it composes.
                    listOf(
                        R.string.Map to MainScreens.Map.screen,
                        R.string.Alerts to MainScreens.Alerts.screen,
                        R.string.About_this_app to MainScreens.About.screen
                    ).forEach { (label, route) ->
                        NavigationDrawerItem(
                            label = { Text(stringResource(label)) },
                            selected = currentScreen.value == route,
                            onClick = {
                                scope.launch { CloseNavDrawerFromItem(drawerState)() }
                                // back from the chosen screen returns to the one it was chosen on
                                backNavigationOption.value = currentScreen.value
                                navigateTo(route)
                            },
                            modifier = Modifier.padding(NavigationDrawerItemDefaults.ItemPadding)
                        )
                    }
                }
            },
            modifier = Modifier.padding(innerPadding)
        ) {
            // The start destination matches the Map value that currentScreen and
            // backNavigationOption start with.
            NavHost(
                navController = navController,
                startDestination = MainScreens.Map.screen
            ) {
                // Map is the only destination handed the three shared view models, so the map and
                // the sheets below work on the same MapDataViewModel.
                composable(MainScreens.Map.screen) {
                    Map(appBarTitle, currentScreen, showGoToButton, backNavigationOption,
                        mapDataViewModel, locationDataViewModel, operationsViewModel, navController, activity)
                }
                // The list screens take the four shared states and the controller; what they write
                // sets the title, the back target and the go-to button.
                composable(MainScreens.IncidentsList.screen) {
                    IncidentsList(appBarTitle, currentScreen, showGoToButton, backNavigationOption, navController)
                }
                composable(MainScreens.PlannedEventsList.screen) {
                    PlannedEventsList(appBarTitle, currentScreen, showGoToButton, backNavigationOption, navController)
                }
                composable(MainScreens.CurrentRoadworkList.screen) {
                    CurrentRoadworkList(appBarTitle, currentScreen, showGoToButton, backNavigationOption, navController)
                }
                // viewModel() inside a destination belongs to that destination's back-stack entry,
                // so a visit that adds a new entry gets a new AlertsDataViewModel, and the old one
                // is cleared when its entry is popped.
                composable(MainScreens.Alerts.screen) {
                    // the same data consumer Alerts would create, observed while its screen is shown
                    val alertsViewModel: AlertsDataViewModel = viewModel()
                    // Registered only while this destination is composed; leaving Alerts removes
                    // the observer again.
                    ObserveLifecycle(activity, alertsViewModel)
                    Alerts(appBarTitle, currentScreen, showGoToButton, backNavigationOption, navController, alertsViewModel)
                }
                composable(MainScreens.About.screen) {
                    // About receives no backNavigationOption, so while it shows, the back target
                    // stays whatever the drawer set.
                    About(appBarTitle, currentScreen, showGoToButton, navController)
                }
                composable(MainScreens.AboutDetails.screen) {
                    MoreAbout(appBarTitle, currentScreen, showGoToButton, backNavigationOption, navController)
                }
                composable(MainScreens.ApacheLicenseDetails.screen) {
                    ApacheLicenseDetails(appBarTitle, currentScreen, showGoToButton, backNavigationOption, navController)
                }
                // The three item-detail screens take the activity as well, unlike the lists.
                composable(MainScreens.IncidentListItemDetails.screen) {
                    IncidentListItemDetails(appBarTitle, currentScreen, showGoToButton, backNavigationOption,
                        navController, activity)
                }
                composable(MainScreens.PlannedEventListItemDetails.screen) {
                    PlannedEventListItemDetails(appBarTitle, currentScreen, showGoToButton, backNavigationOption,
                        navController, activity)
                }
                composable(MainScreens.CurrentRoadworkListItemDetails.screen) {
                    CurrentRoadWorkItemDetails(appBarTitle, currentScreen, showGoToButton, backNavigationOption,
                        navController, activity)
                }
                // CameraDetails gets the full-screen flag straight from operationsUiState; like
                // About and SignDetails it receives no backNavigationOption.
                composable(MainScreens.CameraDetails.screen) {
                    CameraDetails(appBarTitle, currentScreen, showGoToButton, navController, activity,
                        isFullScreen = operationsUiState.toggleFullScreen)
                }
                composable(MainScreens.SignDetails.screen) {
                    SignDetails(appBarTitle, currentScreen, showGoToButton, navController, activity)
                }
            }
        }
    }

    // the open sheet; its actions hide it, and a swipe or a tap outside dismisses it
    openSheet?.let { sheet ->
        ModalBottomSheet(onDismissRequest = { openSheet = null }, sheetState = sheetState) {
            // verticalScroll lets the tallest content, the Locations list with its divider and
            // Find Address entry, scroll when it does not fit the sheet.
            Column(Modifier.padding(horizontal = 16.dp).verticalScroll(rememberScrollState())) {
                // The branch is picked by the menu item id held in openSheet; any other id
                // composes an empty sheet.
                when (sheet) {
                    R.id.bottom_layers -> {
                        // each switch shows on the map at once and is saved
                        SheetTitle(R.string.Map_LayersDialogTitle)
                        // The switch shows mapUiState, not state of its own, so it flips only once
                        // the new value reaches the ui state. These handlers use scope.launch
                        // rather than sheetAction and are not given sheetState, so the Layers
                        // sheet stays open while several layers are toggled.
                        SwitchRow(R.string.cameras, mapUiState.isCameraLayerOptionEnabled) {
                            scope.launch { setCameraLayerOption(mapDataViewModel, it) }
                        }
                        SwitchRow(R.string.incidentsAndPlannedEventsTitle, mapUiState.isEventsLayerOptionEnabled) {
                            scope.launch { setEventLayersOption(mapDataViewModel, it) }
                        }
                        SwitchRow(R.string.CurrentRoadwork, mapUiState.isRoadworkLayerOptionEnabled) {
                            scope.launch { setRoadworkLayerOption(mapDataViewModel, it) }
                        }
                        SwitchRow(R.string.signs, mapUiState.isSignsLayerOptionEnabled) {
                            scope.launch { setSignsLayerOption(mapDataViewModel, it) }
                        }
                        SwitchRow(R.string.trafficCongestion, mapUiState.isTrafficCongestionOptionEnabled) {
                            scope.launch { setTrafficCongestionLayer(mapDataViewModel, it) }
                        }
                    }
                    // showFindAddress and the Find Address fields are remembered inside this
                    // branch, so they are forgotten when the sheet closes or another sheet
                    // replaces it, and reopening Locations starts at the list with fresh fields.
                    R.id.bottom_locations -> {
                        // Find Address replaces the locations list with its fields
                        var showFindAddress by remember { mutableStateOf(false) }
                        if (!showFindAddress) {
                            // each location jumps the map and hides the sheet
                            SheetTitle(R.string.Locations)
                            // Home also raises the home toast the map shows
                            SheetButton(R.string.Home) {
                                // The home jump and the hide run one after the other in a single
                                // coroutine, so the hide starts only after the jump call returns,
                                // and sheetAction then clears openSheet.
                                sheetAction {
                                    JumpToHomeAction(mapDataViewModel, locationDataViewModel)()
                                    hideSheet(sheetState)
                                }
                            }
                            // This and the named-area jumps receive sheetState and hide the sheet
                            // themselves; sheetAction clears openSheet only if they left it
                            // hidden.
                            SheetButton(R.string.CurrentLocation) {
                                sheetAction { jumpToLocationAndHideSheet(mapDataViewModel, locationDataViewModel, sheetState) }
                            }
                            // The custom location button appears only while mapUiState reports a
                            // custom view as enabled.
                            if (mapUiState.isCustomViewOptionEnabled) {
                                SheetButton(R.string.CustomLocation) {
                                    sheetAction { jumpToCustomLocationAndHide(mapDataViewModel, sheetState) }
                                }
                            }
                            // The six named areas share one button builder; each function
                            // reference takes the view model and the sheet state, and the list
                            // order is the button order.
                            listOf(
                                R.string.KansasCityMetro to ::jumpToKansasCityMetroAndHide,
                                R.string.Downtown to ::jumpToDownTownAndHide,
                                R.string.Northeast_MO to ::jumpToNortheastMOAndHide,
                                R.string.Northwest_KS to ::jumpToNorthwestKSAndHide,
                                R.string.Southeast_MO to ::jumpToSoutheastMOAndHide,
                                R.string.Southwest_KS to ::jumpToSouthwestKSAndHide
                            ).forEach { (label, jump) ->
                                SheetButton(label) { sheetAction { jump(mapDataViewModel, sheetState) } }
                            }
                            HorizontalDivider()
                            // Only flips local state, so the sheet stays open and its content
                            // swaps to the address fields.
                            SheetButton(R.string.FindAddress) { showFindAddress = true }
                        } else {
                            SheetTitle(R.string.Map_FindAddressDialogTitle)
                            // stringResource can only be called during composition, so the default
                            // state text is read here and handed to the state field as its first
                            // value.
                            val defaultState = stringResource(R.string.FindAddress_DefaultState)
                            val streetAddressText = remember { mutableStateOf("") }
                            val nameOfCityText = remember { mutableStateOf("") }
                            // remember without a key keeps the first value, so a later change of
                            // defaultState does not overwrite what is in the field.
                            val stateText = remember { mutableStateOf(defaultState) }
                            val isApplyAsCustomLocationEnabled = remember { mutableStateOf(false) }
                            // Each field writes its own MutableState holder, and those holders,
                            // not their text, are what FIND passes on.
                            listOf(
                                R.string.StreetAddress to streetAddressText,
                                R.string.NameOfCity to nameOfCityText,
                                R.string.NameOfState to stateText
                            ).forEach { (label, text) ->
                                OutlinedTextField(
                                    value = text.value,
                                    onValueChange = { text.value = it },
                                    label = { Text(stringResource(label)) },
                                    singleLine = true,
                                    modifier = Modifier.fillMaxWidth()
                                )
                            }
                            // The whole row is the toggle target with Role.Checkbox, and the
                            // Checkbox gets a null onCheckedChange so it only draws the state; a
                            // tap anywhere flips the flag exactly once.
                            Row(
                                Modifier.fillMaxWidth().toggleable(
                                    value = isApplyAsCustomLocationEnabled.value,
                                    role = Role.Checkbox,
                                    onValueChange = { isApplyAsCustomLocationEnabled.value = it }
                                ),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Checkbox(checked = isApplyAsCustomLocationEnabled.value, onCheckedChange = null)
                                Text(stringResource(R.string.SetAsCustomLocation))
                            }
                            // FIND hides the sheet, then looks the address up
                            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                                // Cancel only hides; sheetAction then sees the sheet hidden and
                                // clears openSheet, which also drops the typed text.
                                TextButton(onClick = { sheetAction { HideSheetAction(sheetState)() } }) {
                                    Text(stringResource(R.string.CANCEL))
                                }
                                TextButton(onClick = {
                                    sheetAction {
                                        // The holders are passed as they are, so
                                        // hideAndFindLocation reads the text and the checkbox when
                                        // it runs, not when the button was composed.
                                        hideAndFindLocation(sheetState, mapDataViewModel, streetAddressText,
                                            nameOfCityText, stateText, isApplyAsCustomLocationEnabled)
                                    }
                                }) {
                                    Text(stringResource(R.string.FIND))
                                }
                            }
                        }
                    }
                    R.id.bottom_settings -> {
                        // each setting is saved and shown at once, then the sheet hides
                        SheetTitle(R.string.Map_SettingsDialogTitle)
                        Text(stringResource(R.string.ConfigureHome))
                        // the custom location is a home choice only when one is set
                        stringArrayResource(
                            if (mapUiState.isCustomViewOptionEnabled) R.array.LocationsWithCustomLocation
                            else R.array.LocationsWithoutCustomLocation
                        ).forEach { item ->
                            Row(
                                Modifier.fillMaxWidth().selectable(
                                    selected = item == mapUiState.homeViewSetting,
                                    role = Role.RadioButton,
                                    onClick = {
                                        sheetAction {
                                            // Saving comes before hiding in one coroutine, so the
                                            // sheet stays until the setting call returns; the mark
                                            // then follows mapUiState.homeViewSetting, and if the
                                            // saved value is not among the items shown, no radio
                                            // is selected.
                                            setHomeViewSetting(mapDataViewModel, item)
                                            hideSheetAfterSetting(sheetState)
                                        }
                                    }
                                ),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // A null onClick leaves the tap to the row's selectable, which
                                // also carries the RadioButton role.
                                RadioButton(selected = item == mapUiState.homeViewSetting, onClick = null)
                                Text(item)
                            }
                        }
                        // Unlike the layer switches, this one goes through sheetAction and hides
                        // the sheet once the setting call returns.
                        SwitchRow(R.string.Map_SatelliteView, mapUiState.isSatelliteViewEnabled) {
                            sheetAction {
                                setSatelliteViewSetting(mapDataViewModel, it)
                                hideSheetAfterSetting(sheetState)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Adds the observer to the activity's lifecycle while the caller is composed.
 */
@Composable
private fun ObserveLifecycle(activity: ComponentActivity, observer: LifecycleObserver) {
    // Keyed on both arguments: a new activity or observer removes the old registration in
    // onDispose before the new one is added.
    DisposableEffect(activity, observer) {
        // A lifecycle brings a newly added observer up to its current state, so an observer added
        // while the activity is resumed first receives the create, start and resume events.
        activity.lifecycle.addObserver(observer)
        onDispose { activity.lifecycle.removeObserver(observer) }
    }
}

/**
 * Heading of a sheet.
 */
@Composable
private fun SheetTitle(@StringRes label: Int) {
    Text(stringResource(label), Modifier.padding(vertical = 8.dp), style = MaterialTheme.typography.titleMedium)
}

/**
 * A full width entry of a sheet.
 */
@Composable
private fun SheetButton(@StringRes label: Int, onClick: () -> Unit) {
    TextButton(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        // TextButton centres its content; giving the Text the full width puts the label at the
        // start edge instead.
        Text(stringResource(label), Modifier.fillMaxWidth())
    }
}

/**
 * A labelled switch; a tap anywhere on the row flips it.
 */
@Composable
private fun SwitchRow(@StringRes label: Int, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // Passing null to the Switch makes the row the only click target and a single accessibility
    // node with Role.Switch; toggleable hands onCheckedChange the negation of checked.
    Row(
        Modifier.fillMaxWidth().toggleable(value = checked, role = Role.Switch, onValueChange = onCheckedChange),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // SpaceBetween keeps the label at the start and the switch at the end of the row.
        Text(stringResource(label))
        Switch(checked = checked, onCheckedChange = null)
    }
}
