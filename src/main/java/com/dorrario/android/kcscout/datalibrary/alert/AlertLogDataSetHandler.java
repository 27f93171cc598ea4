package com.dorrario.android.kcscout.datalibrary.alert;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses an alert log document into CL_AlertLog records. It then parses the AlertText of the first
 * record as an alert data set document of its own, using AlertDataSetHandler.
 */
public class AlertLogDataSetHandler extends DefaultHandler {

	private static final String CL_ALERTLOG = "CL_AlertLog";
	
	private static final String LOGID = "LogID";
	private static final String ALERTTYPEID = "AlertTypeID";
	private static final String ALERTHEADER = "AlertHeader";
	private static final String ALERTTEXT = "AlertText";
	private static final String ALERTFOOTER = "AlertFooter";
	private static final String CREATEDBYUSER = "CreatedByUser";
	private static final String DATECREATED = "DateCreated";
	
	private AlertLogDataSet alertLogDataSet;
	/**
	 * Stays null unless the first log has AlertText that parses. generateAlerts treats null as no
	 * data set.
	 */
	private AlertDataSet alertDataSet;
	
	List<CL_AlertLog> alertLogs;
	
	/**
	 * The alert log data set.
	 * @return an instance of {@link AlertLogDataSet}.
	 */
	protected AlertLogDataSet getAlertLogDataSet() {
		return alertLogDataSet;
	}
	
	/**
	 * The alert data set.  This is a data set that was parsed from a string held in {@link CL_AlertLog#alertTextXML}.
	 * @return an instance of {@link AlertDataSet}
	 */
	protected AlertDataSet getAlertDataSet() {
		return alertDataSet;
	}
	
	private StringBuilder builder;
	CL_AlertLog currentAlertLog;
	
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		
		alertLogs = new ArrayList<CL_AlertLog>();
		
		// Initialize the builder.
		builder = new StringBuilder();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		
		if (localName.equals(CL_ALERTLOG)) {
			currentAlertLog = new CL_AlertLog();
		}
		
		// Clear the builder.
		builder.setLength(0);
		
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);

		builder.append(ch, start, length);

	}

	private String elementText() {

		return builder.toString().trim();
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		
		// Fields are set only inside a CL_AlertLog element; text elsewhere is dropped.
		if (currentAlertLog != null) {
			if (localName.equals(CL_ALERTLOG)) {
				alertLogs.add(currentAlertLog);
				currentAlertLog = null;
			} else if (localName.equals(LOGID)) {
				currentAlertLog.setLogID(elementText());
			} else if (localName.equals(ALERTTYPEID)) {
				currentAlertLog.setAlertTypeID(elementText());
			} else if (localName.equals(ALERTHEADER)) {
				currentAlertLog.setAlertHeaderHTML(elementText());
			} else if (localName.equals(ALERTTEXT)) {
				// The nested document arrives as escaped element text, which SAX has already
				// unescaped, so it can be parsed again as XML.
				currentAlertLog.setAlertTextXML(elementText());
			} else if (localName.equals(ALERTFOOTER)) {
				currentAlertLog.setAlertFooterHTML(elementText());
			} else if (localName.equals(CREATEDBYUSER)) {
				currentAlertLog.setCreatedByUser(elementText());
			} else if (localName.equals(DATECREATED)) {
				currentAlertLog.setDateCreated(elementText());
			}
		}
		
		// Clear the builder.
		builder.setLength(0);

	}
	
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		
		// Create the data set.
		alertLogDataSet = new AlertLogDataSet();
		alertLogDataSet.setAlertLogs(alertLogs);
		
		// Get the first alert log data set.
		// NOTE: Only the first one is parsed.
		if (alertLogs.size() > 0) {
			CL_AlertLog alertLog = alertLogs.get(0);
			String alertText = alertLog.getAlertTextXML();
			
			if (alertText != null) {
				parseAlertDataSet(alertText);
			}
		}
		
	}
	
	private void parseAlertDataSet(String alertXML) {
		
		try {
			// Get a factory.
			SAXParserFactory spf = SAXParserFactory.newInstance();

			// Get a parser.
			SAXParser sp = spf.newSAXParser();

			// Get an XMLReader.
			XMLReader xr = sp.getXMLReader();

			// Do not resolve external entities; unsupported features are skipped.
			try {
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			} catch (SAXException ignored) {
			}
			try {
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException ignored) {
			}

			// Set the content handler to a new XML handler.
			this.alertDataSet = new AlertDataSet();
			
			// The data set is assigned before parsing so that getAlertDataSet returns the same
			// instance the inner handler fills.
			AlertDataSetHandler xmlHandler = new AlertDataSetHandler(alertDataSet);
			xr.setContentHandler(xmlHandler);

			// Create an input source from the string.
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(alertXML));

			// Parse the XML into a data set.
			xr.parse(is);
			
		} catch (Exception e) {
			// A broken or cut-off AlertText gives no data set rather than a partial one.
			this.alertDataSet = null;
		}
	}

	@Override
	public void error(SAXParseException e) throws SAXException {
		// DefaultHandler ignores errors and warnings but rethrows fatal errors, so only a fatal
		// error stops the outer parse.
		super.error(e);
	}

	@Override
	public void fatalError(SAXParseException e) throws SAXException {
		super.fatalError(e);
	}

	@Override
	public void skippedEntity(String name) throws SAXException {
		super.skippedEntity(name);
	}

	@Override
	public void warning(SAXParseException e) throws SAXException {
		super.warning(e);
	}

	@Override
	public void ignorableWhitespace(char[] ch, int start, int length)
			throws SAXException {
		super.ignorableWhitespace(ch, start, length);
	}
	
	/**
	 * Get the list of alert objects.
	 * @param alertClass - this is the type to return for the list of alerts.
	 * @return a list of Alerts of type <T>.  Returns null if no alert data set was parsed.
	 */
	protected <T extends Alert> List<T> generateAlerts(Class<T> alertClass) {
		List<CL_Alert> clAlerts = null;
		List<CL_AlertImage> clAlertImages = null;

		// Get the data set of alerts and images.
		AlertDataSet localAlertDataSet = this.getAlertDataSet();

		if (localAlertDataSet != null) {
			clAlerts = localAlertDataSet.getAlerts();
			clAlertImages = localAlertDataSet.getAlertImages();
		} else {
			// No alert data set was parsed.
			return null;
		}

		// Create the return list.
		List<T> alerts = new ArrayList<T>();

		if (clAlerts != null) {

			// Loop through the alerts.
			T alert;

			// Images are matched to alerts by equal AlertID strings, scanning every image for each
			// alert. For example, 3 alerts and 5 images take 15 comparisons.
			for (CL_Alert clAlert : clAlerts) {
				// Check for invalid alert.
				String alertID = clAlert.getAlertID();

				// Alerts with a null ID are left out of the result.
				if (alertID == null) {
					continue;
				}

				// Stays null, not empty, for an alert that has no matching images.
				List<CL_AlertImage> tmpAlertImages = null;

				// Loop through the image list and force it into one list.
				for (CL_AlertImage alertImage : clAlertImages) {
					if (alertID.equals(alertImage.getAlertID())) {
						if (tmpAlertImages == null) {
							tmpAlertImages = new ArrayList<CL_AlertImage>();
						}

						tmpAlertImages.add(alertImage);
					}
				}

				try {
					// T needs an accessible no-argument constructor. If it cannot be created, that
					// alert is skipped and the rest still load.
					alert = alertClass.newInstance();

					// Set in the alert and images.
					alert.setAlertData(clAlert);
					alert.setAlertImages(tmpAlertImages);

					// Add it to the list.
					alerts.add(alert);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InstantiationException e) {
					e.printStackTrace();
				}
			}
		}

		return alerts;
	}
}
