/*
 * Map-layer manager for incidents. It loads through EventMapDataConsumer rather than the
 * EventDataConsumer used by the incident alert list, but reads the same incident list shared
 * through EventPlacemark.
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

/**
 * Manages the incident map layer's placemarks and other parameters
 *
 */
public class IncidentLayerDataManager extends MapLayerDataManager {
    
    /**
     * Construct an IncidentLayerDataManager.
     * 
     * @param context context used by the data manager
     */    
    public IncidentLayerDataManager(Context context) {
        // Unlike the alert item, the layer title here is a literal string, not a string resource.
        super(context, R.drawable.event_map_layer_icon, "Incidents");
    }
    
    @Override
    protected String getDataConsumerClassName() {
        return EventMapDataConsumer.class.getCanonicalName();
    }
    
    @Override
    protected ManagedXMLDataConsumer makeDataConsumer() {
        return EventMapDataConsumer.getInstance(context);
    }
    
    @Override
    public List<SearchableListItem> getListItems() {
        // Copies the shared incident list into a list of the interface type; when no list has been
        // stored the result is empty rather than null.
        List<SearchableListItem> result = new ArrayList<SearchableListItem>();
        
        Collection<EventPlacemark> events = EventPlacemark.getEvents(EventPlacemark.INCIDENT_STYLE);
        if (events != null) {
            for (EventPlacemark placemark : events) {
                result.add(placemark);
            }
        }
        
        return result;
    }
    
}
