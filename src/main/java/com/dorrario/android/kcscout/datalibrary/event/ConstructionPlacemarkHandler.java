package com.dorrario.android.kcscout.datalibrary.event;

import java.util.ArrayList;

import org.xml.sax.SAXException;

public class ConstructionPlacemarkHandler extends AllEventPlacemarkHandler {
	public ConstructionPlacemarkHandler(String imageUrlRoot) {
		super(imageUrlRoot);
	}	
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// Only the Construction list remains, so endDocument publishes only that type, and a
		// placemark of another EventType is left out.
		placemarkMap.clear();
		placemarkMap.put(EventPlacemark.CONSTRUCTION_STYLE, new ArrayList<EventPlacemark>());
	}
}
