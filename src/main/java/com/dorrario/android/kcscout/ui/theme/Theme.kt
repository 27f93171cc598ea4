package com.dorrario.android.kcscout.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

private val LightColorScheme = lightColorScheme()

/**
 * The app's theme: Material 3 with the plain light colour scheme and the default typography.
 */
@Composable
fun ScoutTrafficTheme(
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colorScheme = LightColorScheme,
        content = content
    )
}
