/*
 * Builds the state for the alert list screen: it sets a category name, instantiates every class
 * named in the AlertListItems string-array resource through its Context constructor, keeps the
 * placemarks of the item whose title equals the category, and publishes a copy of them with their
 * count through uiState. The instance registers with ActivityManager so that updateViewModelData
 * can republish the list later, and it unregisters in onCleared. Subclasses choose another
 * category by overriding setListDataCategory, which the base constructor calls before anything
 * reads the category.
 */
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
 * Name:        AlertListDataViewModel
 * Function:    manages data access and provision for the alert list view.  It collects the
 *              EventPlacemark items of the alert list item matching its category and provides
 *              them in a ListViewUiState data object which is then used to render the view.
 *
 **************************************************************************************************/

open class AlertListDataViewModel(application: Application) : AndroidViewModel(application),
    ViewModelUpdateListener {

    /**
     * Reading this before setListDataCategory has run throws UninitializedPropertyAccessException,
     * which is why init calls that method first.
     */
    lateinit var _listItemsCategory: String

    private val _uiState = MutableStateFlow(ListViewUiState())
    val uiState: StateFlow<ListViewUiState> = _uiState.asStateFlow()
    /**
     * Stays empty when no item title matches the category, so the published state then has
     * itemCount 0.
     */
    private var _alertListItems: List<EventPlacemark> = listOf()

    private val _alertList: MutableList<AlertListItem> = mutableListOf()

    /**
     * The order matters: matching needs the category, and the first publish needs the matched
     * placemarks.
     */
    init {
        setListDataCategory()
        createApplicableAlertItems()
        ActivityManager.addActiveViewModel(this)
        createSelectableListItems()
    }

    fun createApplicableAlertItems() {

        val alertsListItems = createAlertListItems()
        for (item in alertsListItems) {

            // If several items share the category title, every one is added to _alertList but only
            // the last one's placemarks are kept.
            if (item.listItemTitle == _listItemsCategory) {
                _alertList.add(item)
                // The cast does not copy, so this refers to the item's own list, and every later
                // createSelectableListItems call reads whatever that list holds at that moment.
                _alertListItems = item.listItems as MutableList<EventPlacemark>
            }
        }
    }

    open fun setListDataCategory() {
        _listItemsCategory = "AlertsList"
    }

    fun createSelectableListItems() {

        try {

            // The placemarks are copied into a new list so the published array stays a snapshot;
            // for example, 3 placemarks give itemCount 3 and an array of 3.
            val listItems = mutableListOf<EventPlacemark>()
            for (listItem in _alertListItems) {

                listItems.add(listItem
                )
            }

            // copy keeps every other field of the current ListViewUiState unchanged.
            _uiState.update { currentState ->
                currentState.copy(
                    itemCount = listItems.size,
                    selectedListItems = listItems.toTypedArray()
                )
            }

        } catch (exception: Exception) {
            Log.e("", "Failed ot create selectable list items. ", exception)
        }
    }

    /**
     * Each resource string must be a fully qualified class name whose class has a constructor
     * taking a Context; any entry that fails is logged and skipped, so the result can be shorter
     * than the array.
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
                // The Application is passed as the Context argument.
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

    /**
     * Unregisters the instance so that ActivityManager no longer holds or updates this cleared
     * view model.
     */
    override fun onCleared() {

        //  remove this view model consumer from list of active view models.
        ActivityManager.RemoveActiveViewModel(this)
        super.onCleared()
    }

    /**
     * Republishes only from the already matched placemarks; it does not rebuild the items or match
     * the category again.
     */
    override fun updateViewModelData() {
        createSelectableListItems()
    }
}
