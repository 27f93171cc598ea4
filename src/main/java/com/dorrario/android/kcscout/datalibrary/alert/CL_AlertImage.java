/*
 * Plain holder for one image tied to an alert; three getters return the alert ID, the encoded
 * image text and the file name. Values stay the Strings they were set to, with nothing decoded or
 * checked here.
 */
package com.dorrario.android.kcscout.datalibrary.alert;

/**
 * One alert image record as read from XML.
 * Each field holds the trimmed element text, and a field whose element was absent stays null.
 */
public class CL_AlertImage {

	private String alertImageID;
	private String alertID;
	private String alertTypeID;
	/**
	 * Kept exactly as received; turning it into image bytes is left to whoever reads it.
	 */
	private String uploadedImageEncodedString;
	private String createdByUser;
	private String updatedByUser;
	private String dateCreated;
	private String lastUpdated;
	private String fileName;
	
	public void setAlertImageID(String alertImageID) {
		this.alertImageID = alertImageID;
	}
	public String getAlertID() {
		return alertID;
	}
	public void setAlertID(String alertID) {
		this.alertID = alertID;
	}
	public void setAlertTypeID(String alertTypeID) {
		this.alertTypeID = alertTypeID;
	}
	public String getUploadedImageEncodedString() {
		return uploadedImageEncodedString;
	}
	public void setUploadedImageEncodedString(String uploadedImageEncodedString) {
		this.uploadedImageEncodedString = uploadedImageEncodedString;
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
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
