/*
 * Plain holder for one image tied to a construction record, built like CL_AlertImage with
 * constructionID where that class has alertID. Its getters return the construction ID, the encoded
 * image text and the file name; every value stays the String it was set to, with no decoding or
 * checks.
 */
package com.dorrario.android.kcscout.datalibrary.alert;

/**
 * One construction image record as read from XML.
 * Each field holds the trimmed element text, and a field whose element was absent stays null.
 */
public class CL_ConstructionImage {

	private String constructionImageID;
	private String constructionID;
	private String alertTypeID;
	/**
	 * Kept as received; nothing here decodes it or checks that it is present.
	 */
	private String uploadedImageEncodedString;
	private String createdByUser;
	private String updatedByUser;
	private String dateCreated;
	private String lastUpdated;
	private String fileName;
	
	public void setConstructionImageID(String constructionImageID) {
		this.constructionImageID = constructionImageID;
	}
	public String getConstructionID() {
		return constructionID;
	}
	public void setConstructionID(String constructionID) {
		this.constructionID = constructionID;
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
