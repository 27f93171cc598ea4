/*
 * Carries the selected camera's placemark, found flags and video URL; both flags start false until
 * a load completes.
 */
package com.dorrario.android.kcscout.viewcomponents.viewModels

import com.dorrario.android.kcscout.datalibrary.camera.VCSPlacemark

data class CameraDetailsViewUiState(
    val details:VCSPlacemark = VCSPlacemark(),
    val isCameraDataAvailable: Boolean = false,
    val isCameraDataNotFound: Boolean =  false,
    val wowzaVideoUrl: String = ""
)
