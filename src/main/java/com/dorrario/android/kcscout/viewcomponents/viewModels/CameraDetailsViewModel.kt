/*
 * Builds detail state for the camera whose id ActivityManager reports as selected. At construction
 * it creates one data manager by reflection from a resource class name, registers with
 * ActivityManager as an active view model, then loads once. Loading scans that manager's items for
 * the selected id and publishes the placemark, flags and video URL through uiState.
 * updateViewModelData reruns the load, and onCleared unregisters.
 */
package com.dorrario.android.kcscout.viewcomponents.viewModels

import android.app.Application
import android.content.Context
import android.util.Log

import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel

import com.dorrario.android.kcscout.R
import com.dorrario.android.kcscout.datalibrary.ActivityManager
import com.dorrario.android.kcscout.datalibrary.camera.VCSPlacemark
import com.dorrario.android.kcscout.datalibrary.map.MapLayerDataManager

import java.lang.reflect.InvocationTargetException

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class CameraDetailsViewModel(app: Application): AndroidViewModel(app) ,
    ViewModelUpdateListener{
    private val _uiState = MutableStateFlow(CameraDetailsViewUiState())
    val uiState: StateFlow<CameraDetailsViewUiState> = _uiState.asStateFlow()
    private val _dataManagers: MutableList<MapLayerDataManager> = ArrayList()

    /**
     * Order matters: loadData reads _dataManagers[0], so the manager must be created before it
     * runs.
     */
    init {
        initializeManager()
        ActivityManager.addActiveViewModel(this)
        loadData()
    }

    /**
     * Initialize data manager required by this ViewModel
     */
    fun initializeManager() {
        var dataManagerClass =
            getApplication<Application>().getString(R.string.CameraDetailDataClass)
        val dataManager = createDataManager(dataManagerClass)
        // On a null result the list stays empty; loadData's index 0 lookup then throws, is caught
        // and logged, and uiState stays unchanged.
        if (dataManager != null) {
            _dataManagers.add(dataManager)
        }
    }

    /**
     * Create data manager instance from class name
     * provided by data class list string in resources
     * @param className name of data manager instance to be created
     * @return a new data manager instance
     */
    fun createDataManager(className: String): MapLayerDataManager? {
        try {
            // Looks up the class by name and invokes its constructor taking a Context, passing the
            // Application; each reflective failure below is logged and ends in a null return.
            val managerClass = Class.forName(className)
            val constructor = managerClass.getDeclaredConstructor(Context::class.java)
            return constructor.newInstance(getApplication()) as MapLayerDataManager
        } catch (e: ClassNotFoundException) {
            Log.e("", "Could not find alert list item with class name " + className)
        } catch (e: SecurityException) {
            Log.e("", "Security exception creating alert list item class " + className, e)
        } catch (e: NoSuchMethodException) {
            Log.e("", "Could not create alert list item $className with expected parameters", e)
        } catch (e: IllegalArgumentException) {
            Log.e("", "Illegal parameter used to create alert list item " + className, e)
        } catch (e: Fragment.InstantiationException) {
            Log.e("", "Could not create alert list item with class name " + className)
        } catch (e: InstantiationException) {
            Log.e("", "Could not create alert list item with class name " + className)
        } catch (e: IllegalAccessException) {
            Log.e("", "No access to construct alert list item with class name " + className, e)
        } catch (e: InvocationTargetException) {
            Log.e("", "Exception creating alert list item " + className, e)
        }
        return null
    }
    override fun onCleared() {
        ActivityManager.RemoveActiveViewModel(this)
        super.onCleared()
    }

    fun loadData(){
        try {
            // Only the first manager is read, even if more were added.
            val dataManager = _dataManagers[0]
            val listData: MutableList<VCSPlacemark> = java.util.ArrayList()
            for(item in dataManager.listItems) {
                listData.add(item as VCSPlacemark)
            }
            // These defaults stand if no item matches: an empty placemark and empty URL, with
            // isCameraDataNotFound set true.
            var isDataFound = false
            var cameraData = VCSPlacemark()
            var cameraUrl = ""
            for(item in listData){
                // Matches on the integer id; break stops at the first match, so later items with
                // the same id are ignored.
                if (item.getIntId() == ActivityManager.getSelectedItemId()){
                    isDataFound = true
                    cameraData = item
                    item.getReplacementsForReport(getApplication())
                    cameraUrl = item.getWowzaVideoUrl(getApplication<Application>().getResources())
                    break
                }
            }
            // Both flags come from one value, so after any successful load exactly one of them is
            // true.
            _uiState.update { currentState -> currentState.copy(details = cameraData,
                isCameraDataNotFound = !isDataFound, isCameraDataAvailable = isDataFound,
                wowzaVideoUrl = cameraUrl) }

        }catch (e: Exception){
            // Any failure leaves uiState as it was, so the screen keeps its previous or default
            // state.
            Log.e("", "Failed to load camera data. ", e)
        }
    }

    /**
     * Reached from DataConsumerViewModel.onUpdate through the active-model registry while that
     * owner is not paused.
     */
    override fun updateViewModelData() {
        loadData()
    }

}
