/*
 * Empty DisposableEffectResult whose dispose does nothing when the effect ends.
 */
package com.dorrario.android.kcscout

import androidx.compose.runtime.DisposableEffectResult

class NoOpDisposableEffectResult : DisposableEffectResult { override fun dispose() {} }
