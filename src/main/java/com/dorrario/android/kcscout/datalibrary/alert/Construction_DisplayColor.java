package com.dorrario.android.kcscout.datalibrary.alert;

/**
 * One display color record as read from XML.
 * Each field holds the trimmed element text, and a field whose element was absent stays null.
 */
public class Construction_DisplayColor {

	private String id;
	private String name;
	private String red;
	private String green;
	private String blue;
	private String dateCreated;
	private String lastUpdated;
	
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setRed(String red) {
		this.red = red;
	}
	public void setGreen(String green) {
		this.green = green;
	}
	public void setBlue(String blue) {
		this.blue = blue;
	}
	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}
	public void setLastUpdated(String lastUpdated) {
		this.lastUpdated = lastUpdated;
	}
}
