package com.dorrario.android.kcscout.viewcomponents.composables

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dorrario.android.kcscout.R

/**
 * White text with 12dp side padding. The ColumnScope receiver limits it to use inside a Column.
 */
@Composable
fun ColumnScope.AlertsTitle() {
    Text(
        text = stringResource(R.string.Alerts),
        modifier = Modifier.padding(horizontal = 12.dp),
        color = Color.White
    )
}
/**
 * Uses the same padding and colour as AlertsTitle, so both headings line up.
 */
@Composable
fun ColumnScope.OtherInfoCategoryTitle() {
    Text(
        stringResource(R.string.other_info_category),
        modifier = Modifier.padding(horizontal = 12.dp),
        color = Color.White
    )
}
