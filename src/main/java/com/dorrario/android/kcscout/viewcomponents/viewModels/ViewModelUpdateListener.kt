/*
 * Callback through which a view model reloads its data on request, as SignsDetailsViewModel does.
 */
package com.dorrario.android.kcscout.viewcomponents.viewModels

interface ViewModelUpdateListener {
    fun updateViewModelData();
}
