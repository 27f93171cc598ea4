package com.dorrario.android.kcscout.viewcomponents.viewModels

import android.app.Application
import android.content.Context
import android.util.Log

import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.dorrario.android.kcscout.R
import com.dorrario.android.kcscout.datalibrary.ActivityManager
import com.dorrario.android.kcscout.datalibrary.map.MapLayerDataManager
import com.dorrario.android.kcscout.datalibrary.xml.DataUpdateListener

import java.lang.reflect.InvocationTargetException

/**
 * Forwards data updates to every view model registered in ActivityManager while the observed
 * lifecycle owner is not paused.
 */
open class DataConsumerViewModel(app: Application): AndroidViewModel(app), DefaultLifecycleObserver,
    DataUpdateListener {
    private var _dataEnabled = false
    /**
     * data managers for use by map
     */
    private val _mapDataManagers: MutableList<MapLayerDataManager> = ArrayList()
    /**
     * While true, onUpdate drops updates, and onResume refreshes once to catch up.
     */
    private var _isPaused: Boolean = false // true when lifecycle owner is paused

    /**
     * Consumers are enabled at construction, before any lifecycle callback arrives.
     */
    init{
        enableAllConsumers()
    }
    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onDestroy(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStop(owner)
    }


    /**
     * On resume, re-enable data consumers or update active view models
     */
    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
        _isPaused = false
        // After disableAllConsumers, resuming creates and enables the managers again. Otherwise it
        // refreshes once, because updates that arrived while paused were dropped.
        if (!_dataEnabled) {
            enableAllConsumers()
        } else {
            onUpdate()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onPause(owner)
        _isPaused = true
    }

    /**
     * Enable data consumer by creating data handler instances and adding consumers
     * for each instance created
     */
    fun enableAllConsumers() {
        // This is set even if every manager fails to build, so onResume will not retry.
        _dataEnabled = true
        enableMapDataConsumers()
    }

    /**
     * Enable data consumer for data manager instances used in map
     */
    fun enableMapDataConsumers() {
        try {
            // enable new consumer based on data class list in resources
            var dataManagerClass = getApplication<Application>().getString(
                R.string.CameraMapLayerDataClass)
            val cameraManager = createMapDataManager(dataManagerClass)
            if (cameraManager != null) {
                _mapDataManagers.add(cameraManager)
            }
            dataManagerClass =
                getApplication<Application>().getString(R.string.IncidentMapLayerDataClass)
            val incidentManager = createMapDataManager(dataManagerClass)
            if (incidentManager != null) {
                _mapDataManagers.add(incidentManager)
            }
            dataManagerClass =
                getApplication<Application>().getString(R.string.RoadworkMapLayerDataClass)
            val roadworkManager = createMapDataManager(dataManagerClass)
            if (roadworkManager != null) {
                _mapDataManagers.add(roadworkManager)
            }
            dataManagerClass = getApplication<Application>().getString(R.string.SignMapLayerDataClass)
            val signManager = createMapDataManager(dataManagerClass)
            if (signManager != null) {
                _mapDataManagers.add(signManager)
            }
            // enable consumer for all data handlers created so far
            for (dataManager in _mapDataManagers) {
                dataManager.enableDataConsumer(this)
            }
            // planned event manager is added after consumers were enabled
            dataManagerClass =
                getApplication<Application>().getString(R.string.PlannedEventMapLayerDataClass)
            val plannedEventsManager = createMapDataManager(dataManagerClass)
            if (plannedEventsManager != null) {
                _mapDataManagers.add(plannedEventsManager)
            }
        } catch (e: Exception) {
            Log.e("", "Something went wrong while enabling all data consumers", e)
        }
    }

    /**
     * Create data manager instance from class name
     * provided by data class list string in resources
     * @param className name of data manager instance to be created
     * @return a new data manager instance
     */
    fun createMapDataManager(className: String): MapLayerDataManager? {
        // Same rules as the camera version: any listed reflection failure is logged and returns
        // null. Other exceptions reach the caller's catch.
        try {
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

    /**
     * Remove this consumer from all map data managers
     */
    fun disableMapDataManagerConsumers() {
        for (dataManager in _mapDataManagers) {
            dataManager.disableDataConsumer(this)
        }
    }

    /**
     * Mark data as disabled and remove all consumers
     */
    fun disableAllConsumers() {
        _dataEnabled = false
        disableMapDataManagerConsumers()

    }

    /**
     * When view model is released prepare everything for removal
     */
    override fun onCleared() {
        // Detach from every manager so none of them keeps this cleared model as a consumer.
        disableAllConsumers()
        super.onCleared()
    }

    /**
     * Update all active view models whenever data consumer picks up new data
     */
    override fun onUpdate() {
        // Updates arriving while paused are skipped entirely rather than queued.
        if (!_isPaused) {
            val models: HashMap<String, ViewModelUpdateListener> = ActivityManager.getActiveModels()
            for (vm in models.entries) {
                vm.value.updateViewModelData()
            }
        }
    }

}
