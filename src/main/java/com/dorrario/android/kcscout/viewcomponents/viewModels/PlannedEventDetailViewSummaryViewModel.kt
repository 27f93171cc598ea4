/*
 * Detail summary view model whose overridden setListDataCategory sets its category to Planned
 * Events.
 */
package com.dorrario.android.kcscout.viewcomponents.viewModels

import android.app.Application

class PlannedEventDetailViewSummaryViewModel(application: Application) : AlertDetailDataViewModel(application) {
    override fun setListDataCategory() {
        _listItemsCategory = "Planned Events"
    }
}
