/*
 * Points the inherited detail view model at the incidents category by overriding
 * setListDataCategory.
 */
package com.dorrario.android.kcscout.viewcomponents.viewModels

import android.app.Application

class IncidentDetailViewSummaryViewModel(application: Application): AlertDetailDataViewModel(application){
    override fun setListDataCategory() {
        _listItemsCategory = "Incidents"
    }
}
