/*
 * Points the inherited list view model at the incidents category by overriding
 * setListDataCategory.
 */
package com.dorrario.android.kcscout.viewcomponents.viewModels

import android.app.Application

class IncidentListDataViewModel(application: Application): AlertListDataViewModel(application) {
    override fun setListDataCategory() {
        _listItemsCategory = "Incidents"
    }
}
