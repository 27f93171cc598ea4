package com.dorrario.android.kcscout.ui.theme

/**
 * Same colour as White, under the lower-case name IncidentsList.kt imports. It lives in its own
 * file because both properties compile to a getter named getWhite, which may not share a class.
 */
val white = White
