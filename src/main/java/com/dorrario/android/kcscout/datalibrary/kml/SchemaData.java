/*
 * Models one KML SchemaData element: its schemaUrl attribute and its SimpleData name/value list,
 * which stays null until the first entry is added.
 */
package com.dorrario.android.kcscout.datalibrary.kml;

import java.util.List;

public class SchemaData {
	private String schemaUrl = null;
	private List<SimpleData> simpleDataCollection = null;
	
	public String getSchemaUrl() {
		return schemaUrl;
	}
	public void setSchemaUrl(String schemaUrl) {
		this.schemaUrl = schemaUrl;
	}
	public List<SimpleData> getSimpleDataCollection() {
		return simpleDataCollection;
	}
	public void setSimpleDataCollection(List<SimpleData> simpleDataCollection) {
		this.simpleDataCollection = simpleDataCollection;
	}
	
	public String getSimpleDataValue(String name) {
		if(simpleDataCollection == null) {
			return null;
		}
		// Linear scan: the first entry whose name matches exactly wins, and null means there is no
		// list or no match.
		for(SimpleData sd : simpleDataCollection) {
			if(name.equals(sd.getName())) {
				return sd.getValue();
			}
		}
		return null;
	}
}
