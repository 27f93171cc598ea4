/*
 * Parses a KML camera feed with SAX into VCSPlacemark objects and publishes them. startDocument
 * must run first, because it creates the list and the text buffer. Each Placemark start tag begins
 * a new placemark, SimpleData start tags record their name attribute, and characters collects
 * element text. endElement routes that text to the matching setter, a Placemark end tag appends
 * the placemark, and endDocument hands the list to VCSPlacemark.setAllVCSPlaceMarks, replacing the
 * shared list. Tags are compared by localName, which SAX fills only when the parser reports
 * namespaces.
 */
package com.dorrario.android.kcscout.datalibrary.camera;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class VCSPlacemarkHandler extends DefaultHandler {
    private static final String PLACEMARK = "Placemark";
    private static final String SIMPLEDATA = "SimpleData";
    private static final String COORDINATES = "coordinates";
    
    /**
     * Not cleared at a Placemark end tag, so it keeps pointing at the last placemark until the
     * next one begins.
     */
    private VCSPlacemark currentPlacemark;
    private StringBuilder builder;
    /**
     * Name attribute of the SimpleData being read. Any other start tag clears it, so text is
     * routed only for SimpleData elements without child elements.
     */
    private String simpleDataName;
    private List<VCSPlacemark> placemarks;
    
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        // One element's text may arrive in several calls, so the chunks are appended and used only
        // at the end tag.
        builder.append(ch, start, length);
    }
    
    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        super.endElement(uri, localName, name);

        // Text seen before the first Placemark starts is dropped.
        if (null == currentPlacemark) {
            builder.setLength(0);
            return;
        }
        
        if (localName.equals(PLACEMARK)) {
            placemarks.add(currentPlacemark);
        
        } else if (localName.equals(COORDINATES)) {
            // Passes text such as "lon,lat,alt"; setCoordinates does the conversion.
            currentPlacemark.setCoordinates(builder.toString());
            
        } else if (localName.equals(SIMPLEDATA) && null != simpleDataName) {
            // Names match exactly and unknown names are ignored; the video URL comes from the
            // entry named Url2.
            if (simpleDataName.equals("IntId")) {
                currentPlacemark.setIntId(builder.toString());

            } else if (simpleDataName.equals("OrgId")) {
                currentPlacemark.setOrgId(builder.toString());

            } else if (simpleDataName.equals("ExtId")) {
                currentPlacemark.setExtId(builder.toString());

            } else if (simpleDataName.equals("DisplayName")) {
                currentPlacemark.setDisplayName(builder.toString());

            } else if (simpleDataName.equals("TrafficDirection")) {
                currentPlacemark.setTrafficDirection(builder.toString());
        
            } else if (simpleDataName.equals("ImageUrl")) {
                currentPlacemark.setImageUrl(builder.toString());
        
            } else if (simpleDataName.equals("Url2")) {
                currentPlacemark.setVideoUrl(builder.toString());
        
            } else if (simpleDataName.equals("ZoomLevel")) {
                currentPlacemark.setZoomLevel(builder.toString());

            } else if (simpleDataName.equals("LastUpdated")) {
                currentPlacemark.setLastUpdated(builder.toString());
            }
            else if (simpleDataName.equals("WowzaApp")) {
                currentPlacemark.setWowzaApp(builder.toString());
            }
            else if (simpleDataName.equals("WowzaHost")) {
                currentPlacemark.setWowzaHost(builder.toString());
            }
            else if (simpleDataName.equals("WowzaToken")) {
                currentPlacemark.setWowzaToken(builder.toString());
            }
            else if (simpleDataName.equals("WowzaStartTimeBuffer")) {
                currentPlacemark.setWowzaStartTimeBuffer(builder.toString());
            }
            else if (simpleDataName.equals("WowzaTokenDuration")) {
                currentPlacemark.setWowzaTokenDuration(builder.toString());
            }
            else if (simpleDataName.equals("WowzaProtocol")) {
                currentPlacemark.setWowzaProtocol(builder.toString());
            }
            else if (simpleDataName.equals("WowzaPort")) {
                currentPlacemark.setWowzaPort(builder.toString());
            }
            else if (simpleDataName.equals("WowzaTokenMethod")) {
                currentPlacemark.setWowzaTokenMethod(builder.toString());
            }
            else if (simpleDataName.equals("WowzaHashQueryPrefix")) {
                currentPlacemark.setWowzaHashQueryPrefix(builder.toString());
            }
            else if (simpleDataName.equals("WowzaSecureTokenEnabled")) {
                currentPlacemark.setWowzaSecureTokenEnabled(builder.toString());
            }
        }
        // Cleared after every end tag so the next element starts with an empty buffer.
        builder.setLength(0);
    }
    
    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        // A new list for each parse keeps a list that was already published from being appended
        // to.
        placemarks = new ArrayList<VCSPlacemark>();
        builder = new StringBuilder();
    }
    
    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
        VCSPlacemark.setAllVCSPlaceMarks(placemarks);
    }
    
    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, name, attributes);

        if (localName.equals(PLACEMARK)) {
            currentPlacemark = new VCSPlacemark();
            simpleDataName = null;
        } else if (localName.equals(SIMPLEDATA)) {
            simpleDataName = attributes.getValue("name");
        } else {
            simpleDataName = null;
        }
    }
}
