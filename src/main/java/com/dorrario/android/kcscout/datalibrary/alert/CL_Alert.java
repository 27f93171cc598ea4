/*
 * Plain holder for one alert, filled through its setters and read through three getters: the alert
 * ID, the title HTML and the description HTML. Every value, dates and display order included,
 * stays the String it was set to; nothing here parses, validates or escapes it.
 */
package com.dorrario.android.kcscout.datalibrary.alert;

/**
 * One alert record as read from XML.
 * Each field holds the trimmed element text, and a field whose element was absent stays null.
 */
public class CL_Alert {

	private String alertID;
	private String alertTypeID;
	/**
	 * The markup is kept as plain text and never rendered or checked here.
	 */
	private String titleHTML;
	private String descriptionHTML;
	/**
	 * Held as text, so compared as strings "10" would sort before "9".
	 */
	private String displayOrder;
	private String alertStartDate;
	private String alertEndDate;
	private String createdByUser;
	private String updatedByUser;
	private String dateCreated;
	private String lastUpdated;
	
	public String getAlertID() {
		return alertID;
	}
	public void setAlertID(String alertID) {
		this.alertID = alertID;
	}
	public void setAlertTypeID(String alertTypeID) {
		this.alertTypeID = alertTypeID;
	}
	public String getTitleHTML() {
		return titleHTML;
	}
	public void setTitleHTML(String titleHTML) {
		this.titleHTML = titleHTML;
	}
	public String getDescriptionHTML() {
		return descriptionHTML;
	}
	public void setDescriptionHTML(String descriptionHTML) {
		this.descriptionHTML = descriptionHTML;
	}
	public void setDisplayOrder(String displayOrder) {
		this.displayOrder = displayOrder;
	}
	public void setAlertStartDate(String alertStartDate) {
		this.alertStartDate = alertStartDate;
	}
	public void setAlertEndDate(String alertEndDate) {
		this.alertEndDate = alertEndDate;
	}
	public void setCreatedByUser(String createdByUser) {
		this.createdByUser = createdByUser;
	}
	public void setUpdatedByUser(String updatedByUser) {
		this.updatedByUser = updatedByUser;
	}
	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}
	public void setLastUpdated(String lastUpdated) {
		this.lastUpdated = lastUpdated;
	}
}
