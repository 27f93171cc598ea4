/*
 * Presents emergency alerts as one entry of the alert list. It passes icon and string resources to
 * AlertListItem, names and creates EmergencyAlertDataConsumer to fetch the feed, and takes its
 * count from the static list that the consumer's handler fills.
 */
package com.dorrario.android.kcscout.datalibrary.alert;

import android.content.Context;
import android.net.Uri;

import com.dorrario.android.kcscout.R;
import com.dorrario.android.kcscout.datalibrary.alertlist.AlertListItem;
import com.dorrario.android.kcscout.datalibrary.search.SearchableListItem;
import com.dorrario.android.kcscout.datalibrary.xml.ManagedXMLDataConsumer;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListItem-API wrapper for the EmergencyAlert class
 * 
 *
 */
public class EmergencyAlertListItem extends AlertListItem {

	public EmergencyAlertListItem(Context context) {
		super(context, 
				R.drawable.emergency_alert_icon,
				R.string.emergencyAlerts,
				R.string.loading,
				R.string.alerts_category);
	}


	@Override
	public String getDataConsumerClassName() {
		return EmergencyAlertDataConsumer.class.getCanonicalName();
	}

	@Override
	public ManagedXMLDataConsumer makeDataConsumer() {
		return new EmergencyAlertDataConsumer(context);
	}


	@Override
	public List<SearchableListItem> getListItems() {
		// Always a new empty list; the alerts themselves are held in EmergencyAlert's static list.
		return new ArrayList<SearchableListItem>();
	}
	
	@Override
	public int getItemCount() {
		List<EmergencyAlert> list = EmergencyAlert.getAllEmergencyAlerts();
		if (list != null)
			return list.size();
		// -1 means no list has been set yet, which differs from 0 for a parsed feed that produced
		// an empty list.
		return -1;
	}
	
	

	@Override
	public int getSearchId() {
		return -1;
	}


	@Override
	public Uri getBroadcastUri() {
		return EmergencyAlert.CONTENT_URI;
	}

}
