/*
 * A SAX handler that turns a KML document into SignPlacemark objects and publishes them.
 * startDocument creates a fresh list and text buffer, and startElement opens a new placemark and
 * notes which SimpleData field is open. characters gathers text, and endElement passes that text
 * to the matching setter before clearing the buffer. endDocument replaces SignPlacemark's static
 * list with the result. The buffer exists only after startDocument, so that event must come first.
 */
package com.dorrario.android.kcscout.datalibrary.sign;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SignPlacemarkHandler extends DefaultHandler {

    private List<SignPlacemark> placemarks;
    /**
     * Null until the first Placemark starts, so elements before it are ignored. After that it
     * points at the most recently started placemark.
     */
    private SignPlacemark currentPlacemark;
    /**
     * The name attribute of the open SimpleData element. Any other start tag clears it, so only
     * text inside a SimpleData leaf reaches a field setter.
     */
    private String simpleDataName;
    private StringBuilder builder;
    
    private static final String PLACEMARK = "Placemark";
    private static final String SIMPLEDATA = "SimpleData";
    private static final String STYLE_URL = "styleUrl";
    private static final String COORDINATES = "coordinates";
    
    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        super.characters(ch, start, length);
        // Text may arrive in several chunks, so it is appended here and read only when the element
        // ends.
        builder.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName,
            String name) throws SAXException {
        super.endElement(uri, localName, name);
        if (this.currentPlacemark != null){
            if (localName.equals(PLACEMARK)) {
                // A placemark joins the list at its end tag, after the end tags of its children
                // have already set its fields.
                placemarks.add(currentPlacemark);
            } else if (localName.equals(STYLE_URL)) {
                this.currentPlacemark.setStyleUrl(this.builder.toString());
            } else if (localName.equals(COORDINATES)) {
                this.currentPlacemark.setCoordinates(this.builder.toString());
            } else if (localName.equals(SIMPLEDATA)) {
                if (this.simpleDataName != null){
                    // Names match exactly and case-sensitively, and unknown names are ignored. A
                    // bad number in a numeric field throws out of the parse, because the setters'
                    // NumberFormatException is not caught here.
                    if (this.simpleDataName.equals("OrgId")) {
                        this.currentPlacemark.setOrgId(this.builder.toString());
                    } else if (this.simpleDataName.equals("IntId")) {
                        this.currentPlacemark.setIntId(this.builder.toString());
                    } else if (this.simpleDataName.equals("ExtId")) {
                        this.currentPlacemark.setExtId(this.builder.toString());
                    } else if (this.simpleDataName.equals("DisplayName")) {
                        this.currentPlacemark.setDisplayName(this.builder.toString());
                    } else if (this.simpleDataName.equals("ZoomLevel")) {
                        this.currentPlacemark.setZoomLevel(this.builder.toString());
                    } else if (this.simpleDataName.equals("DropNumber")) {
                        this.currentPlacemark.setDropNumber(this.builder.toString());
                    } else if (this.simpleDataName.equals("IsOnline")) {
                        this.currentPlacemark.setOnline(this.builder.toString());
                    } else if (this.simpleDataName.equals("ImageUrl")) {
                        this.currentPlacemark.setImageUrl(this.builder.toString());
                    } else if (this.simpleDataName.equals("TrafficDirection")) {
                        this.currentPlacemark.setTrafficDirection(this.builder.toString());
                    } else if (this.simpleDataName.equals("RotationAngleDegrees")) {
                        this.currentPlacemark.setRotationAngleDegrees(this.builder.toString());
                    } else if (this.simpleDataName.equals("CurrentMessage")) {
                        this.currentPlacemark.setCurrentMessage(this.builder.toString());
                    } else if (this.simpleDataName.equals("MessageStartTime")) {
                        this.currentPlacemark.setMessageStartTime(this.builder.toString());
                    } else if (this.simpleDataName.equals("MessageEndTime")) {
                        this.currentPlacemark.setMessageEndTime(this.builder.toString());
                    } else if (this.simpleDataName.equals("LastUpdated")) {
                        this.currentPlacemark.setLastUpdated(this.builder.toString());
                    }
                }
            }
        }

        // The buffer is cleared only at end tags, so it also holds whitespace between a start tag
        // and its next child; the setters' trim removes it.
        builder.setLength(0);
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        this.placemarks = new ArrayList<SignPlacemark>();
        this.builder = new StringBuilder();
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
        // Until this point readers still see the previous list, so a parse that fails midway
        // leaves the old signs in place.
        SignPlacemark.setAllSignPlacemarks(this.placemarks);
    }

    @Override
    public void startElement(String uri, String localName, String name,
            Attributes attributes) throws SAXException {
        super.startElement(uri, localName, name, attributes);
        if (localName.equals(PLACEMARK)){
            this.currentPlacemark = new SignPlacemark();
            this.simpleDataName = null; // not in a SimpleData block
        } else if (localName.equals(SIMPLEDATA)){
            this.simpleDataName = attributes.getValue("name");
        } else {
            this.simpleDataName = null; // not in a SimpleData block
        }
    }
}
