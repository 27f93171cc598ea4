/*
 * SAX handler that turns KML into a list of Placemark objects, each holding an optional Point and
 * nested ExtendedData, SchemaData and SimpleData lists. startDocument resets all state,
 * startElement creates the object for an opening tag and clears the shared text buffer, characters
 * collects text, and endElement either stores the text or attaches the finished object to its
 * parent. Only one in-progress object of each kind is held in fields at a time. Results are read
 * with getPlacemarks after parsing.
 */
package com.dorrario.android.kcscout.datalibrary.kml;

import com.dorrario.android.kcscout.datalibrary.xml.XmlUtil;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BaseKMLHandler extends DefaultHandler {
	/**
	 * Null until startDocument runs; each parse makes a new list, so a reused handler returns only
	 * the last document's placemarks.
	 */
	private List<Placemark> placemarks = null;
	private StringBuilder builder = null;
	private Placemark currentPlacemark = null;
	private Point currentPoint = null;
	private ExtendedData currentExtendedData = null;
	private SchemaData currentSchemaData = null;
	private SimpleData currentSimpleData = null;
	
	private static final String KML_PLACEMARK = "Placemark";
	private static final String KML_ID = "id";
	private static final String KML_NAME = "name";
	private static final String KML_POINT = "Point";
	private static final String KML_COORDINATES = "coordinates";
	private static final String KML_STYLEURL = "styleUrl";
	private static final String KML_EXTENDEDDATA = "ExtendedData";
	private static final String KML_SCHEMADATA = "SchemaData";
	private static final String KML_SCHEMAURL = "schemaUrl";
	private static final String KML_SIMPLEDATA = "SimpleData";
	
	public List<Placemark> getPlacemarks() {
		return placemarks;
	}
	
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		// Text may arrive in several chunks for one element, so it is appended rather than
		// assigned.
		builder.append(ch, start, length);
	}
	
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		placemarks = new ArrayList<Placemark>();
		builder = new StringBuilder();
		currentPlacemark = null;
		currentPoint = null;
		currentExtendedData = null;
		currentSchemaData = null;
		currentSimpleData = null;
	}
	
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		super.startElement(namespaceURI, localName, qName, atts);
		// Because the buffer is cleared here, the text read at an end tag is only what followed
		// the most recent start tag; for <name>Park</name> the buffer holds "Park".
		builder.setLength(0);
		// Tags are matched on localName with exact case.
		if(localName.equals(KML_PLACEMARK)) {
			currentPlacemark = new Placemark();
			String id = atts.getValue(KML_ID);
			if(id != null) {
				currentPlacemark.setId(id);
			}
		} else if(localName.equals(KML_POINT)) {
			currentPoint = new Point();
		} else if(localName.equals(KML_EXTENDEDDATA)) {
			currentExtendedData = new ExtendedData();
		} else if(localName.equals(KML_SCHEMADATA)) {
			currentSchemaData = new SchemaData();
			String schemaUrl = atts.getValue(KML_SCHEMAURL);
			if(schemaUrl != null) {
				currentSchemaData.setSchemaUrl(schemaUrl);
			}
		} else if(localName.equals(KML_SIMPLEDATA)) {
			currentSimpleData = new SimpleData();
			String nameAtt = atts.getValue(KML_NAME);
			if(nameAtt != null) {
				currentSimpleData.setName(nameAtt);
			}
		}
	}
	
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		super.endElement(namespaceURI, localName, qName);
		if(localName.equals(KML_PLACEMARK)) {
			// Placemarks are added in document order.
			placemarks.add(currentPlacemark);
			currentPlacemark = null;
		} else if(localName.equals(KML_NAME)) {
			if(currentPlacemark != null) {
				currentPlacemark.setName(builder.toString());
			}
		} else if(localName.equals(KML_STYLEURL)) {
			if(currentPlacemark != null) {
				currentPlacemark.setStyleUrl(builder.toString());
			}
		} else if(localName.equals(KML_POINT)) {
			// Both must exist; otherwise currentPoint is left as it is.
			if(currentPoint != null && currentPlacemark != null) {
				currentPlacemark.setPoint(currentPoint);
				currentPoint = null;
			}
		} else if (localName.equals(KML_COORDINATES)) {
			if(currentPoint != null) {
				// Point.setCoordinates reads "lon,lat[,alt]" into microdegrees.
				currentPoint.setCoordinates(builder.toString());
			}
		} else if (localName.equals(KML_EXTENDEDDATA)) {
			if(currentPlacemark != null){
				// Lists are created lazily on the first child, so a parent without that child
				// keeps a null list, which readers such as forEachSchemaData check for.
				if(currentPlacemark.getExtendedDataCollection() == null) {
					currentPlacemark.setExtendedDataCollection(new ArrayList<ExtendedData>());
				}
				currentPlacemark.getExtendedDataCollection().add(currentExtendedData);
				currentExtendedData = null;
			}
		} else if(localName.equals(KML_SCHEMADATA)) {
			if(currentExtendedData != null) {
				if(currentExtendedData.getSchemaDataCollection() == null) {
					currentExtendedData.setSchemaDataCollection(new ArrayList<SchemaData>());
				}
				currentExtendedData.getSchemaDataCollection().add(currentSchemaData);
				currentSchemaData = null;
			}
		} else if(localName.equals(KML_SIMPLEDATA)) {
			// A SimpleData is kept only inside a SchemaData; its name attribute was set at the
			// start tag and the text becomes its value here.
			if(currentSimpleData != null && currentSchemaData != null) {
				// undo XML escaping in the value
				currentSimpleData.setValue(XmlUtil.unEscapeXml(builder.toString()));
				if(currentSchemaData.getSimpleDataCollection() == null) {
					currentSchemaData.setSimpleDataCollection(new ArrayList<SimpleData>());
				}
				currentSchemaData.getSimpleDataCollection().add(currentSimpleData);
				currentSimpleData = null;
			}
		}
	}
}
