/*
 * Loads the details of the sign whose id ActivityManager reports as selected and publishes them
 * through uiState. On construction the model builds a data manager by reflection from a class name
 * held in a string resource, registers itself with ActivityManager, then loads once.
 * updateViewModelData repeats the load, and onCleared removes the registration. loadData reads
 * only the first manager, casts its items to SignPlacemark and takes the first one whose integer
 * id matches.
 */
package com.dorrario.android.kcscout.viewcomponents.viewModels

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import com.dorrario.android.kcscout.R
import com.dorrario.android.kcscout.datalibrary.ActivityManager
import com.dorrario.android.kcscout.datalibrary.map.MapLayerDataManager
import com.dorrario.android.kcscout.datalibrary.search.SearchableListItem
import com.dorrario.android.kcscout.datalibrary.sign.SignPlacemark
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class SignsDetailsViewModel(application: Application )  : AndroidViewModel(application), ViewModelUpdateListener {

    private val _uiState = MutableStateFlow(SignsDetailsViewUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Filled only by initializeManager and empty when reflection failed; loadData's read of index
     * 0 then throws, and its catch logs the error.
     */
    private val _dataManagers = mutableListOf<MapLayerDataManager>()

    /**
     * initializeManager must run before loadData, because loadData reads the first manager.
     */
    init {
        initializeManager()
        ActivityManager.addActiveViewModel(this)
        loadData()
    }

    fun initializeManager() {
        val dataClassName = getApplication<Application>().getString(R.string.SignDetailsDataClass)
        val dataManager = createDataManager(dataClassName)
        if (dataManager != null) {
            _dataManagers.add(dataManager)
        }
    }

    /**
     * The named class needs a constructor taking one Context, and its instance must be a
     * MapLayerDataManager. Each reflection failure listed below is logged and yields null, but a
     * failed cast is not caught here.
     */
    fun createDataManager(className: String): MapLayerDataManager? {
        try {
            val managerClass = Class.forName(className)
            val constructor = managerClass.getDeclaredConstructor(Context::class.java)
            return constructor.newInstance(getApplication<Application>()) as MapLayerDataManager
        }
        catch(ex:ClassNotFoundException){
            Log.e("", "Could not find alert list item with class name " + className)
        }
        catch(ex:SecurityException){
            Log.e("", "Security exception creating alert list item class $className", ex)
        }
        catch(ex: NoSuchMethodException){
            Log.e("", "Could not create alert list item $className with expected parameters", ex)
        }
        catch(ex:IllegalArgumentException){
            Log.e("", "Illegal parameter used to create alert list item $className", ex)
        }
        catch(ex:Fragment.InstantiationException){
            Log.e("", "Could not create alert list item with class name $className")
        }
        catch(ex:InstantiationException){
            Log.e("", "Could not create alert list item with class name $className")
        }
        catch(ex:IllegalAccessException){
            Log.e("", "No access to construct alert list item with class name $className", ex)
        }
        catch(ex: java.lang.reflect.InvocationTargetException){
            Log.e("", "Exception creating alert list item $className", ex)
        }
        return null
    }

    fun loadData() {

        try {
            val dataManager = _dataManagers[0]

            val placemarks = mutableListOf<SignPlacemark>()
            // An item that is not a SignPlacemark throws ClassCastException, which the outer catch
            // logs, and uiState stays unchanged.
            for (item: SearchableListItem in dataManager.getListItems()) {
                placemarks.add(item as SignPlacemark)
            }

            var foundItem: Boolean = false
            // When nothing matches, this default is published as details, with isSignDataNotFound
            // set to true.
            var signPlacemark: SignPlacemark = SignPlacemark()
            for (item: SignPlacemark in placemarks) {
                if (item.getIntId() == ActivityManager.getSelectedItemId()) {
                    foundItem = true
                    item.getReplacementsForReport(getApplication<Application>())
                    signPlacemark = item
                    // Stops at the first match, so when ids repeat the earliest item wins.
                    break
                }
            }
            // After a completed load the two flags are always opposites; both are false only in
            // the initial state.
            _uiState.update { currentState ->
                currentState.copy(isSignDataAvailable = foundItem,
                    isSignDataNotFound = !foundItem,
                    details = signPlacemark
                )
            }
        } catch (ex: Exception) {
            Log.e("", "A problem occurred while loading Sign details. ", ex)
        }
    }

    override fun onCleared() {
        ActivityManager.RemoveActiveViewModel(this)
        super.onCleared()
    }

    override fun updateViewModelData() {
        loadData()
    }
}
