package com.dorrario.android.kcscout.datalibrary.alert;

/**
 * One construction alert record as read from XML.
 * Each field holds the trimmed element text, and a field whose element was absent stays null.
 */
public class CL_ConstructionAlert {

	private String constructionAlertID;
	private String locationAreaImpactTextHTML;
	private String trafficImpactTextHTML;
	private String dateTimeText;
	private String constructionRegionID;
	private String isActive;
	private String createdByUser;
	private String updateByUser;
	private String dateCreated;
	private String lastUpdated;
	
	public String getConstructionAlertID() {
		return constructionAlertID;
	}
	public void setConstructionAlertID(String constructionAlertID) {
		this.constructionAlertID = constructionAlertID;
	}
	public String getLocationAreaImpactTextHTML() {
		return locationAreaImpactTextHTML;
	}
	public void setLocationAreaImpactTextHTML(String locationAreaImpactTextHTML) {
		this.locationAreaImpactTextHTML = locationAreaImpactTextHTML;
	}
	public String getTrafficImpactTextHTML() {
		return trafficImpactTextHTML;
	}
	public void setTrafficImpactTextHTML(String trafficImpactTextHTML) {
		this.trafficImpactTextHTML = trafficImpactTextHTML;
	}
	public String getDateTimeText() {
		return dateTimeText;
	}
	public void setDateTimeText(String dateTimeText) {
		this.dateTimeText = dateTimeText;
	}
	public String getConstructionRegionID() {
		return constructionRegionID;
	}
	public void setConstructionRegionID(String constructionRegionID) {
		this.constructionRegionID = constructionRegionID;
	}
	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}
	public void setCreatedByUser(String createdByUser) {
		this.createdByUser = createdByUser;
	}
	public void setUpdateByUser(String updateByUser) {
		this.updateByUser = updateByUser;
	}
	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}
	public void setLastUpdated(String lastUpdated) {
		this.lastUpdated = lastUpdated;
	}
	
	/**
	 * True only when the IsActive text is "true", in any case. An absent or other value reads as
	 * inactive.
	 */
	public boolean isActive() {
		return Boolean.parseBoolean(isActive);
	}
}
