/*
 * Parses a KML feed of road events with SAX, turning each Placemark element into an EventPlacemark
 * and sorting it into a list keyed by its EventType text. startElement records which placemark is
 * open and which SimpleData name is being read, characters collects text into builder, and
 * endElement copies that text into the matching field and then empties builder. When the document
 * ends, each list is handed to EventPlacemark.setEvents. startDocument must run before any other
 * callback because it creates builder and the map. A static flag shared by all instances decides
 * whether impact fields are kept.
 */
package com.dorrario.android.kcscout.datalibrary.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AllEventPlacemarkHandler extends DefaultHandler {
	
	private 		static  final String	PLACEMARK		= "Placemark";
	private 		static  final String	SIMPLEDATA		= "SimpleData";
	private 		static  final String	NAME			= "name";
	/**
	 * Shared by every handler instance and set by the data consumers through
	 * includeImpactData(boolean); volatile, so a parse on another thread sees the latest value
	 * when endElement reads it.
	 */
	private static volatile boolean			includeImpactData = true;
	
	private EventPlacemark		currentPlacemark;
	/**
	 * Holds the name attribute of the open SimpleData element, or null; any other start tag clears
	 * it, so text of an element that is not SimpleData is never stored as a field.
	 */
	private String				simpleDataName;
	/**
	 * Holds all text received since the previous end tag, including whitespace between tags;
	 * endElement reads it and then empties it.
	 */
	protected 	 StringBuilder 	builder;
	
	protected 	 Map<String,List<EventPlacemark>> placemarkMap;
	private 	 String imageUrlRoot;
	
	public AllEventPlacemarkHandler(String imageUrlRoot) {
		this.imageUrlRoot = imageUrlRoot;
	}
	public static void includeImpactData(boolean value) {
		includeImpactData = value;
	}
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{
	    super.characters(ch, start, length);
	    // SAX may deliver one element's text in several chunks, so each chunk is appended rather
	    // than assigned.
	    builder.append(ch, start, length);
	}
	@Override
	public void startDocument() throws SAXException
	{
		super.startDocument();
		// Rebuilt for each document, so lists never carry over between parses. endElement looks up
		// each Placemark's list by its EventType; a Placemark of another type or none is left out.
		placemarkMap = new HashMap<String,List<EventPlacemark>>();
		placemarkMap.put(EventPlacemark.CONSTRUCTION_STYLE, new ArrayList<EventPlacemark>());
		placemarkMap.put(EventPlacemark.PLANNED_EVENT_STYLE, new ArrayList<EventPlacemark>());
		placemarkMap.put(EventPlacemark.INCIDENT_STYLE, new ArrayList<EventPlacemark>());
		builder = new StringBuilder();
	}
	@Override
	public void endDocument() throws SAXException
	{
		super.endDocument();
		
		// Every list is passed, including an empty one when the feed had no placemark of that
		// type.
		for (String type: placemarkMap.keySet()) {
			EventPlacemark.setEvents(type, placemarkMap.get(type));
		}
	}
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
	    super.startElement(uri, localName, qName, attributes);
	
	    // Matching uses localName, which SAX fills in only when the parser is namespace aware.
	    if (localName.equals(PLACEMARK)) {
	    	this.currentPlacemark = new EventPlacemark();
	    	this.simpleDataName = null;
	    }
	    else if (localName.equals(SIMPLEDATA)) {
	    	// getValue returns null when the element has no name attribute; such a SimpleData is
	    	// then ignored in endElement.
	    	this.simpleDataName = attributes.getValue(NAME);
	    }
	    else {
	    	this.simpleDataName = null;
	    }
	}
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
	    super.endElement(uri, localName, qName);
	    
	    // Elements before the first Placemark are skipped because no placemark exists yet; builder
	    // is still emptied at the end.
	    if (this.currentPlacemark != null) {
		    if (localName.equals(PLACEMARK)) {
			    // The key is the EventType text stored as the style URL; for example, a placemark
			    // whose EventType text equals CONSTRUCTION_STYLE lands in the construction list.
			    List<EventPlacemark> placemarks = placemarkMap.get(currentPlacemark.getStyleUrl());
			    if (placemarks != null) {
			    	placemarks.add(currentPlacemark);
			    }
		    }
		    else if (localName.equals(NAME)) {            
		    	// Any element called name that closes while a placemark exists sets its title from
		    	// the buffered text.
		    	currentPlacemark.setName(builder.toString());
		    }
		    else if (localName.equals(SIMPLEDATA)) {
		    	if (this.simpleDataName != null) {
		    		if (this.simpleDataName.equals("EventType")) {
		    			currentPlacemark.setStyleUrl(builder.toString());
		    		}
		    		else if (this.simpleDataName.equals("EventDesc")) {
		    			currentPlacemark.setDescription(builder.toString());
		    		}
		    		else if (this.simpleDataName.equals("EventId")) {
		    			currentPlacemark.setEventId(builder.toString());
		    		}
		    		else if (this.simpleDataName.equals("EventDirection")) {
		    			currentPlacemark.setDirection(builder.toString());
		    		}
		    		else if (this.simpleDataName.equals("EventLanesAffected")) {
		    			currentPlacemark.setLanesAffected(builder.toString());
		    		}
		    		else if (this.simpleDataName.equals("EventLaneCount")) {
		    			currentPlacemark.setLaneCount(builder.toString());
		    		}
		    		else if (this.simpleDataName.equals("DateCreated")) {
		    			currentPlacemark.setDateCreated(builder.toString());
		    		}
		    		else if (this.simpleDataName.equals("LastUpdated")) {
		    			currentPlacemark.setLastUpdated(builder.toString());
		    		}
		    		else if (this.simpleDataName.equals("EventDuration")) {
		    			currentPlacemark.setDuration(builder.toString());
		    		}
		    		else if (this.simpleDataName.equals("EventClearTime")) {
		    			currentPlacemark.setClearTime(builder.toString());
		    		}
		    		else if (this.simpleDataName.equals("EventImpactId")) {
		    			// When the shared flag is false, the impact id and type are read but
		    			// dropped, and those fields stay unset on the placemark.
		    			if (includeImpactData) {
		    				currentPlacemark.setImpactId(builder.toString());
		    			}
		    		}
		    		else if (this.simpleDataName.equals("EventImpactType")) {
		    			if (includeImpactData) {
		    				currentPlacemark.setImpactType(builder.toString());
		    			}
		    		}
		    		else if (this.simpleDataName.equals("EventLatitude")) {
		    			currentPlacemark.setLatitude(builder.toString());
		    		}
		    		else if (this.simpleDataName.equals("EventLongitude")) {
		    			currentPlacemark.setLongitude(builder.toString());
		    		}
		    		else if (this.simpleDataName.equals("EventMainStreet")) {
		    			currentPlacemark.setMainStreet(builder.toString());
		    		}
		    		else if (this.simpleDataName.equals("EventCrossStreet")) {
		    			currentPlacemark.setCrossStreet(builder.toString());
		    		}
		    		else if (this.simpleDataName.equals("EventCrossStreet2")) {
		    			currentPlacemark.setCrossStreet2(builder.toString());
		    		}
		    		else if (this.simpleDataName.equals("EventLocation")) {
		    			currentPlacemark.setLocation(builder.toString());
		    		}
		    		else if (this.simpleDataName.equals("EventDetails")) {
		    			currentPlacemark.setDetails(builder.toString());
		    		}
		    		else if (this.simpleDataName.equals("EventImage")) {
		    			// The root URL given at construction is passed along with the element's
		    			// image text.
		    			currentPlacemark.setSnapshotImage(imageUrlRoot,builder.toString());
		    		}
		    	}
		    }
	    }
	    // Runs after every end tag, inside a placemark or not, so the next element starts with an
	    // empty buffer.
	    builder.setLength(0);
	}
}
