/*
 * Invoking this object closes the held drawer, so it must run inside a coroutine.
 */
package com.dorrario.android.kcscout

import androidx.compose.material3.DrawerState

internal class CloseNavDrawerFromBar(private val drawerState: DrawerState) {

    suspend operator fun invoke() {
        drawerState.close()
    }
}
