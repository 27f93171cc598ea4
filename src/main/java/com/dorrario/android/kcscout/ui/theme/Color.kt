/*
 * Three opaque colours; detail values are drawn in turquoise.
 */
package com.dorrario.android.kcscout.ui.theme

import androidx.compose.ui.graphics.Color

val Gray = Color(0xFFBDBDBD)
val White = Color(0xFFFFFFFF)
val turquoise = Color(0xFF00868B)
