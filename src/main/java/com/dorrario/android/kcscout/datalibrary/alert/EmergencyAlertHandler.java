package com.dorrario.android.kcscout.datalibrary.alert;

import java.util.List;

import org.xml.sax.SAXException;

/**
 * SAX parser to parse emergency alert list XML documents
 * 
 *
 */
public class EmergencyAlertHandler extends AlertLogDataSetHandler {

	/**
	 * When End Document is reached, parse the document to generate the 
	 * emergency alert list.  When the list is generated, update the static
	 * EmergencyAlert list with the results.
	 */
	@Override
	public void endDocument() throws SAXException {
		// The base class finishes first. The full list is then built and replaces the shared one
		// in a single set.
		super.endDocument();
		
	    List<EmergencyAlert> emergencyAlerts = generateAlerts(EmergencyAlert.class);
	    EmergencyAlert.setAllEmergencyAlerts(emergencyAlerts);
	    
	}



}
