/*
 * A name and value pair of strings, each null until its setter is called.
 */
package com.dorrario.android.kcscout.datalibrary.kml;

public class SimpleData {
	private String name = null;
	private String value = null;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
