package com.dorrario.android.kcscout.viewcomponents.viewModels

import android.app.Application

class CurrentRoadworkListDataViewModel(app: Application): AlertListDataViewModel(app) {
    /**
     * Set developer friendly name of category for
     * list of alert items
     */
    override fun setListDataCategory() {
        // The label stored as the category of this list's alert items.
        _listItemsCategory = "Current Roadwork"
    }

}
