package com.dorrario.android.kcscout.datalibrary.alert;

/**
 * One construction region record as read from XML.
 * Each field holds the trimmed element text, and a field whose element was absent stays null.
 */
public class CL_ConstructionRegion {

	private String id;
	private String abbreviation;
	private String description;
	private String displayColorID;
	private String isActive;
	private String displayOrder;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setDisplayColorID(String displayColorID) {
		this.displayColorID = displayColorID;
	}
	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}
	public void setDisplayOrder(String displayOrder) {
		this.displayOrder = displayOrder;
	}
}
