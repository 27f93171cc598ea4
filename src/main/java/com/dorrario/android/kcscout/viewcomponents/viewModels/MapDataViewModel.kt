package com.dorrario.android.kcscout.viewcomponents.viewModels

import android.app.Application
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.MapType
import com.dorrario.android.kcscout.R
import com.dorrario.android.kcscout.UserSettingsPreferences
import com.dorrario.android.kcscout.datalibrary.ActivityManager
import com.dorrario.android.kcscout.datalibrary.camera.VCSPlacemark
import com.dorrario.android.kcscout.datalibrary.event.EventPlacemark
import com.dorrario.android.kcscout.datalibrary.map.MapLayerDataManager
import com.dorrario.android.kcscout.datalibrary.sign.SignPlacemark
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.Locale
import kotlin.math.pow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MapDataViewModel(application: Application) : DataConsumerViewModel(application), ViewModelUpdateListener {

    // Our UI states
    private val _uiState = MutableStateFlow(MapViewUiState())
    val uiState: StateFlow<MapViewUiState> = _uiState.asStateFlow()

    // for handling user settings retrieved from DataStore
    lateinit var userSettingsPreferences: UserSettingsPreferences

    // divide a microdegree coordinate by this to get its decimal degree value
    val DEGREES_TO_MICRODEGREES = (10.0).pow(6)

    /*
    * flow that determines when to trigger automatically navigating to the map with the selected
    * icon information in view when the user has selected an alert from a dashboard alerts list
    * */
    private val _triggerGoToMap = MutableStateFlow(false)
    val triggerGoToMap: StateFlow<Boolean> = _triggerGoToMap

    /*
    * flow that determines when to trigger the showing of a toast message informing the user that
    * the current home view map location is showing.
    * */
    private val _showToastMessage = MutableStateFlow(false)
    val showToastMessage = _showToastMessage


    // property for informing which icon item on the map to display when navigating from an alert
    // from the dashboard
    private val _goToMapItemId = MutableStateFlow(-1)
    val goToMapItemId: StateFlow<Int> = _goToMapItemId

    private val _currentLocation = MutableStateFlow(LatLng(0.0, 0.0))
    val currentLocation = _currentLocation.asStateFlow()

    private var _currentZoomLevel: Float = 10.0f
    val currentZoomLevel: Float = _currentZoomLevel


    private val _mapDataManagers = mutableListOf<MapLayerDataManager>()

    init {
        // set default values to center of Kansas City metro area
        _currentLocation.value = LatLng(39.097, -94.565)
        _currentZoomLevel = 10.0f

        // This must be set before loadSettings or any setter runs, since every persisting call
        // goes through it.
        userSettingsPreferences = UserSettingsPreferences(application)
    }

    suspend fun loadSettings() {
        try {
            // collect suspends until the flow completes, so this call does not return while
            // settings keep emitting, and it needs its own coroutine. Each emission overwrites the
            // location, the zoom and every layer flag in the UI state.
            userSettingsPreferences.mapSettings.collect{ pref ->
                val newPreferences = _uiState.value.copy(
                    homeViewSetting = pref.homeViewSetting,
                    isSatelliteViewEnabled = pref.isSatelliteViewEnabled,
                    currentLocation = pref.currentLocation,
                    currentZoomLevel = pref.currentZoomLevel,
                    mapViewType = if(pref.isSatelliteViewEnabled) MapType.SATELLITE else MapType.NORMAL,
                    isCameraLayerOptionEnabled = pref.isCameraLayerOptionEnabled,
                    isEventsLayerOptionEnabled = pref.isEventsLayerOptionEnabled,
                    isRoadworkLayerOptionEnabled = pref.isRoadworkLayerOptionEnabled,
                    isSignsLayerOptionEnabled = pref.isSignsLayerOptionEnabled,
                    isTrafficCongestionOptionEnabled = pref.isTrafficCongestionOptionEnabled,
                    isCustomViewOptionEnabled = pref.isCustomViewOptionEnabled,
                    customLocation = pref.customLocation
                )

                // newPreferences was built from an earlier snapshot, so only the settings fields
                // are copied onto currentState here. update may rerun this block, and placemarks
                // or bounds changed in the meantime are kept.
                _uiState.update { currentState ->
                    currentState.copy(
                        isSatelliteViewEnabled = newPreferences.isSatelliteViewEnabled,
                        homeViewSetting = newPreferences.homeViewSetting,
                        isCameraLayerOptionEnabled = newPreferences.isCameraLayerOptionEnabled,
                        isEventsLayerOptionEnabled = newPreferences.isEventsLayerOptionEnabled,
                        isRoadworkLayerOptionEnabled = newPreferences.isRoadworkLayerOptionEnabled,
                        isSignsLayerOptionEnabled = newPreferences.isSignsLayerOptionEnabled,
                        isTrafficCongestionOptionEnabled = newPreferences.isTrafficCongestionOptionEnabled,
                        mapViewType = newPreferences.mapViewType,
                        isCustomViewOptionEnabled = newPreferences.isCustomViewOptionEnabled,
                        customLocation = newPreferences.customLocation,
                        currentLocation = newPreferences.currentLocation,
                        currentZoomLevel = newPreferences.currentZoomLevel
                    )
                }
            }
        } catch (e: Exception) {
            Log.e("",
                 "A problem occurred while loading user settings from Data Sources. ", e)
        }
    }
    /*
    * Function to handle the map view being enabled in view. Starts the processing of placemark
    * data for maps consumption when the map view becomes visible.
    * */
    fun mapViewEnabled(){
        // The managers have to exist before loadPlacemarkData runs, because it only reads
        // _mapDataManagers. Repeat calls reuse managers that already exist.
        initializeEnabledLayersDataManager()

        // mapViewDisposed removes this registration again.
        ActivityManager.addActiveViewModel(this)

        // now that we are done loading data managers, lets pre-filter datamanager data before
        // we start displaying it in the map view.
        loadPlacemarkData()
    }

    /**
     * <code>initializeLayerDataManager</code>
     * This function creates a Map Layer Data Manager object from template constructor class.
     * The constructor classes are defined via string resource identifiers.
     * <ul>
     *     <li><code>layerListItemTitle</code> String name of layer list title to use</li>
     *     <li><code>resId</code> String resource identifier for layer data manager constructor
     *     class definition.</li>
     * </ul>
     */
    fun initializeLayerDataManager(layerListItemTitle: String, resId: Int){

        try {

            // only create new manager if we do not already have one in list!
            for(dataManager in _mapDataManagers){
                // The title passed in must equal the getListItemTitle() of the manager that the
                // class creates. Otherwise no match is found, and a further manager is added on
                // every call.
                if(dataManager.getListItemTitle() == layerListItemTitle){
                    return
                }
            }

            // The string resource holds the fully qualified class name that createDataManager
            // loads.
            val dataManager =
                createDataManager(getApplication<Application>().getString(resId))
            // On null the layer is skipped, and the next mapViewEnabled call tries to create it
            // again.
            if(dataManager != null) {
                _mapDataManagers.add(dataManager)
            }
        }catch(e: Exception){
            Log.e("",
                 "A problem occurred while initializing layer data manager. ", e
            )
        }
    }

    /**
     * <code>initializeEnabledLayersDataManager</code>
     * This function creates and initializes the Map Layer objects for all supported layers.
     */
    fun initializeEnabledLayersDataManager(){

        // These titles also have to match the literals tested in loadPlacemarkData, or that
        // layer's placemarks never reach the UI state.
        initializeLayerDataManager("Incidents", R.string.IncidentMapLayerDataClass)
        initializeLayerDataManager("Current Roadwork", R.string.RoadworkMapLayerDataClass)
        initializeLayerDataManager("Cameras", R.string.CameraMapLayerDataClass)
        initializeLayerDataManager("Signs", R.string.SignMapLayerDataClass)
        initializeLayerDataManager("Planned Events", R.string.PlannedEventMapLayerDataClass)
    }

    /*
    * Function called when the user has selected an alert from a dashboard list and wants to
    * be taken to the map view with that icon information in view.
    * */
    fun initializeGoToMapOperation(){
        // The trigger and item id set here are consumed by goToMapIcon. Selected types other than
        // the three listed leave the layer flags untouched.
        try {

            // set a flag that we are using go to map functionality
            _triggerGoToMap.value = true

            // store off selected activity icon id to find while drawing icons on the map view
            _goToMapItemId.value = ActivityManager.getSelectedItemId()

            // store off the fact that the selected item is an event and we need to make sure
            // that we force event layers on in case it's disabled by the user in settings.
            when(ActivityManager.getSelectedType()){
                "Incident", "Planned Events" ->{
                    // The layer is forced on in the UI state only. Nothing is written to user
                    // settings, unlike updateEventLayersOption.
                    if(!_uiState.value.isEventsLayerOptionEnabled) {
                        _uiState.update { currentState ->
                            currentState.copy(
                                isEventsLayerOptionEnabled = true,
                            )
                        }
                    }
                }
                "Current Roadwork" ->{
                    if(!_uiState.value.isRoadworkLayerOptionEnabled) {
                        _uiState.update { currentState ->
                            currentState.copy(
                                isRoadworkLayerOptionEnabled = true
                            )
                        }
                    }
                }
            }
        }catch(e: Exception){
            Log.e("",
                 "A problem occurred while initializing Go To Map operations. ", e
            )
        }
    }

    /*
    * Function determines if the icon provided is the icon that needs to displayed in the map
    *  view.
    * */
    fun goToMapIcon(mapData: EventPlacemark){
        // Only the first call after initializeGoToMapOperation moves the map, and that call clears
        // the trigger. Later calls do nothing until the trigger is set again. The placemark is not
        // compared with goToMapItemId here, so the caller must pass the matching one.
        try {
            // check to determine if we need to navigate the map to the initially selected alert
            // icon.
            if (_triggerGoToMap.value) {

                // clear out the trigger flag and reset to neutral map item
                _triggerGoToMap.value = false
                // -1 marks that no item is selected, the same as the initial value.
                _goToMapItemId.value = -1

                // update current location to the location provided. Placemark coordinates are in
                // microdegrees and must be scaled down before they become a LatLng.
                val geoData = LatLng(mapData.latitude.toDouble() / DEGREES_TO_MICRODEGREES, mapData.longitude.toDouble() / DEGREES_TO_MICRODEGREES)
                _uiState.update { currentState ->
                    currentState.copy(
                        currentLocation = geoData,
                        currentZoomLevel = 14.0f,
                    )
                }
            }
        }catch(e: Exception){
            Log.e("",
                 "A problem occurred while updating current location for Go To Map. ", e
            )
        }
    }

    /*
    * Function creates the required map layer data manager object for a given class
    * name using simple reflection.
    * */
    fun createDataManager (className:String): MapLayerDataManager? {
        try {
            val dataManagerClass = Class.forName(className)
            // The class needs a constructor that takes exactly one Context, and it receives the
            // Application.
            val constructor = dataManagerClass.getDeclaredConstructor(
                Context::class.java)
            // The class must extend MapLayerDataManager. Otherwise the cast throws
            // ClassCastException, which none of the catches below handle, so it reaches the
            // caller.
            return constructor.newInstance(getApplication<Application>()) as MapLayerDataManager
        } catch (e: ClassNotFoundException) {
            Log.e("",
                "Could not find alert list item with class name $className"
            )
        } catch (e: SecurityException) {
            Log.e("",
                "Security exception creating alert list item class $className",
                e
            )
        } catch (e: NoSuchMethodException) {
            Log.e("",
                "Could not create alert list item $className with expected " + "parameters",
                e
            )
        } catch (e: IllegalArgumentException) {
            Log.e("",
                "Illegal parameter used to create alert list item $className",
                e
            )
        } catch (e: Fragment.InstantiationException) {
            Log.e("",
                "Could not create alert list item with class name $className"
            )
        } catch (e: InstantiationException) {
            Log.e("",
                "Could not create alert list item with class name $className"
            )
        } catch (e: IllegalAccessException) {
            Log.e("",
                "No access to construct alert list item with class name $className",
                e
            )
        } catch (e: InvocationTargetException) {
            Log.e("",
                 "Exception creating alert list item $className", e
            )
        }

        // Reached only after one of the failures above has been logged.
        return null
    }

    /*
    * Function to handle finding an address location on the map. Takes the updated address values
    * and moves the map there if the address is valid.
    * */
    suspend fun findLocation(
        streetAddress: String,
         cityName: String,
         updatedStateValue: String,
         setAsCustomLocation: Boolean) {
        val coder = Geocoder(getApplication<Application>(), Locale.getDefault())
        val addressValue = "$streetAddress, $cityName, $updatedStateValue"

        try {
            // From API 33 the lookup is asynchronous. findLocation returns before onGeocode runs,
            // and the state changes arrive later from the listener.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                coder.getFromLocationName(
                    addressValue,
                    1,
                    object : Geocoder.GeocodeListener {
                        override fun onGeocode(addresses: MutableList<Address>) {

                            // Only one result is requested, so the first entry is the only
                            // candidate. An empty list changes nothing.
                            val address = addresses.firstOrNull()
                            if (address != null) {
                                val geoData = LatLng(address.latitude, address.longitude)

                                if (setAsCustomLocation) {
                                    _uiState.update { currentState ->
                                        currentState.copy(
                                            currentLocation = geoData,
                                            currentZoomLevel = 15.0f,
                                            customLocation = geoData,
                                            isCustomViewOptionEnabled = true,
                                            configuredStateValue = updatedStateValue
                                        )
                                    }

                                    // onGeocode is not a suspend function, so saving the custom
                                    // location is launched in viewModelScope. setCustomLocation
                                    // takes longitude before latitude.
                                    viewModelScope.launch {
                                        userSettingsPreferences.setCustomLocation(
                                            address.longitude,
                                            address.latitude
                                        )
                                    }
                                } else {
                                    _uiState.update { currentState ->
                                        currentState.copy(
                                            currentLocation = geoData,
                                            currentZoomLevel = 15.0f,
                                            configuredStateValue = updatedStateValue
                                        )
                                    }
                                }

                            }
                        }

                        // A geocoder error leaves the state unchanged and is not logged.
                        override fun onError(errorMessage: String?) {

                        }
                    })

            }else{
                // Below API 33 this call runs synchronously on the caller's thread, and this
                // suspend function does not switch dispatcher.
                val addressList = coder.getFromLocationName(addressValue, 1)

                // A null or empty result leaves the map where it is.
                if (addressList != null) {
                    if (addressList.isNotEmpty()) {
                        val address = addressList[0]
                        val geoData = LatLng(address.latitude, address.longitude)
                        if(setAsCustomLocation) {
                            _uiState.update { currentState ->
                                currentState.copy(
                                    currentLocation = geoData,
                                    currentZoomLevel = 15.0f,
                                    customLocation = geoData,
                                    isCustomViewOptionEnabled = true,
                                    configuredStateValue = updatedStateValue
                                )
                            }

                            viewModelScope.launch {
                                userSettingsPreferences.setCustomLocation(
                                    address.longitude,
                                    address.latitude
                                )
                            }
                        }else{
                            _uiState.update { currentState ->
                                currentState.copy(
                                    currentLocation = geoData,
                                    currentZoomLevel = 15.0f,
                                    configuredStateValue = updatedStateValue
                                )
                            }
                        }
                    }
                }
            }
        } catch (e: IOException) {
            // Geocoder throws IOException when the network or geocoding service is unavailable. It
            // is logged the same way as any other failure.
            Log.e("",
                 "A problem occurred while updating current location via Find Address. ", e
            )
        }catch(e: Exception){
            Log.e("",
                 "A problem occurred while updating current location via Find Address. ", e
            )
        }
    }

    /*
    * Function manages updating the Map Screens UIState when updating camera layer
    * selection and storing current state to User Settings datastore via @UserSettingsPreferences.
    * */
    suspend fun updateCameraLayerOption(newState: Boolean){
        // The save below also stores the location and zoom read from the state at that moment,
        // with longitude passed before latitude.
        _uiState.update { currentState ->
            currentState.copy(
                isCameraLayerOptionEnabled = newState
            )
        }

        // persist setting
        userSettingsPreferences.setCameraLayerEnabled(
            newState,
            _uiState.value.currentLocation.longitude,
            _uiState.value.currentLocation.latitude,
            _uiState.value.currentZoomLevel
        )
    }

    /*
  * Function manages updating the Map Screens UIState when updating event layer
  * selection and storing current state to User Settings datastore via @UserSettingsPreferences.
  * */
    suspend fun updateEventLayersOption(newState: Boolean){
        _uiState.update { currentState ->
            currentState.copy(
                isEventsLayerOptionEnabled = newState
            )
        }

        // persist setting
        userSettingsPreferences.setEventLayersEnabled(
            newState,
            _uiState.value.currentLocation.longitude,
            _uiState.value.currentLocation.latitude,
            _uiState.value.currentZoomLevel
        )
    }

    /*
  * Function manages updating the Map Screens UIState when updating roadwork layer
  * selection and storing current state to User Settings datastore via @UserSettingsPreferences.
  * */
    suspend fun updateRoadworkLayerOption(newState: Boolean){
        _uiState.update { currentState ->
            currentState.copy(
                isRoadworkLayerOptionEnabled = newState
            )
        }

        // persist setting
        userSettingsPreferences.setRoadworkLayerEnabled(
            newState,
            _uiState.value.currentLocation.longitude,
            _uiState.value.currentLocation.latitude,
            _uiState.value.currentZoomLevel
        )
    }

    /*
    * Function manages updating the Map Screens UIState when updating sign layer
    * selection and storing current state to User Settings datastore via @UserSettingsPreferences.
    * */
    suspend fun updateSignsLayerOption(newState: Boolean){
        _uiState.update { currentState ->
            currentState.copy(
                isSignsLayerOptionEnabled = newState
            )
        }

        // persist setting
        userSettingsPreferences.setSignLayerEnabled(
            newState,
            _uiState.value.currentLocation.longitude,
            _uiState.value.currentLocation.latitude,
            _uiState.value.currentZoomLevel
        )
    }

    /*
 * Function manages updating the Map Screens UIState when updating traffic congestion layer
 * selection and storing current state to User Settings datastore via @UserSettingsPreferences.
 * */
    suspend fun updateTrafficCongestionLayerOption(newState: Boolean){
        _uiState.update { currentState ->
            currentState.copy(
                isTrafficCongestionOptionEnabled = newState
            )
        }

        // persist setting
        userSettingsPreferences.setTrafficCongestionLayerEnabled(
            newState,
            _uiState.value.currentLocation.longitude,
            _uiState.value.currentLocation.latitude,
            _uiState.value.currentZoomLevel
        )
    }

    /*
     * Function to handle jumping to the tracked current location. This method is
     * consumed by @jumpToConfiguredHome().
     * */
    suspend fun jumpToCurrentLocation(trackedCurrentLocation: LatLng) {
        _uiState.update { currentState ->
            currentState.copy(
                currentLocation = trackedCurrentLocation,
                currentZoomLevel = 14.0f
            )
        }

        userSettingsPreferences.updateCurrentLocation(
            trackedCurrentLocation.longitude,
            trackedCurrentLocation.latitude,
            14.0f
        )
    }

    /*
    * Function to handle jumping to custom location from user settings. This method is
    * consumed by @jumpToConfiguredHome().
    * */
    suspend fun jumpToCustomLocation(){
        // customLocation comes from the loaded settings or from findLocation with
        // setAsCustomLocation.
        val updatedLocation = uiState.value.customLocation

        _uiState.update { currentState ->
            currentState.copy(
                currentLocation = updatedLocation,
                currentZoomLevel = 14.0f
            )
        }

        userSettingsPreferences.updateCurrentLocation(
            updatedLocation.longitude,
            updatedLocation.latitude,
            14.0f
        )
    }

    /*
    * Jumps the map to the configured home location setting and then flags the toast message
    * to be shown. For example, if northwest Kansas is set as home, the map will jump to that
    * view area no matter where the user is located geographically.
    * */
    suspend fun jumpToConfiguredHome(trackedCurrentLocation: LatLng){

        // determine current user setting and jump to that location!
        when(_uiState.value.homeViewSetting){
            "Kansas City Metro" -> {
                // homeViewSetting must equal one of these labels exactly. Any other value leaves
                // the location unchanged.
                jumpToKansasCityMetro()
            }

            "Current Location" -> {
                jumpToCurrentLocation(trackedCurrentLocation)
            }

            "Custom Location" -> {
                jumpToCustomLocation()
            }

            "Downtown" -> {
                jumpToDownTown()
            }

            "Northeast (MO)" -> {
                jumpToNortheastMO()
            }

            "Northwest (KS)" -> {
                jumpToNorthwestKS()
            }

            "Southeast (MO)" -> {
                jumpToSoutheastMO()
            }

            "Southwest (KS)" -> {
                jumpToSouthwestKS()
            }
        }

        // The toast flag is set even when homeViewSetting matches none of the branches and the map
        // has not moved. toastMessageShown clears it.
        _showToastMessage.value = true
    }

    /*
    * Function to handle when the caller has shown the toast message state. Clears out internal
    * flag to avoid multiple message regardless of a fresh call.
    * */
    fun toastMessageShown(){
        _showToastMessage.value = false
    }

    /*
    * Map callback to handle when the user has moved the map location. Updates the current
    * position in the UI state.
    * */
    fun onMapLocationUpdated(newLatLng: LatLng, zoomLevel: Float, newBounds: LatLngBounds?){

        // With null bounds, the previous currentBounds stays in place.
        if(newBounds != null) {
            _uiState.update { currentState ->
                currentState.copy(
                    currentLocation = newLatLng,
                    currentZoomLevel = zoomLevel,
                    currentBounds = newBounds
                )
            }
        }else {
            _uiState.update { currentState ->
                currentState.copy(
                    currentLocation = newLatLng,
                    currentZoomLevel = zoomLevel
                )
            }
        }
    }

    /*
    * When the map view gets disposed, persists the current map position and removes this
    * view model from the active view models in ActivityManager.
    * */
    fun mapViewDisposed(){

        // The save runs in viewModelScope, so it is dropped if the view model is cleared before
        // the save starts. The ActivityManager removal below happens right away.
        viewModelScope.launch {
            // persist setting
            userSettingsPreferences.updateCurrentLocation(
                _uiState.value.currentLocation.longitude,
                _uiState.value.currentLocation.latitude,
                _uiState.value.currentZoomLevel
            )
        }

        ActivityManager.RemoveActiveViewModel(this)
    }

    /*
    * Set Kansas City Metro view location from the region locations resource.
    * */
    suspend fun jumpToKansasCityMetro() {
        // Each entry is read as "name,latitude,longitude". For "Name,39.1,-94.6", coords[1] is
        // 39.1 and coords[2] is -94.6. The first entry containing the name wins.
        val regionLocations = getApplication<Application>().resources.getStringArray(R.array.MapViewController_RegionLocations)

        var latitude = 0.0
        var longitude = 0.0

        for (regionLocation in regionLocations) {
            if(regionLocation.contains("Kansas City Metro")){

                val coords =
                    regionLocation.split(",")
                latitude = coords[1].toDouble()
                longitude = coords[2].toDouble()
                break
            }
        }

        // If no entry contains the name, the map moves to 0.0, 0.0. An entry with fewer than three
        // fields, or a field that is not a number, throws, and nothing here catches it.
        val updatedLocation = LatLng(latitude, longitude)
        _uiState.update { currentState ->
            currentState.copy(
                currentLocation = updatedLocation,
                currentZoomLevel = 10.0f
            )
        }

        userSettingsPreferences.updateCurrentLocation(
            updatedLocation.longitude,
            updatedLocation.latitude,
            10.0f
        )
    }

    /*
    * Set Northwest Kansas location from the region locations resource.
    * */
    suspend fun jumpToNorthwestKS() {
        // Same entry format, first-match rule and 0.0, 0.0 fallback as jumpToKansasCityMetro.
        val regionLocations = getApplication<Application>().resources.getStringArray(R.array.MapViewController_RegionLocations)

        var latitude = 0.0
        var longitude = 0.0

        for (regionLocation in regionLocations) {
            if(regionLocation.contains("Northwest (KS)")){

                val coords =
                    regionLocation.split(",")
                latitude = coords[1].toDouble()
                longitude = coords[2].toDouble()
                break
            }
        }

        val updatedLocation = LatLng(latitude, longitude)
        _uiState.update { currentState ->
            currentState.copy(
                currentLocation = updatedLocation,
                currentZoomLevel = 10.0f
            )
        }

        userSettingsPreferences.updateCurrentLocation(
            updatedLocation.longitude,
            updatedLocation.latitude,
            10.0f
        )
    }

    /*
    * Set Northeast Missouri location from the region locations resource.
    * */
    suspend fun jumpToNortheastMO() {
        // Same entry format, first-match rule and 0.0, 0.0 fallback as jumpToKansasCityMetro.
        val regionLocations = getApplication<Application>().resources.getStringArray(R.array.MapViewController_RegionLocations)

        var latitude = 0.0
        var longitude = 0.0

        for (regionLocation in regionLocations) {
            if(regionLocation.contains("Northeast (MO)")){

                val coords =
                    regionLocation.split(",")

                latitude = coords[1].toDouble()
                longitude = coords[2].toDouble()
                break
            }
        }

        val updatedLocation = LatLng(latitude, longitude)
        _uiState.update { currentState ->
            currentState.copy(
                currentLocation = updatedLocation,
                currentZoomLevel = 10.0f
            )
        }

        userSettingsPreferences.updateCurrentLocation(
            updatedLocation.longitude,
            updatedLocation.latitude,
            10.0f
        )
    }
    /*
    * Set Southeast Missouri location from the region locations resource.
    * */
    suspend fun jumpToSoutheastMO() {
        // Same entry format, first-match rule and 0.0, 0.0 fallback as jumpToKansasCityMetro.
        val regionLocations = getApplication<Application>().resources.getStringArray(R.array.MapViewController_RegionLocations)

        var latitude = 0.0
        var longitude = 0.0

        for (regionLocation in regionLocations) {
            if(regionLocation.contains("Southeast (MO)")){

                val coords =
                    regionLocation.split(",")
                latitude = coords[1].toDouble()
                longitude = coords[2].toDouble()
                break
            }
        }

        val updatedLocation = LatLng(latitude, longitude)
        _uiState.update { currentState ->
            currentState.copy(
                currentLocation = updatedLocation,
                currentZoomLevel = 10.0f
            )
        }

        userSettingsPreferences.updateCurrentLocation(
            updatedLocation.longitude,
            updatedLocation.latitude,
            10.0f
        )
    }

    /*
    * Set Southwest Kansas location from the region locations resource.
    * */
    suspend fun jumpToSouthwestKS() {
        // Same entry format, first-match rule and 0.0, 0.0 fallback as jumpToKansasCityMetro.
        val regionLocations = getApplication<Application>().resources.getStringArray(R.array.MapViewController_RegionLocations)

        var latitude = 0.0
        var longitude = 0.0

        for (regionLocation in regionLocations) {
            if(regionLocation.contains("Southwest (KS)")){

                val coords =
                    regionLocation.split(",")
                latitude = coords[1].toDouble()
                longitude = coords[2].toDouble()
                break
            }
        }

        val updatedLocation = LatLng(latitude, longitude)
        _uiState.update { currentState ->
            currentState.copy(
                currentLocation = updatedLocation,
                currentZoomLevel = 10.0f
            )
        }

        userSettingsPreferences.updateCurrentLocation(
            updatedLocation.longitude,
            updatedLocation.latitude,
            10.0f
        )
    }

    /*
  * Set Downtown location from the region locations resource.
  * */
    suspend fun jumpToDownTown() {
        // Same entry format, first-match rule and 0.0, 0.0 fallback as jumpToKansasCityMetro.
        val regionLocations = getApplication<Application>().resources.getStringArray(R.array.MapViewController_RegionLocations)

        var latitude = 0.0
        var longitude = 0.0

        for (regionLocation in regionLocations) {
            if(regionLocation.contains("Downtown")){

                val coords =
                    regionLocation.split(",")
                latitude = coords[1].toDouble()
                longitude = coords[2].toDouble()
                break
            }
        }

        val updatedLocation = LatLng(latitude, longitude)
        _uiState.update { currentState ->
            currentState.copy(
                currentLocation = updatedLocation,
                currentZoomLevel = 11.0f
            )
        }

        userSettingsPreferences.updateCurrentLocation(
            updatedLocation.longitude,
            updatedLocation.latitude,
            11.0f
        )
    }

    /*
    * Updates the home view setting and stores it to user settings.
    * */
    suspend fun updateMapSettings_HomeViewSetting(updatedHomeViewSetting: String) {
        _uiState.update { currentState ->
            currentState.copy(
                homeViewSetting = updatedHomeViewSetting
            )
        }

        // No jump happens here. jumpToConfiguredHome reads the new value the next time it runs.
        userSettingsPreferences.setHome(updatedHomeViewSetting)

    }

    /*
    *
    * Set map to satellite view and store to user settings.
    * */
    suspend fun updateMapSettings_SatelliteViewSetting(isSatelliteViewEnabled: Boolean) {

        _uiState.update { currentState ->
            currentState.copy(
                mapViewType = if(isSatelliteViewEnabled) MapType.SATELLITE else  MapType.NORMAL
            )
        }

        // persist setting
        userSettingsPreferences.setSatelliteView(isSatelliteViewEnabled,
            _uiState.value.currentLocation.longitude,
            _uiState.value.currentLocation.latitude,
            _uiState.value.currentZoomLevel
        )
    }

    /*
 * This function goes through all map data manager objects and determines which one is
 * associated with which icon and places the data within the correct list for displaying in the map.
 * */
    fun loadPlacemarkData(){

        try {
            // Each enabled layer's array is replaced from its manager on every pass. A disabled
            // layer keeps the array it already held, so turning a layer off does not empty it
            // here. Incidents and Planned Events both follow isEventsLayerOptionEnabled.
            for (dataManager in _mapDataManagers){

                if(_uiState.value.isEventsLayerOptionEnabled) {
                    if (dataManager.getListItemTitle().equals("Incidents")) {

                        val placemarks = mutableListOf<EventPlacemark>()
                        dataManager.listItems.forEach{
                            // Every item of this manager must be an EventPlacemark. Any other type
                            // throws ClassCastException, which the catch below logs, and managers
                            // later in the list are then skipped for this pass.
                            placemarks.add(it as EventPlacemark)
                        }

                        _uiState.update { currentState ->
                            currentState.copy(
                                incidentLayerPlacemarks = placemarks.toTypedArray()
                            )
                        }
                    }
                }

                if(_uiState.value.isSignsLayerOptionEnabled) {
                    if (dataManager.getListItemTitle().equals("Signs")) {

                        val placemarks = mutableListOf<SignPlacemark>()
                        dataManager.listItems.forEach{
                            placemarks.add(it as SignPlacemark)
                        }

                        _uiState.update { currentState ->
                            currentState.copy(
                                signLayerPlacemarks = placemarks.toTypedArray()
                            )
                        }
                    }
                }

                if(_uiState.value.isCameraLayerOptionEnabled) {
                    if (dataManager.getListItemTitle().equals("Cameras")) {

                        val placemarks = mutableListOf<VCSPlacemark>()
                        dataManager.listItems.forEach{
                            placemarks.add(it as VCSPlacemark)
                        }

                        _uiState.update { currentState ->
                            currentState.copy(
                                cameraLayerPlacemarks = placemarks.toTypedArray()
                            )
                        }
                    }
                }

                if(_uiState.value.isRoadworkLayerOptionEnabled) {
                    if (dataManager.getListItemTitle().equals("Current Roadwork")) {

                        val placemarks = mutableListOf<EventPlacemark>()
                        dataManager.listItems.forEach{
                            placemarks.add(it as EventPlacemark)
                        }

                        _uiState.update { currentState ->
                            currentState.copy(
                                roadworkLayerPlacemarks = placemarks.toTypedArray()
                            )
                        }
                    }
                }

                if(_uiState.value.isEventsLayerOptionEnabled) {
                    if (dataManager.getListItemTitle().equals("Planned Events")) {

                        val placemarks = mutableListOf<EventPlacemark>()
                        dataManager.listItems.forEach{
                            placemarks.add(it as EventPlacemark)
                        }

                        _uiState.update { currentState ->
                            currentState.copy(
                                plannedEventLayerPlacemarks = placemarks.toTypedArray()
                            )
                        }
                    }
                }
            }
        }catch(e: Exception){
            Log.e("",
                "A problem occurred while loading placemark data. ", e
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * Reruns loadPlacemarkData so the placemark arrays follow the managers' current items.
     */
    override fun updateViewModelData() {
        loadPlacemarkData()
    }
}
