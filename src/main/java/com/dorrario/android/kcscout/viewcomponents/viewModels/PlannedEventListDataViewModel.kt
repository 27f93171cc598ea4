/*
 * List view model whose overridden setListDataCategory sets its category to Planned Events.
 */
package com.dorrario.android.kcscout.viewcomponents.viewModels

import android.app.Application

class PlannedEventListDataViewModel(application: Application) :
    AlertListDataViewModel(application) {
    override fun setListDataCategory() {
        _listItemsCategory = "Planned Events"
    }
}
