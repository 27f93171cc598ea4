/*
 * SAX handler for event data that, before each parse, lets the base class do its setup and then
 * resets the inherited placemarkMap to two empty lists, one for planned events and one for
 * incidents.
 */
package com.dorrario.android.kcscout.datalibrary.event;

import java.util.ArrayList;

import org.xml.sax.SAXException;

/**
 * SAX Handler for parsing event data (Incidents and Planned Events)
 *
 */
public class EventPlacemarkHandler extends AllEventPlacemarkHandler  {

    public EventPlacemarkHandler(String imageUrlRoot) {
        super(imageUrlRoot);
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        
        placemarkMap.clear();
        placemarkMap.put(EventPlacemark.PLANNED_EVENT_STYLE, new ArrayList<EventPlacemark>());
        placemarkMap.put(EventPlacemark.INCIDENT_STYLE, new ArrayList<EventPlacemark>());
    }
}
