/*
 * Alert-list entry for incidents that reads the incident list shared through
 * EventPlacemark.getEvents instead of keeping its own copy. Loading goes through
 * EventDataConsumer: getDataConsumerClassName names that class and makeDataConsumer obtains its
 * instance. The broadcast URI is the one EventPlacemark.getContentUri gives incidents.
 */
package com.dorrario.android.kcscout.datalibrary.event;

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
 * Alert list item for incidents
 *
 */
public class IncidentAlertListItem extends AlertListItem {
    
    public IncidentAlertListItem(Context context) {
        super(context, R.drawable.event_map_layer_icon, R.string.incidents, R.string.loading, R.string.alerts_category);
    }
    
    @Override
    protected String getDataConsumerClassName() {
        return EventDataConsumer.class.getCanonicalName();
    }
    
    @Override
    protected ManagedXMLDataConsumer makeDataConsumer() {
        return EventDataConsumer.getInstance(this.context);
    }
    
    /**
     * Returns the shared list itself, or null before any incidents have been stored.
     */
    public Collection<EventPlacemark> getItems() {
        return EventPlacemark.getEvents(EventPlacemark.INCIDENT_STYLE);
    }
    
    @Override
    public List<SearchableListItem> getListItems() {
        // Copies into a new list because a List of EventPlacemark cannot be returned as a List of
        // SearchableListItem; an unset list yields an empty result.
        List<SearchableListItem> result = new ArrayList<SearchableListItem>();
        
        Collection<EventPlacemark> events = EventPlacemark.getEvents(EventPlacemark.INCIDENT_STYLE);
        if (events != null) {
            for (EventPlacemark placemark : events) {
                result.add(placemark);
            }
        }
        
        return result;
    }
    
    @Override
    public int getItemCount() {
        Collection<EventPlacemark> events = EventPlacemark.getEvents(EventPlacemark.INCIDENT_STYLE);
        // -1 means no incident list has been stored yet, as opposed to 0 for a stored but empty
        // list.
        if (events != null) {
            return events.size();
        }
        else {
            return -1;
        }
    }
    
    @Override
    public Uri getBroadcastUri() {
        return EventPlacemark.INCIDENT_CONTENT_URI;
    }
    
    @Override
    public int getSearchId() {
        return -1;
    }
    
}
