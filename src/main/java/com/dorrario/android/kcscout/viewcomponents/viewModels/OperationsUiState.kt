/*
 * Holds one immutable flag, off by default, for toggling full screen.
 */
package com.dorrario.android.kcscout.viewcomponents.viewModels

data class OperationsUiState(val toggleFullScreen: Boolean = false)
