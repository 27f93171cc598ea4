/*
 * Computes the summary shown by the alerts overview. On construction it instantiates each class
 * named in the AlertListItems resource once and registers with ActivityManager. On each update it
 * asks every item to recount, then maps the titles "Incidents", "Planned Events" and "Current
 * Roadwork" to count strings and active flags in uiState. updateViewModelData repeats that count
 * on the same instances, and onCleared unregisters. An exception during counting is logged, and
 * the previous state stays in place.
 */
package com.dorrario.android.kcscout.viewcomponents.viewModels

import android.app.Application
import android.content.Context
import android.util.Log

import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle

import com.dorrario.android.kcscout.R
import com.dorrario.android.kcscout.datalibrary.ActivityManager
import com.dorrario.android.kcscout.datalibrary.alertlist.AlertListItem

import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/***************************************************************************************************
 * Name:        AlertsDataViewModel
 * Function:    manages data access and provision for AlertsView.  It creates the alert list
 *              items named in the AlertListItems resource and publishes the counts of incidents,
 *              planned events and current roadwork in an AlertsViewUiState.
 *
 **************************************************************************************************/

class AlertsDataViewModel(application: Application) :
    DataConsumerViewModel(application), ViewModelUpdateListener {

    /**
     * A SavedStateHandle built with no arguments starts empty, so the lookup below returns null
     * and the initial state is a default AlertsViewUiState.
     */
    private val savedStateHandle = SavedStateHandle()
    private val _uiState =
        MutableStateFlow(savedStateHandle.get<AlertsViewUiState>("alertsView") ?: AlertsViewUiState())
    val uiState: StateFlow<AlertsViewUiState> = _uiState.asStateFlow()
    /**
     * Filled once in init with every item that could be built, whatever its title.
     */
    private val _alertList: MutableList<AlertListItem> = mutableListOf()

    /**
     * updateCounts iterates _alertList, so the items must exist before the first count.
     */
    init {
        createAlertListItems()
        ActivityManager.addActiveViewModel(this)
        updateCounts()
    }

    /**
     * A class that cannot be found or built is logged and skipped, so its category keeps the
     * "none" text.
     */
    private fun createAlertListItems() {

        val listItems = getApplication<Application>().resources.getStringArray(R.array.AlertListItems)

        for (listItem in listItems)
        {
            try
            {
                //  alert list items are defined by list item class name.
                //  create list view item using name
                val itemConstructor = Class.forName(listItem).getDeclaredConstructor(Context::class.java) as Constructor<AlertListItem>
                val itemObject = itemConstructor.newInstance(getApplication())
                _alertList.add(itemObject)

            } catch (e: ClassNotFoundException) {
                Log.e("", "Could not find alert list item with class name $listItem")
            }
            catch (e: SecurityException) {
                Log.e("", "Security exception creating alert list item class $listItem", e)
            }
            catch (e: NoSuchMethodException) {
                Log.e("", "Could not create alert list item $listItem with expected parameters", e)
            }
            catch (e: IllegalArgumentException) {
                Log.e("", "Illegal parameter used to create alert list item $listItem", e)
            }
            catch (e: Fragment.InstantiationException) {
                Log.e("", "Could not create alert list item with class name $listItem")
            }
            catch (e: InstantiationException) {
                Log.e("", "Could not create alert list item with class name $listItem")
            }
            catch (e: IllegalAccessException) {
                Log.e("", "No access to construct alert list item with class name $listItem", e)
            }
            catch (e: InvocationTargetException) {
                Log.e("", "Exception creating alert list item $listItem", e)
            }
        }
    }

    private fun updateCounts() {

        try {
            // Each item refreshes its count before itemCount is read below, so the summary
            // reflects current data.
            for (item in _alertList) {
                item.updateItemCount()
            }

            // The three strings and three flags are passed to copy by position, so their order
            // must match the first six properties of AlertsViewUiState.
            var incidentCount: String = getApplication<Application>().getString(R.string.none)
            var plannedEventsCount: String = getApplication<Application>().getString(R.string.none)
            var roadworkCount: String = getApplication<Application>().getString(R.string.none)

            var incidentActive = false
            var plannedEventsActive = false
            var roadworkActive = false
            for (item in _alertList) {

                // Items with a count of zero are skipped, leaving the "none" text and a false
                // flag, so every flag set inside the branches is true; for example, 4 incidents
                // give "4" and true.
                if (item.itemCount > 0) {

                    // Titles are compared exactly; any other title is ignored, and a later item
                    // with a duplicate title overwrites an earlier one.
                    when (item.listItemTitle) {
                        "Incidents" -> {
                            incidentCount = item.itemCount.toString()
                            incidentActive = item.itemCount > 0
                            item.listItems!!.size
                        }
                        "Planned Events" -> {
                            plannedEventsCount = item.itemCount.toString()
                            plannedEventsActive = item.itemCount > 0
                        }
                        "Current Roadwork" -> {
                            roadworkCount = item.itemCount.toString()
                            roadworkActive = item.itemCount > 0
                        }
                    }
                }
            }

            //  create list item as current UI state object to be consumed by views observing it
            _uiState.update { currentState ->
                currentState.copy(
                    incidentCount, plannedEventsCount,
                    roadworkCount, incidentActive,
                    plannedEventsActive, roadworkActive)
            }
        }
        catch (exception: Exception)
        {
            // The exception is caught before the state update, so observers keep the previous
            // counts.
            Log.e("", "Exception while updating Alert counts. ", exception)
        }
    }

    /**
     * Unregisters the instance so ActivityManager stops sending updates to a cleared view model.
     */
    override fun onCleared() {

        //  remove this view model consumer from list of active view models.
        ActivityManager.RemoveActiveViewModel(this)
        super.onCleared()
    }

    /**
     * Recounts on the items built at construction; the list of items is not rebuilt.
     */
    override fun updateViewModelData() {
        updateCounts()
    }
}
