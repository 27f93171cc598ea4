package com.dorrario.android.kcscout.datalibrary.alert;

import android.content.Context;
import android.net.Uri;

import com.dorrario.android.kcscout.R;
import com.dorrario.android.kcscout.datalibrary.alertlist.AlertListItem;
import com.dorrario.android.kcscout.datalibrary.search.SearchableListItem;
import com.dorrario.android.kcscout.datalibrary.xml.ManagedXMLDataConsumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List item for special event alerts category
 */
public class SpecialEventAlertListItem extends AlertListItem {

    /**
     * Constructor
     *
     * @param context
     *            Context of application, used to create consumer.
     */
    public SpecialEventAlertListItem(Context context) {
        // Arguments are the icon, title, initial "loading" text and category. The item text stays
        // "loading" until updateItemCount runs.
        super(context, R.drawable.special_event_alert_icon, R.string.specialEventAlerts,
                R.string.loading, R.string.alerts_category);
    }

    @Override
    public String getDataConsumerClassName() {
        // AlertListItem uses this name as the key for its shared consumer map. Any item returning
        // the same name shares one consumer.
        return SpecialEventAlertDataConsumer.class.getCanonicalName();
    }

    @Override
    public ManagedXMLDataConsumer makeDataConsumer() {
        // Called only when no consumer is cached under getDataConsumerClassName().
        return new SpecialEventAlertDataConsumer(context);
    }

    // implement abstract method to get list item details
    @Override
    public List<SearchableListItem> getListItems() {
        return new ArrayList<SearchableListItem>();
    }

    // implement abstract method to get number of Special Event Alerts
    @Override
    public int getItemCount() {
        // initialize result as not loaded
        int result = -1;

        // get all alerts
        Collection<SpecialEventAlert> allAlerts = SpecialEventAlert.getAllSpecialEventAlerts();

        // check that it exists
        if (allAlerts != null) {
            // item is populated, set count
            result = allAlerts.size();
        }

        // return the computed value
        return result;
    }

    // implement abstract method to get URI to register for broadcasts
    @Override
    public Uri getBroadcastUri() {
        // This is the same URI that SpecialEventAlert.getAlert requires.
        return SpecialEventAlert.CONTENT_URI;
    }

    // implement abstract method to get searchID
    @Override
    public int getSearchId() {
        // -1 means searching is not supported for this item.
        return -1;
    }
}
