/*
 * A DisposableEffectResult that, on dispose, sets the activity's requested orientation back to the
 * value it was given.
 */
package com.dorrario.android.kcscout

import android.app.Activity

import androidx.compose.runtime.DisposableEffectResult

class RestoreOrientationDisposableEffectResult(
    private val activity: Activity, private val originalOrientation: Int ) : DisposableEffectResult {   override fun dispose() { activity.requestedOrientation = originalOrientation }
}
