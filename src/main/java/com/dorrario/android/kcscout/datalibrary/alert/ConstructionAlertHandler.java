package com.dorrario.android.kcscout.datalibrary.alert;

import com.dorrario.android.kcscout.datalibrary.search.SearchableListItem;
import com.dorrario.android.kcscout.datalibrary.search.SearchableListSection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.SAXException;

/**
 * Parse the alert XML document to get construction alerts
 */
public class ConstructionAlertHandler extends AlertLogDataSetHandler
{

	/**
	 * Generate a list of construction alerts from the alert document and
	 * update the static list that is a accessed by the ConstructionAlert class
	 * such that the alerts are used by the entire application.  The static list
	 * is kept continuously up to date.
	 * 
	 * Action does not take place until the document is completely parsed!
	 */
	@Override
	public void endDocument() throws SAXException
	{
		// The base class finishes first; the data set is read only afterwards.
		super.endDocument();
		
		// get all construction alerts from the document
	    List<ConstructionAlert> constructionAlerts = generateConstructionAlerts();
	    // Alerts are stored before sections, and both hold the same ConstructionAlert objects.
	    // With no data set, both are set to null.
	    ConstructionAlert.setAllConstructionAlerts(constructionAlerts);
	    
	    // Get alerts organized under sections
	    List<SearchableListSection> sections = generateSearchableListSections(constructionAlerts);
	    ConstructionAlert.setAllConstructionAlertSections(sections);
	}


	/**
	 * Parse an alert log structure and convert the constructions alerts data
	 * into usable ConstructionAlert objects
	 * @return list of ConstructionAlert
	 */
	protected List<ConstructionAlert> generateConstructionAlerts()
	{
		AlertDataSet ds = this.getAlertDataSet();
		if (ds == null)
			return null;
		
		List<CL_ConstructionAlert> alerts = ds.getConstructionAlerts();
		List<CL_ConstructionImage> constructionImages = ds
				.getConstructionImages();
		
		List<ConstructionAlert> constructionAlerts = new ArrayList<ConstructionAlert>();
		if (alerts == null)
			return constructionAlerts;
		
		
		// Inactive alerts and alerts without an ID are dropped here and never reach any section or
		// count.
		for (CL_ConstructionAlert a : alerts)
		{
		
			//active alerts only
			if (!a.isActive())
				continue;
			
			String id = a.getConstructionAlertID();
			if (id == null)
				continue;
			
			// Collect the images that belong to this alert
			List<CL_ConstructionImage> rel = null;
			// Images attach when their construction ID equals the alert ID. For example, two
			// images with ID "7" both go to alert "7", in data set order.
			for (CL_ConstructionImage image : constructionImages)
			{
				if (id.equals(image.getConstructionID()))
				{
					if (rel == null)
						rel = new ArrayList<CL_ConstructionImage>();
					rel.add(image);
				}
			}
			
			
			ConstructionAlert ca = new ConstructionAlert();
			ca.setConstructionAlertData(a);
			// Alerts without images keep a null image list, which renders as no image HTML.
			if (rel != null)
				ca.setConstructionImages(rel);
			constructionAlerts.add(ca);
		}

		return constructionAlerts;
	}

	
	/**
	 * Parse an alert log structure and assemble the information into a list of
	 * searchable list sections (sections organized by construction region).
	 * @param constructionAlerts A flat list of construction alerts that can be 
	 * obtained or produced using the generateConstructionAlerts() method.
	 * @return list of SearchableListSection
	 */
	protected List<SearchableListSection> generateSearchableListSections(List<ConstructionAlert> constructionAlerts)
	{
	    if (constructionAlerts == null)
	        return null;
	    
		AlertDataSet ds = this.getAlertDataSet();
		if (ds == null)
			return null;
		
		List<CL_ConstructionRegion> regions = ds.getConstructionRegions();
		if (regions == null)
			return null;
		
		// Need to organize searchable lists
		List<SearchableListSection> sections = new ArrayList<SearchableListSection>();
		
		// A duplicate region ID overwrites the earlier map entry, leaving the earlier section
		// listed but empty.
		Map<String, SearchableListSection> sectionsByRegionId = new HashMap<String,SearchableListSection>();
		
		// Sections follow region order; regions lacking an ID or description get no section.
		for (CL_ConstructionRegion reg : regions)
		{
			String regionId = reg.getId();
			if (regionId == null)
				continue;

			String title = reg.getDescription();
			if (title == null)
				continue;
			
			String countyNames = getCountiesStringForConstructionRegionID(regionId);
			// Description "North" with counties A and B gives the title "North: A, B"; with no
			// counties the title is just "North".
			if (countyNames != null && countyNames.length() > 0)
				title = title + ": " + countyNames;
			
			List<SearchableListItem> items = new ArrayList<SearchableListItem>();
			
			SearchableListSection section = new SearchableListSection(title, items);
			
			sections.add(section);
			sectionsByRegionId.put(regionId, section);
		}
		
		//Add alerts to sections

	    for (ConstructionAlert ca : constructionAlerts)
	    {
	    	String caRegionId = ca.getConstructionRegionID();
			// Alerts whose region ID has no section are left out of every section.
			SearchableListSection section = sectionsByRegionId.get(caRegionId);
			if (section != null)
				section.getItems().add(ca);
	    }
	    
		
		return sections;
	}

	/**
	 * Joins county names with ", " in relationship order. Returns null when no named county is
	 * linked.
	 */
	private String getCountiesStringForConstructionRegionID(String constructionRegionID)
    {
		AlertDataSet ds = this.getAlertDataSet();
		if (ds == null)
			return null;
		
		List<CL_ConstructionRegionCounty> relationships = ds.getConstructionRegionCounties();
		if (relationships == null)
			return null;
		
		String countyNames = null;
		for (CL_ConstructionRegionCounty con : relationships)
		{
		    String constructionRegionID2 = con.getConstructionRegionID();
		    if (constructionRegionID2 == null)
		        continue;
		    
		    if (!constructionRegionID2.equals(constructionRegionID))
		        continue;
		    
		    // Found relationship
		    
		    String countyID = con.getCountyID();
		    if (countyID == null)
		        continue;
		    
		    ATMS_County county = getCountyWithID(countyID);
		    if (county == null)
		        continue;
		    
		    String countyName = county.getCountyName();
		    if (countyName == null || countyName.length() <= 0)
		        continue;
		    
		    if (countyNames == null)
		        countyNames = countyName;
		    else
		        countyNames = countyNames + ", " + countyName;
		    
		}
		
		return countyNames;
    }

	/**
	 * Returns the first county whose county code ID equals the given ID, or null when none does.
	 */
	private ATMS_County getCountyWithID(String countyID)
    {
		AlertDataSet ds = this.getAlertDataSet();
		if (ds == null)
			return null;
		
		List<ATMS_County> counties = ds.getCounties();
		if (counties == null)
			return null;
		
   	    for (ATMS_County c : counties)
   	    {
   	        String countyCodeID = c.getCountyCodeID();
   	        if (countyCodeID == null)
   	            continue;
   	        
   	        if (countyCodeID.equals(countyID))
   	            return c;
   	    }
   	    
   	    return null;
    }

}
