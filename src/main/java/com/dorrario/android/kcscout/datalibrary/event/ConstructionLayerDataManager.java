/*
 * Supplies the "Current Roadwork" map layer. It names ConstructionMapDataConsumer as its data
 * source and lists the construction events that a parse has published in EventPlacemark.
 */
package com.dorrario.android.kcscout.datalibrary.event;

import android.content.Context;

import com.dorrario.android.kcscout.R;
import com.dorrario.android.kcscout.datalibrary.map.MapLayerDataManager;
import com.dorrario.android.kcscout.datalibrary.search.SearchableListItem;
import com.dorrario.android.kcscout.datalibrary.xml.ManagedXMLDataConsumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ConstructionLayerDataManager extends MapLayerDataManager
{
	public ConstructionLayerDataManager(Context context) {
		super(context, R.drawable.construction_map_layer_icon, "Current Roadwork");
	}

	@Override
	protected String getDataConsumerClassName() {
		return (ConstructionMapDataConsumer.class.getCanonicalName());
	}

	@Override
	protected ManagedXMLDataConsumer makeDataConsumer() {
		// Returns the shared singleton, so managers built from any context use the same consumer.
		return (ConstructionMapDataConsumer.getInstance(context));
	}
	
	@Override
	public List<SearchableListItem> getListItems() {
        List<SearchableListItem> list = new ArrayList<SearchableListItem>();
        // The published list may be null, and the method then returns an empty list; otherwise
        // each event is copied into a new list the caller may change.
        Collection<EventPlacemark> eventPlacemarks = EventPlacemark.getEvents(EventPlacemark.CONSTRUCTION_STYLE);
        if (eventPlacemarks != null) {
	        for (EventPlacemark placemark: eventPlacemarks) {
	        	list.add(placemark);
	        }
        }
		return (list);
	}
}
