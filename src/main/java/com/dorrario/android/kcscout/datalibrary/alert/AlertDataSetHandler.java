/*
 * Turns one XML alert data set into typed record lists and hands them to an AlertDataSet when the
 * document ends. startDocument creates an empty list per record type and a text buffer, so it must
 * run before any other callback. startElement opens a new current record when a record element
 * begins, and characters collects the text of the element in progress. endElement sends each
 * closing tag to the routine for whichever current record is open: a field tag copies the trimmed
 * text into that record, and the record's own closing tag appends it to its list and clears it.
 * endDocument then stores every list on the data set given to the constructor.
 */
package com.dorrario.android.kcscout.datalibrary.alert;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AlertDataSetHandler extends DefaultHandler {

	// XML element name constants.
	
	private static final String CL_ALERT = "CL_Alert";
	private static final String CL_ALERTIMAGE = "CL_AlertImage";
	private static final String CL_CONSTRUCTIONALERT = "CL_ConstructionAlert";
	private static final String CL_CONSTRUCTIONIMAGE = "CL_ConstructionImage";
	private static final String CL_CONSTRUCTIONREGION = "CL_ConstructionRegion";
	private static final String CL_CONSTRUCTIONREGIONCOUNTY = "CL_ConstructionRegionCounty";
	private static final String CL_LISTSEASONALROAD = "CL_ListSeasonalRoad";
	private static final String CL_LISTSEASONALROADSTATUS = "CL_ListSeasonalRoadStatus";
	private static final String CL_SEASONALROADCLOSURE = "CL_SeasonalRoadClosure";
	private static final String CONSTRUCTION_DISPLAYCOLOR = "Construction_DisplayColor";

	private static final String ALERTID = "AlertID";
	private static final String ALERTTYPEID = "AlertTypeID";
	private static final String TITLE = "Title";
	private static final String DESCRIPTION = "Description";
	private static final String DISPLAYORDER = "DisplayOrder";
	private static final String ALERTSTARTDATE = "AlertStartDate";
	private static final String ALERTENDDATE = "AlertEndDate";
	private static final String CREATEDBYUSER = "CreatedByUser";
	private static final String UPDATEDBYUSER = "UpdatedByUser";
	/**
	 * The construction alert routine matches only UpdateByUser, while the alert, alert image and
	 * construction image routines match only UpdatedByUser, so each spelling reaches only its own
	 * record types.
	 */
	private static final String UPDATEBYUSER = "UpdateByUser";
	private static final String DATECREATED = "DateCreated";
	private static final String LASTUPDATED = "LastUpdated";
	
	private static final String IMAGENAME = "ImageName";
	private static final String FILENAME = "FileName";
	private static final String UPLOADEDIMAGE = "UploadedImage";
	private static final String ALERTIMAGEID = "AlertImageID";
	
	/**
	 * Shared by region and display color records; which record receives the value depends on which
	 * current record is open.
	 */
	private static final String ID = "Id";
	private static final String ABBREVIATION = "Abbreviation";
	private static final String DISPLAYCOLORID = "DisplayColorID";
	private static final String ISACTIVE = "IsActive";
	
	private static final String SESONALROADID = "SesonalRoadID";
	private static final String ISDAYTIMEONLY = "IsDayTimeOnly";
	private static final String SEASONALROADSTATUSID = "SeasonalRoadStatusID";
	private static final String SEASONALROADCLOSUREID = "SeasonalRoadClosureID";
	private static final String COUNTYCODEID = "CountyCodeID";
	private static final String CLOSURETITLE = "ClosureTitle";
	private static final String CLOSUREDESCRIPTION = "ClosureDescription";
	private static final String CLOSUREADDITIONALINFO = "ClosureAdditionalInfo";
	private static final String NAME = "Name";
	
	private static final String CONSTRUCTIONIMAGEID = "ConstructionImageID";
	private static final String CONSTRUCTIONID = "ConstructionID";
	
	private static final String LOCATIONAREAIMPACTTEXT = "LocationAreaImpactText";
	private static final String TRAFFICIMPACTTEXT = "TrafficImpactText";
	private static final String DATETIMETEXT = "DateTimeText";
	
	private static final String COUNTYID = "CountyID";
	
	private static final String CONSTRUCTIONALERTID = "ConstructionAlertID";
	
	private static final String CONSTRUCTIONREGIONID = "ConstructionRegionID";
	
	private static final String RGB_RED = "RGB_Red";
	private static final String RGB_GREEN = "RGB_Green";
	private static final String RGB_BLUE = "RGB_Blue";
	
	private static final String ATMS_COUNTIES = "ATMS_Counties";
	private static final String COUNTYNAME = "CountyName";
	
	// Member level instance variables.
	private StringBuilder builder;
	private AlertDataSet alertDataSet;
	
	/**
	 * Each current record is non-null only between the opening and closing tags of its record
	 * element; endElement uses the null checks to decide where field values go.
	 */
	private CL_Alert currentAlert;
	private CL_AlertImage currentAlertImage;
	private CL_ConstructionAlert currentConstructionAlert;
	private CL_ConstructionImage currentConstructionImage;
	private CL_ConstructionRegion currentConstructionRegion;
	private CL_ConstructionRegionCounty currentConstructionRegionCounty;
	private ATMS_County currentCounty;
	private Construction_DisplayColor currentConstructionDisplayColor;
	
	/**
	 * Created fresh in startDocument, so parsing another document with the same handler starts
	 * from empty lists; endDocument passes these same list objects to the data set.
	 */
	private List<CL_Alert> alerts;
	private List<CL_AlertImage> alertImages;
	private List<CL_ConstructionAlert> constructionAlerts;
	private List<CL_ConstructionImage> constructionImages;
	private List<CL_ConstructionRegion> constructionRegions;
	private List<CL_ConstructionRegionCounty> constructionRegionCounties;
	private List<Construction_DisplayColor> constructionDisplayColors;
	private List<ATMS_County> counties;
	
	/**
	 * alertDataSet may be null, in which case the parse still runs but endDocument stores nothing.
	 */
	public AlertDataSetHandler(AlertDataSet alertDataSet) {
		super();
		
		this.alertDataSet = alertDataSet;
	}
	
	/**
	 * Builder and lists are created here rather than in the constructor, so element callbacks
	 * before this point would hit null fields.
	 */
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		
		this.alerts = new ArrayList<CL_Alert>();
		this.alertImages = new ArrayList<CL_AlertImage>();
		this.counties = new ArrayList<ATMS_County>();
		this.constructionRegionCounties = new ArrayList<CL_ConstructionRegionCounty>();
		this.constructionAlerts = new ArrayList<CL_ConstructionAlert>();
		this.constructionRegions = new ArrayList<CL_ConstructionRegion>();
		this.constructionDisplayColors = new ArrayList<Construction_DisplayColor>();
		this.constructionImages = new ArrayList<CL_ConstructionImage>();
		
		// Initialize the builder.
		builder = new StringBuilder();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		
		// Only record elements start something new; field elements fall through and leave the
		// current records as they are. If a record element opens again before it closes, the
		// earlier unfinished record is replaced and lost.
		if (localName.equals(CL_ALERT)) {
			currentAlert = new CL_Alert();
		} else if (localName.equals(CL_ALERTIMAGE)) {
			currentAlertImage = new CL_AlertImage();
		} else if (localName.equals(ATMS_COUNTIES)) {
			currentCounty = new ATMS_County();
		} else if (localName.equals(CL_CONSTRUCTIONREGIONCOUNTY)) {
			currentConstructionRegionCounty = new CL_ConstructionRegionCounty();
		} else if (localName.equals(CL_CONSTRUCTIONALERT)) {
			currentConstructionAlert = new CL_ConstructionAlert();
		} else if (localName.equals(CL_CONSTRUCTIONREGION)) {
			currentConstructionRegion = new CL_ConstructionRegion();
		} else if (localName.equals(CONSTRUCTION_DISPLAYCOLOR)) {
			currentConstructionDisplayColor = new Construction_DisplayColor();
		} else if (localName.equals(CL_CONSTRUCTIONIMAGE)) {
			currentConstructionImage = new CL_ConstructionImage();
		}
		
		// Clear the builder.
		builder.setLength(0);
		
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);

		// A parser may deliver one element's text in several chunks, so the chunks are appended
		// rather than assigned.
		builder.append(ch, start, length);

	}

	/**
	 * Trimming drops surrounding whitespace and line breaks; an empty element gives "" rather than
	 * null.
	 */
	private String elementText() {

		return builder.toString().trim();
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		
		// Checks run in a fixed order and only the first non-null current record receives the tag,
		// so when two records are open at once, shared field names such as DateCreated or
		// AlertTypeID are applied to the earlier one in this chain.
		if (currentAlert != null) {
			endElementWithCurrentAlert(localName);
		} else if (currentAlertImage != null) {
			endElementWithCurrentAlertImage(localName);
		} else if (currentCounty != null) {
			endElementWithCurrentCounty(localName);
		} else if (currentConstructionRegionCounty != null) {
			endElementWithCurrentConstructionRegionCounty(localName);
		} else if (currentConstructionAlert != null) {
			endElementWithCurrentConstructionAlert(localName);
		} else if (currentConstructionRegion != null) {
			endElementWithCurrentConstructionRegion(localName);
		} else if (currentConstructionDisplayColor != null) {
			endElementWithCurrentConstructionDisplayColor(localName);
		} else if (currentConstructionImage != null) {
			endElementWithCurrentConstructionImage(localName);
		}
		
		// Clear the builder.
		builder.setLength(0);

	}
	
	/**
	 * For example, <FileName> a.jpg </FileName> inside CL_ConstructionImage sets fileName to
	 * "a.jpg", and the closing CL_ConstructionImage tag appends the record and nulls it. Names not
	 * listed here are ignored.
	 */
	private void endElementWithCurrentConstructionImage(String localName) {
		if (localName.equals(CL_CONSTRUCTIONIMAGE)) {
			constructionImages.add(currentConstructionImage);
			currentConstructionImage = null;
		} else if (localName.equals(CONSTRUCTIONIMAGEID)) {
			currentConstructionImage.setConstructionImageID(elementText());
		} else if (localName.equals(CONSTRUCTIONID)) {
			currentConstructionImage.setConstructionID(elementText());
		} else if (localName.equals(ALERTTYPEID)) {
			currentConstructionImage.setAlertTypeID(elementText());
		} else if (localName.equals(UPLOADEDIMAGE)) {
			// Stores the element text exactly as received after trimming; no decoding happens
			// here.
			currentConstructionImage.setUploadedImageEncodedString(elementText());
		} else if (localName.equals(CREATEDBYUSER)) {
			currentConstructionImage.setCreatedByUser(elementText());
		} else if (localName.equals(UPDATEDBYUSER)) {
			currentConstructionImage.setUpdatedByUser(elementText());
		} else if (localName.equals(DATECREATED)) {
			currentConstructionImage.setDateCreated(elementText());
		} else if (localName.equals(LASTUPDATED)) {
			currentConstructionImage.setLastUpdated(elementText());
		} else if (localName.equals(FILENAME)) {
			currentConstructionImage.setFileName(elementText());
		}
	}

	/**
	 * Component values and id stay as strings; nothing checks their range or converts them to
	 * numbers here.
	 */
	private void endElementWithCurrentConstructionDisplayColor(String localName) {
		if (localName.equals(CONSTRUCTION_DISPLAYCOLOR)) {
			constructionDisplayColors.add(currentConstructionDisplayColor);
			currentConstructionDisplayColor = null;
		} else if (localName.equals(ID)) {
			currentConstructionDisplayColor.setId(elementText());
		} else if (localName.equals(NAME)) {
			currentConstructionDisplayColor.setName(elementText());
		} else if (localName.equals(RGB_RED)) {
			currentConstructionDisplayColor.setRed(elementText());
		} else if (localName.equals(RGB_GREEN)) {
			currentConstructionDisplayColor.setGreen(elementText());
		} else if (localName.equals(RGB_BLUE)) {
			currentConstructionDisplayColor.setBlue(elementText());
		} else if (localName.equals(DATECREATED)) {
			currentConstructionDisplayColor.setDateCreated(elementText());
		} else if (localName.equals(LASTUPDATED)) {
			currentConstructionDisplayColor.setLastUpdated(elementText());
		}
	}
	
	/**
	 * A region's closing tag adds it to constructionRegions; IsActive and DisplayOrder are kept as
	 * raw text.
	 */
	private void endElementWithCurrentConstructionRegion(String localName) {
		if (localName.equals(CL_CONSTRUCTIONREGION)) {
			constructionRegions.add(currentConstructionRegion);
			currentConstructionRegion = null;
		} else if (localName.equals(ID)) {
			currentConstructionRegion.setId(elementText());
		} else if (localName.equals(ABBREVIATION)) {
			currentConstructionRegion.setAbbreviation(elementText());
		} else if (localName.equals(DESCRIPTION)) {
			currentConstructionRegion.setDescription(elementText());
		} else if (localName.equals(DISPLAYCOLORID)) {
			currentConstructionRegion.setDisplayColorID(elementText());
		} else if (localName.equals(ISACTIVE)) {
			currentConstructionRegion.setIsActive(elementText());
		} else if (localName.equals(DISPLAYORDER)) {
			currentConstructionRegion.setDisplayOrder(elementText());
		}
	}
	
	/**
	 * Only the field elements listed here are captured for a construction alert; any others inside
	 * the record are dropped.
	 */
	private void endElementWithCurrentConstructionAlert(String localName) {
		if (localName.equals(CL_CONSTRUCTIONALERT)) {
			constructionAlerts.add(currentConstructionAlert);
			currentConstructionAlert = null;
		} else if (localName.equals(CONSTRUCTIONALERTID)) {
			currentConstructionAlert.setConstructionAlertID(elementText());
		} else if (localName.equals(LOCATIONAREAIMPACTTEXT)) {
			// The SAX parser has already decoded entities, so markup that was escaped in the XML
			// arrives here as literal tags.
			currentConstructionAlert.setLocationAreaImpactTextHTML(elementText());
		} else if (localName.equals(TRAFFICIMPACTTEXT)) {
			currentConstructionAlert.setTrafficImpactTextHTML(elementText());
		} else if (localName.equals(DATETIMETEXT)) {
			currentConstructionAlert.setDateTimeText(elementText());
		} else if (localName.equals(CONSTRUCTIONREGIONID)) {
			currentConstructionAlert.setConstructionRegionID(elementText());
		} else if (localName.equals(ISACTIVE)) {
			currentConstructionAlert.setIsActive(elementText());
		} else if (localName.equals(CREATEDBYUSER)) {
			currentConstructionAlert.setCreatedByUser(elementText());
		} else if (localName.equals(UPDATEBYUSER)) {
			currentConstructionAlert.setUpdateByUser(elementText());
		} else if (localName.equals(DATECREATED)) {
			currentConstructionAlert.setDateCreated(elementText());
		} else if (localName.equals(LASTUPDATED)) {
			currentConstructionAlert.setLastUpdated(elementText());
		}
	}
	
	/**
	 * Links a construction region to a county through the two id strings; no check is made that
	 * either id exists in the other lists.
	 */
	private void endElementWithCurrentConstructionRegionCounty(String localName) {
		if (localName.equals(CL_CONSTRUCTIONREGIONCOUNTY)) {
			constructionRegionCounties.add(currentConstructionRegionCounty);
			currentConstructionRegionCounty = null;
		} else if (localName.equals(CONSTRUCTIONREGIONID)) {
			currentConstructionRegionCounty.setConstructionRegionID(elementText());
		} else if (localName.equals(COUNTYID)) {
			currentConstructionRegionCounty.setCountyID(elementText());
		} else if (localName.equals(DATECREATED)) {
			currentConstructionRegionCounty.setDateCreated(elementText());
		}
	}
	
	/**
	 * Each county record is wrapped in an ATMS_Counties element, so this plural name closes a
	 * single county rather than a collection.
	 */
	private void endElementWithCurrentCounty(String localName) {
		if (localName.equals(ATMS_COUNTIES)) {
			counties.add(currentCounty);
			currentCounty = null;
		} else if (localName.equals(COUNTYCODEID)) {
			currentCounty.setCountyCodeID(elementText());
		} else if (localName.equals(COUNTYNAME)) {
			currentCounty.setCountyName(elementText());
		}
	}
	
	/**
	 * Images are stored apart from alerts; the AlertID value is what later matches an image to its
	 * alert.
	 */
	private void endElementWithCurrentAlertImage(String localName) {
		if (localName.equals(CL_ALERTIMAGE)) {
			alertImages.add(currentAlertImage);
			currentAlertImage = null;
		} else if (localName.equals(ALERTIMAGEID)) {
			currentAlertImage.setAlertImageID(elementText());
		} else if (localName.equals(ALERTID)) {
			currentAlertImage.setAlertID(elementText());
		} else if (localName.equals(ALERTTYPEID)) {
			currentAlertImage.setAlertTypeID(elementText());
		} else if (localName.equals(UPLOADEDIMAGE)) {
			currentAlertImage.setUploadedImageEncodedString(elementText());
		} else if (localName.equals(CREATEDBYUSER)) {
			currentAlertImage.setCreatedByUser(elementText());
		} else if (localName.equals(UPDATEDBYUSER)) {
			currentAlertImage.setUpdatedByUser(elementText());
		} else if (localName.equals(DATECREATED)) {
			currentAlertImage.setDateCreated(elementText());
		} else if (localName.equals(LASTUPDATED)) {
			currentAlertImage.setLastUpdated(elementText());
		} else if (localName.equals(FILENAME)) {
			currentAlertImage.setFileName(elementText());
		}
	}
	
	/**
	 * Title and Description text go into the HTML-named setters unchanged.
	 */
	private void endElementWithCurrentAlert(String localName) {
		if (localName.equals(CL_ALERT)) {
			alerts.add(currentAlert);
			currentAlert = null;
		} else if (localName.equals(ALERTID)) {
			currentAlert.setAlertID(elementText());
		} else if (localName.equals(ALERTTYPEID)) {
			currentAlert.setAlertTypeID(elementText());
		} else if (localName.equals(TITLE)) {
			currentAlert.setTitleHTML(elementText());
		} else if (localName.equals(DESCRIPTION)) {
			currentAlert.setDescriptionHTML(elementText());
		} else if (localName.equals(DISPLAYORDER)) {
			currentAlert.setDisplayOrder(elementText());
		} else if (localName.equals(ALERTSTARTDATE)) {
			currentAlert.setAlertStartDate(elementText());
		} else if (localName.equals(ALERTENDDATE)) {
			currentAlert.setAlertEndDate(elementText());
		} else if (localName.equals(CREATEDBYUSER)) {
			currentAlert.setCreatedByUser(elementText());
		} else if (localName.equals(UPDATEDBYUSER)) {
			currentAlert.setUpdatedByUser(elementText());
		} else if (localName.equals(DATECREATED)) {
			currentAlert.setDateCreated(elementText());
		} else if (localName.equals(LASTUPDATED)) {
			currentAlert.setLastUpdated(elementText());
		}
	}
	
	/**
	 * A record whose closing tag never arrived is not in any list. Lists are passed even when
	 * empty, so the data set gets empty lists rather than null for missing record types.
	 */
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		
		if (alertDataSet != null) {
			alertDataSet.setAlerts(alerts);
			alertDataSet.setAlertImages(alertImages);
			alertDataSet.setConstructionAlerts(constructionAlerts);
			alertDataSet.setConstructionImages(constructionImages);
			alertDataSet.setConstructionRegionCounties(constructionRegionCounties);
			alertDataSet.setConstructionRegions(constructionRegions);
			alertDataSet.setCounties(counties);
			alertDataSet.setConstructionDisplayColors(constructionDisplayColors);
		}
	}
	
}
