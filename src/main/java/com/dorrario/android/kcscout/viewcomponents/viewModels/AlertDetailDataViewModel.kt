package com.dorrario.android.kcscout.viewcomponents.viewModels

import android.app.Application
import android.content.Context
import android.util.Log

import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel

import com.dorrario.android.kcscout.R
import com.dorrario.android.kcscout.datalibrary.ActivityManager
import com.dorrario.android.kcscout.datalibrary.alertlist.AlertListItem
import com.dorrario.android.kcscout.datalibrary.event.EventPlacemark

import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/***************************************************************************************************
 * Name:        AlertDetailDataViewModel
 * Function:    manages data access and provision for the alert detail view.  It obtains the
 *              identifier of the currently selected alert from ActivityManager, looks up the
 *              matching EventPlacemark and publishes it in a DetailViewSummaryUiState.
 *
 **************************************************************************************************/
open class AlertDetailDataViewModel(application: Application) : AndroidViewModel(application) {

    private val _uiState = MutableStateFlow(DetailViewSummaryUiState())
    val uiState: StateFlow<DetailViewSummaryUiState> = _uiState.asStateFlow()

    lateinit var _listItemsCategory: String
    private var _eventDetails = EventPlacemark()
    private val _alertList: MutableList<AlertListItem> = mutableListOf()

    /**
     * The category must be set before createAlertItem runs, because matching compares
     * against it. setListDataCategory is open and runs here during construction, so an override
     * runs before any subclass properties are initialised.
     */
    init {
        setListDataCategory()
        createAlertItem()
    }

    open fun setListDataCategory() {
            _listItemsCategory = "AlertDetail"
    }

    /**
     * Only ever sets the flag to true; nothing in this class clears it.
     */
    fun triggerShowCameraSnapshot() {
        _uiState.update { currentState->
            currentState.copy(showCameraSnapShot = true)
        }
    }

    fun createAlertItem()
    {
        try {

            var selectableAlertItems = mutableListOf<EventPlacemark>()

            val alertsListItems = createAlertListItems()
            for (item in alertsListItems) {

                // When several items share the title, all are kept in _alertList, but only the
                // last one's events are searched.
                if (item.listItemTitle == _listItemsCategory) {
                    _alertList.add(item)
                    // A null listItems makes this cast throw, which ends the method through the
                    // catch below with no state published.
                    selectableAlertItems = item.listItems as MutableList<EventPlacemark>
                }
            }

            //  Use identifier of currently selected item in AlertListView to get the list data item
            //  corresponding to that item.  The EventPlacemark object contains all data
            //  needed to create list item presentation.

            var itemId = ActivityManager.getSelectedItemId()
            var isValid = false
            // The first event whose eventId equals the selected identifier wins; later duplicates
            // are ignored.
            for (item in selectableAlertItems) {

                if (item.eventId == itemId) {
                    _eventDetails = item
                    isValid = true
                    break
                }
            }

            //  create list item as current UI state object to be consumed by views observing it
            _uiState.update { currentState ->
                currentState.copy(eventId = itemId,
                    details = _eventDetails,
                    isDataLoaded = isValid,
                    isDataNotFound = !isValid,
                    snapshotImageData = if (_eventDetails.snapshotImage.isNullOrEmpty()) ""
                        else _eventDetails.imageUrlRoot + _eventDetails.snapshotImage)
            }
        }
        catch (exception: Exception)
        {
            // Errors are only logged; uiState keeps whatever it held before.
            Log.e("", "Exception creating alert item. ", exception)
        }
    }

    /**
     * Builds one AlertListItem per class name in R.array.AlertListItems, in array order. Each
     * class needs a constructor taking a single Context. Names that fail are logged and skipped,
     * so the result may be shorter than the array or empty.
     */
    private fun createAlertListItems(): ArrayList<AlertListItem> {

        var items = getApplication<Application>().resources.getStringArray(R.array.AlertListItems)
        val listItems = ArrayList<AlertListItem>()

        for (item in items) {

            try {
                //  alert list items are defined by list item class name.
                //  create list view item using name
                val itemConstructor =
                    Class.forName(item).getDeclaredConstructor(Context::class.java) as Constructor<AlertListItem>
                val itemObject = itemConstructor.newInstance(getApplication())
                listItems.add(itemObject)

            } catch (e: ClassNotFoundException) {
                Log.e("", "Could not find alert list item with class name $item")
            } catch (e: SecurityException) {
                Log.e("", "Security exception creating alert list item class $item", e)
            } catch (e: NoSuchMethodException) {
                Log.e("", "Could not create alert list item $item with expected parameters", e)
            } catch (e: IllegalArgumentException) {
                Log.e("", "Illegal parameter used to create alert list item $item", e)
            } catch (e: Fragment.InstantiationException) {
                Log.e("", "Could not create alert list item with class name $item")
            } catch (e: InstantiationException) {
                Log.e("", "Could not create alert list item with class name $item")
            } catch (e: IllegalAccessException) {
                Log.e("", "No access to construct alert list item with class name $item", e)
            } catch (e: InvocationTargetException) {
                Log.e("", "Exception creating alert list item $item", e)
            }
        }

        return listItems
    }
}
