package com.dorrario.android.kcscout.viewcomponents.viewModels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class OperationsViewModel(application: Application) : AndroidViewModel(application) {
    private val _uiState = MutableStateFlow(OperationsUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Only toggleFullScreen changes; update applies the copy atomically, so other fields changed
     * concurrently are kept.
     */
    fun setToggleFullScreen(state: Boolean) {
        _uiState.update { currentState ->
            currentState.copy(toggleFullScreen = state)
        }
    }
}
