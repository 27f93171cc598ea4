/*
 * One alert log record; each field holds the trimmed text of the matching XML element as a string
 * and stays null when that element is absent.
 */
package com.dorrario.android.kcscout.datalibrary.alert;

public class CL_AlertLog {

	private String logID;
	private String alertTypeID;
	private String alertHeaderHTML;
	/**
	 * Contains a whole nested XML document as text; AlertLogDataSetHandler parses it into an
	 * AlertDataSet, and only for the first log in the list.
	 */
	private String alertTextXML;
	private String alertFooterHTML;
	private String createdByUser;
	private String dateCreated;
	
	public String getLogID() {
		return logID;
	}
	public void setLogID(String logID) {
		this.logID = logID;
	}
	public String getAlertTypeID() {
		return alertTypeID;
	}
	public void setAlertTypeID(String alertTypeID) {
		this.alertTypeID = alertTypeID;
	}
	public String getAlertHeaderHTML() {
		return alertHeaderHTML;
	}
	public void setAlertHeaderHTML(String alertHeaderHTML) {
		this.alertHeaderHTML = alertHeaderHTML;
	}
	public String getAlertTextXML() {
		return alertTextXML;
	}
	public void setAlertTextXML(String alertTextXML) {
		this.alertTextXML = alertTextXML;
	}
	public String getAlertFooterHTML() {
		return alertFooterHTML;
	}
	public void setAlertFooterHTML(String alertFooterHTML) {
		this.alertFooterHTML = alertFooterHTML;
	}
	public String getCreatedByUser() {
		return createdByUser;
	}
	public void setCreatedByUser(String createdByUser) {
		this.createdByUser = createdByUser;
	}
	public String getDateCreated() {
		return dateCreated;
	}
	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}
	
	
	
}
