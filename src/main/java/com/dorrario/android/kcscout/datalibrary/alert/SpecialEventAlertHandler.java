package com.dorrario.android.kcscout.datalibrary.alert;

import org.xml.sax.SAXException;

/**
 * Handler for processing parsed Alerts XML events.
 */
public class SpecialEventAlertHandler extends AlertLogDataSetHandler {

    /**
     * @see org.xml.sax.helpers.DefaultHandler#endDocument()
     */
    @Override
    @SuppressWarnings("unchecked")
    public void endDocument() throws SAXException {
        // call super's method
        super.endDocument();

        // static cache of all SpecialEventAlerts
        SpecialEventAlert.setAllSpecialEventAlerts(
                generateAlerts(SpecialEventAlert.class));
    }

}
