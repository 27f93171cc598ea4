/*
 * Holds one KML ExtendedData element's SchemaData children; the list stays null until one is
 * added, and until then getSchemaData(i) throws NullPointerException.
 */
package com.dorrario.android.kcscout.datalibrary.kml;

import java.util.List;

public class ExtendedData {
	private List<SchemaData> schemaDataCollection = null;

	public List<SchemaData> getSchemaDataCollection() {
		return schemaDataCollection;
	}

	public void setSchemaDataCollection(List<SchemaData> schemaDataCollection) {
		this.schemaDataCollection = schemaDataCollection;
	}

	public SchemaData getSchemaData(int i) {
		return schemaDataCollection.get(i);
	}
}
