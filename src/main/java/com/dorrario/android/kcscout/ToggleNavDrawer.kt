/*
 * Flips the drawer, opening it when it is closed and closing it otherwise.
 */
package com.dorrario.android.kcscout

import androidx.compose.material3.DrawerState

internal class ToggleNavDrawer(private val drawerState: DrawerState) {

    suspend operator fun invoke() {
        // Any state other than closed takes the close branch.
        if (drawerState.isClosed) {
            drawerState.open()
        } else {
            drawerState.close()
        }
    }
}
