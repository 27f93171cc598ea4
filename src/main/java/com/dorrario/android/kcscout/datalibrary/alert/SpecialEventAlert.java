package com.dorrario.android.kcscout.datalibrary.alert;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.dorrario.android.kcscout.datalibrary.html.HTMLContentProvider;
import com.dorrario.android.kcscout.datalibrary.html.HTMLReporter;
import com.dorrario.android.kcscout.datalibrary.html.ReplacementSpec;
import com.dorrario.android.kcscout.datalibrary.search.SearchableListItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Data representation of a special event alert
 */
public class SpecialEventAlert extends Alert implements SearchableListItem, HTMLReporter {

    /**
     * Identifies this alert type. getAlert only searches when it is given this exact URI, and the
     * list item registers for broadcasts on it.
     */
    public static final Uri CONTENT_URI =
            Uri.parse("content://com.dorrario.android.atmsapp/SpecialEventAlert");
    // class attribute
    private final static String LOGTAG = "atmsapp.SpecialEventAlert";
    // static members
    private static List<SpecialEventAlert> allSpecialEventAlerts = null;

    /**
     * Holds the list set by SpecialEventAlertHandler after each parse. It is null until the first
     * feed has been parsed, and getItemCount reports that state as -1.
     */
    public synchronized static List<SpecialEventAlert> getAllSpecialEventAlerts() {
        return allSpecialEventAlerts;
    }

    /**
     * Swaps the whole list reference under the class lock. A reader that already fetched the
     * previous list keeps that list.
     */
    public synchronized static void setAllSpecialEventAlerts(List<SpecialEventAlert> alerts) {
        allSpecialEventAlerts = alerts;
    }

    /**
     * Retrieves a particular SpecialEventAlert for a specified URI.
     *
     * @param detailUri provides the base URI for SpecialEventAlert.
     * @param dataItemId Alert data id of the alert to retrieve.
     * @return SpecialEventAlert object or null if it can not be found.
     */
    public synchronized static SpecialEventAlert getAlert(Uri detailUri, String dataItemId) {
        // initialize with null
        SpecialEventAlert result = null;

        // make sure we got the right Uri
        if (CONTENT_URI.equals(detailUri) && dataItemId != null) {
            // A null list, as before the first parse, throws inside the loop. The catch logs it
            // and the method returns null.
            try {
                // initialize object
                result = null;

                // loop through list of all alerts
                for (SpecialEventAlert alert : allSpecialEventAlerts) {
                    // look for alert with ID
                    if (dataItemId.equals(alert.getContentItemId())) {
                        // The first alert with a matching ID wins, and later duplicates are never
                        // reached.
                        result = alert;
                        break;
                    }
                }
            } catch (Exception ex) {
                // A failure in the search is logged here and does not reach the caller.
                Log.e(LOGTAG, "Exception in SpecialEventAlert.getAlert()", ex);
            }
        }

        // Null when the URI differs, the ID is null, or no alert matches.
        return result;
    }

    // implement SearchableListItem method
    @Override
    public int getListItemIconDrawableResourceId() {
        // TODO -- use resource ID of special event icon :)
        return 0;
    }

    // implement SearchableListItem method
    @Override
    public int getTitleTextColorResourceId() {
        // TODO -- use default color
        return 0;
    }

    // implement SearchableListItem method
    @Override
    public int getSubtitleTextColorResourceId() {
        // TODO -- use default color
        return 0;
    }

    // implement SearchableListItem method
    @Override
    public boolean matchesSearchTerms(List<String> searchTerms) {
        // construct text from event title and description
        String searchableText = (getTitle() + ' ' + getSubtitle()).toLowerCase();

        // check for any non-matches for each search term
        for (String searchTerm : searchTerms) {
            // Every term must appear as a case-insensitive substring of title plus subtitle. An
            // empty term list matches every alert.
            if (!searchableText.contains(searchTerm.toLowerCase())) {
                // did not find term
                return false;
            }
        }

        // if made it to here, all search terms were found
        return true;
    }

    // implement SearchableListItem method
    @Override
    public Intent getDetailActivityIntent(Context context) {
        // build the report content
        HTMLContentProvider htmlContentProvider = new HTMLContentProvider(context);
        htmlContentProvider.getReportHTMLFromReporter(this);

        // TODO -- return the detail intent
        return null;
    }

    // implement HTMLReporter method
    @Override
    public String getTemplateFileNameForReport() {
        // The {{Title}}, {{Description}} and {{AlertImage}} tokens in getReplacementsForReport are
        // the replacements supplied for this template.
        return "SpecialEventAlertDetailViewTemplate.html";
    }

    // implement HTMLReporter method
    @Override
    public Collection<ReplacementSpec> getReplacementsForReport(Context context) {
        // allocate collection
        List<ReplacementSpec> result = new ArrayList<ReplacementSpec>(3);

        // get main alert data
        CL_Alert alertData = getAlertData();

        // check that it exists. When getAlertData() returns null, no tokens are added and the
        // returned list is empty.
        if (alertData != null) {
            // populate list of replacements
            result.add(new ReplacementSpec("{{Title}}", alertData.getTitleHTML()));
            result.add(new ReplacementSpec("{{Description}}", alertData.getDescriptionHTML()));
            result.add(new ReplacementSpec("{{AlertImage}}",
                    getAlertImagesHTML(context, "specialEventAlertImage")));
        }

        // return the computed content
        return result;
    }
}
