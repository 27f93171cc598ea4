/*
 * Models one KML placemark: id, name, style URL, a Point and the ExtendedData tree, with typed
 * lookups of named SimpleData values. The lookups read only the first schema block and fall back
 * to "", -1 or false. forEachSchemaData walks every SchemaData in order.
 */
package com.dorrario.android.kcscout.datalibrary.kml;

import java.util.List;

public class Placemark {
	private String id;
	private String name;
	private Point point = null;
	private String styleUrl = null;
	private List<ExtendedData> extendedDataCollection = null;
	
	public static interface SchemaDataProcessor {
		public void processSchemaData(SchemaData schemaData, ExtendedData extendedData, Placemark placemark);
	}
	
	public Placemark() {
		
	}
	
	/**
	 * Shallow copy: the Point and the ExtendedData list are the same objects as in proto, so
	 * changes made through one placemark show in the other.
	 */
	public Placemark(Placemark proto) {
		this.id = proto.id;
		this.name = proto.name;
		this.point = proto.point;
		this.styleUrl = proto.styleUrl;
		this.extendedDataCollection = proto.extendedDataCollection;
	}
	
	public String getId() {
		return id;
	}
	
	public int getIdAsInt() {
		if(id != null) {
			// Surrounding spaces are allowed, but a non-numeric id throws NumberFormatException; a
			// missing id gives 0.
			return Integer.parseInt(id.trim());
		} else {
			return 0;
		}
	}
	
	public void setId(String id) {
		this.id = id.trim();
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name.trim();
	}
	public void setCoordinates(String coordinates) {
		point = new Point();
		point.setCoordinates(coordinates);
	}
	public Point getPoint() {
		return point;
	}
	public void setPoint(Point point) {
		this.point = point;
	}
	/**
	 * Returns the Point's microdegree value, or 0 when there is no Point.
	 */
	public int getLatitude() {
		if(this.point != null) {
			return point.getLatitude();
		}
		return 0;
	}
	public int getLongitude() {
		if(this.point != null) {
			return point.getLongitude();
		}
		return 0;
	}
	public String getStyleUrl() {
		return this.styleUrl;
	}

	public void setStyleUrl(String styleUrl) {
		this.styleUrl = styleUrl;
	}

	/**
	 * Reads only the first SchemaData of the first ExtendedData. A missing value, an empty list or
	 * no list at all gives "".
	 */
	public String getExtendedDataAsString(String name) {
		try {
			String value = this.getExtendedData(0).getSchemaData(0).getSimpleDataValue(name);
			if(value != null) return value;
		} catch(IndexOutOfBoundsException | NullPointerException e) {
			
		}
		return "";
	}
	
	public int getExtendedDataAsInt(String name) {
		String value = getExtendedDataAsString(name);
		// -1 stands for a missing or non-numeric value, so a stored "-1" cannot be told apart from
		// no value.
		int intValue = -1;
		try {
			intValue = Integer.parseInt(value);
		} catch (NumberFormatException e) {
		}
		return intValue;
	}
	
	public boolean getExtendedDataAsBoolean(String name) {
		String value = getExtendedDataAsString(name);
		// Only "true", in any case, counts; "1" or "yes" give false.
		if(value.equalsIgnoreCase("true")) {
			return true;
		}
		return false;
	}
	
	public List<ExtendedData> getExtendedDataCollection() {
		return extendedDataCollection;
	}

	public void setExtendedDataCollection(List<ExtendedData> extendedData) {
		this.extendedDataCollection = extendedData;
	}

	public ExtendedData getExtendedData(int i) {
		return this.extendedDataCollection.get(i);
	}

	public void forEachSchemaData(SchemaDataProcessor processor) {
		List<ExtendedData> extendedDataCollection = this.getExtendedDataCollection();
		if(extendedDataCollection != null) {
			for(ExtendedData ed : extendedDataCollection) {
				List<SchemaData> schemaDataCollection = ed.getSchemaDataCollection();
				if(schemaDataCollection != null) {
					for(SchemaData sd : schemaDataCollection) {
						// Each SchemaData is passed with its ExtendedData and this placemark; an
						// ExtendedData without a SchemaData list is skipped.
						processor.processSchemaData(sd, ed, this);
					}
				}
			}
		}
	}
}
