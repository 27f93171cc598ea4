/*
 * Shows the localized camera snapshot label in black text. The RowScope receiver means it can only
 * be called inside a Row's content.
 */
package com.dorrario.android.kcscout.viewcomponents.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.dorrario.android.kcscout.R

@Composable
fun RowScope.ShowCameraSnapShotLabel() {
    Text(
        stringResource(R.string.ShowCameraSnapShot),
        color = Color.Black
    )
}
