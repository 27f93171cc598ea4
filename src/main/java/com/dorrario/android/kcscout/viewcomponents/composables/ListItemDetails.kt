/*
 * Renders one event's detail screen from a DetailViewSummaryUiState. It shows a centred title,
 * then label and value rows, the details HTML as plain text, an optional snapshot image and an
 * "other information" block with the id and timestamps. ListItemDetailsRow lays out each field and
 * drops any null or empty value, so the caller passes raw fields without checks of its own. The
 * one interaction is the snapshot button, which only calls the view model. Whether the button or
 * the image is drawn is read from uiState on each recomposition, so this composable keeps no state
 * of its own. Everything sits in one scrolling column inside a full-size card.
 */
package com.dorrario.android.kcscout.viewcomponents.composables

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorrario.android.kcscout.R
import com.dorrario.android.kcscout.datalibrary.util.HtmlUtil
import com.dorrario.android.kcscout.ui.theme.turquoise
import com.dorrario.android.kcscout.viewcomponents.viewModels.AlertDetailDataViewModel
import com.dorrario.android.kcscout.viewcomponents.viewModels.DetailViewSummaryUiState

/**
 * Shows the selected event's fields in a scrolling card. A field the feed left out gets no row.
 * When the event has a snapshot image, a button shows it on request.
 */
@Composable
fun ListItemDetails(
    uiState: DetailViewSummaryUiState,
    alertDetailViewModel: AlertDetailDataViewModel,
    ctx: Context
) {
    // Every field row reads this one object, while the snapshot bytes and the show flag come from
    // uiState itself.
    val details = uiState.details

    Column(
        modifier = Modifier
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally) {
        // The light grey container sets the card off from the screen, and each text sets its own
        // colour instead of taking one from the theme.
        Card(
            modifier = Modifier
                .fillMaxSize()
                .padding(6.dp),
            colors = CardDefaults.cardColors(containerColor = Color.LightGray)
        ) {
            // The card fills the screen, so its content scrolls inside it.
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(6.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // A null name gives an empty title instead of failing, so the title row keeps
                    // its padding but shows nothing.
                    Text(
                        text = details.name ?: "",
                        color = Color.Black,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.ExtraBold,
                        textAlign = TextAlign.Center
                    )
                }
                // Each row hides itself when its value is null or empty, so the call order here is
                // the display order and an absent field leaves no gap.
                ListItemDetailsRow(stringResource(R.string.Direction), details.direction)
                ListItemDetailsRow(stringResource(R.string.MainStreet), details.mainStreet)
                ListItemDetailsRow(stringResource(R.string.CrossStreet), details.crossStreet)
                ListItemDetailsRow(stringResource(R.string.CrossStreet2), details.crossStreet2)
                ListItemDetailsRow(stringResource(R.string.LanesAffected), details.lanesAffected)
                // laneCount goes through toString before the row's empty check, so this row is
                // hidden only if that text is empty.
                ListItemDetailsRow(stringResource(R.string.LaneCount), details.laneCount.toString())
                ListItemDetailsRow(stringResource(R.string.Duration), details.duration)
                ListItemDetailsRow(stringResource(R.string.ClearTime), details.clearTime)

                // The feed's details text may hold HTML; it is shown as plain text below its label.
                val detailsText = HtmlUtil.plainTextFromHtml(details.details)
                // The label goes with the text, so an HTML fragment holding only tags or
                // whitespace, such as "<p> </p>", trims to "" and shows neither label nor text.
                if (detailsText.isNotEmpty()) {
                    Text(
                        text = stringResource(R.string.Details),
                        modifier = Modifier.padding(start=12.dp, top=6.dp, end=6.dp, bottom=2.dp),
                        color = Color.Black,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // The side padding of 12 dp lines the body up under the label's start padding.
                    Text(
                        text = detailsText,
                        modifier = Modifier.padding(start=12.dp, top=0.dp, end=12.dp, bottom=6.dp),
                        color = Color.Black,
                        fontSize = 16.sp
                    )
                }

                // snapshotImageData is empty when the event has no snapshot image. The button
                // gives way to the image once the view model has been asked to show it.
                if (uiState.snapshotImageData.isNotEmpty()) {
                    if (uiState.showCameraSnapShot) {
                        SignImageFromUrl(
                            uiState.snapshotImageData,
                            stringResource(R.string.ShowCameraSnapShot),
                            modifier = Modifier.height(200.dp),
                            ctx
                        )
                    } else {
                        // The button is centred in a full-width row, like the title.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(6.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The click only notifies the view model. The image replaces the
                            // button when a later uiState arrives with showCameraSnapShot set.
                            TextButton(
                                onClick = { alertDetailViewModel.triggerShowCameraSnapshot() },
                                colors = ButtonDefaults.textButtonColors(containerColor = Color.White)
                            ) {
                                ShowCameraSnapShotLabel()
                            }
                        }
                    }
                }

                // Unlike the rows, this heading has no empty check, so it is drawn even when every
                // row below it is hidden.
                Text(
                    text = stringResource(R.string.OtherInformation),
                    modifier = Modifier.padding(start=12.dp, top=12.dp, end=6.dp, bottom=0.dp),
                    color = Color.Black,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.ExtraBold
                )
                // eventId is turned into text the same way as laneCount, so a numeric id always
                // gets a row.
                ListItemDetailsRow(stringResource(R.string.EventId), details.eventId.toString())
                // Timestamps are shown as given, with no reformatting here; the tests expect a
                // value such as 2025-06-02T07:05:00 as is.
                ListItemDetailsRow(stringResource(R.string.DateCreated), details.dateCreated)
                ListItemDetailsRow(stringResource(R.string.LastUpdated), details.lastUpdated)
            }
        }
    }
}

/**
 * One label and its value, styled as on the sign details screen. A null or empty value shows no
 * row.
 */
@Composable
private fun ListItemDetailsRow(label: String, value: String?) {
    // isNullOrEmpty treats a missing field and an empty string the same way, so neither leaves a
    // bare label. Whitespace-only text still counts as a value and gets a row.
    if (!value.isNullOrEmpty()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = label,
                modifier = Modifier.padding(start=6.dp, top=6.dp, end=2.dp, bottom=6.dp),
                color = Color.Black,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            // The value keeps the label's size and weight, and only its colour sets it apart.
            Text(
                text = value,
                modifier = Modifier.padding(start=1.dp, top=6.dp, end=6.dp, bottom=6.dp),
                color = turquoise,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
