package com.dorrario.android.kcscout.datalibrary.alert;

/**
 * POJO class that represents the relationship between a County and a
 * ConstructionRegion
 */
public class CL_ConstructionRegionCounty {

	/**
	 * Compared by string equality against region IDs; a null value makes the handler skip this
	 * link.
	 */
	private String constructionRegionID;

	/**
	 * Matched against a county's county code ID, not any other county field.
	 */
	private String countyID;

	/**
	 * Kept as the raw string; nothing here parses it.
	 */
	private String dateCreated;

	/**
	 * Get the construction region ID for this relationship
	 * 
	 * @return the construction region ID
	 */
	public String getConstructionRegionID() {
		return constructionRegionID;
	}

	/**
	 * Set the construction region ID for this relationship
	 * 
	 * @param constructionRegionID
	 *            the construction region ID
	 */
	public void setConstructionRegionID(String constructionRegionID) {
		this.constructionRegionID = constructionRegionID;
	}

	/**
	 * Get the county ID for this relationship
	 * 
	 * @return the county ID
	 */
	public String getCountyID() {
		return countyID;
	}

	/**
	 * Set the county ID for this relationship
	 * 
	 * @param countyID
	 *            the county ID
	 */
	public void setCountyID(String countyID) {
		this.countyID = countyID;
	}

	/**
	 * Get the date created
	 * 
	 * @return the date created
	 */
	public String getDateCreated() {
		return dateCreated;
	}

	/**
	 * Set the date created
	 * 
	 * @param dateCreated
	 *            the date created
	 */
	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

}
