/*
 * Sign detail state whose flags both start false, so the view shows neither found nor missing
 * before a load.
 */
package com.dorrario.android.kcscout.viewcomponents.viewModels

import com.dorrario.android.kcscout.datalibrary.sign.SignPlacemark

data class SignsDetailsViewUiState (
    val details: SignPlacemark = SignPlacemark(),
    val isSignDataAvailable: Boolean = false,
    val isSignDataNotFound: Boolean = false
)
