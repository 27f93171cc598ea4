package com.dorrario.android.kcscout.datalibrary.alert;

import android.content.Context;
import android.net.Uri;

import com.dorrario.android.kcscout.R;
import com.dorrario.android.kcscout.datalibrary.alertlist.AlertListItem;
import com.dorrario.android.kcscout.datalibrary.search.SearchableListItem;
import com.dorrario.android.kcscout.datalibrary.search.SearchableListSection;
import com.dorrario.android.kcscout.datalibrary.xml.ManagedXMLDataConsumer;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListItem-API wrapper for the ConstructionAlert class
 *
 */
public class ConstructionAlertListItem extends AlertListItem {

	public ConstructionAlertListItem(Context context) {
		super(context, 
				R.drawable.construction_alert_icon,
				R.string.constructionAlerts,
				R.string.loading,
				R.string.alerts_category);
	}


	@Override
	public String getDataConsumerClassName() {
		return ConstructionAlertDataConsumer.class.getCanonicalName();
	}

	@Override
	public ManagedXMLDataConsumer makeDataConsumer() {
		return new ConstructionAlertDataConsumer(context);
	}

	
	/**
	 * Since construction alerts are organized in sections that are 
	 * searchable lists too, return an empty list here.
	 */
	@Override
	public List<SearchableListItem> getListItems() {
		// Items live in the construction alert sections instead.
		return new ArrayList<SearchableListItem>();
	}
	
	/**
	 * Get the item count from all construction alerts that are within
	 * all construction alert sections.
	 */
	@Override
	public int getItemCount() {
		// Counts only alerts placed in sections, so alerts with no matching region are not
		// counted. -1 means the sections have not been set yet.
		List<SearchableListSection> sections = 
				ConstructionAlert.getAllConstructionAlertSections();
		if (sections != null)
			return SearchableListSection.getTotalItemCount(sections);
		return -1;
	}
	

	@Override
	public int getSearchId() {
		return -1;
	}

	/**
	 * Return the construction alert URI
	 */
	@Override
	public Uri getBroadcastUri() {
		// Must equal the URI that ConstructionAlert.getAlert accepts.
		return ConstructionAlert.CONTENT_URI;
	}


}
