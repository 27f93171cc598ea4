/*
 * Sets up the shared XML data consumer for construction alerts. The base class receives a feed URL
 * string resource, integer resources for the refresh interval and the maximum cache age, and a
 * factory that creates the SAX handler for each parse.
 */
package com.dorrario.android.kcscout.datalibrary.alert;

import android.content.Context;

import com.dorrario.android.kcscout.R;
import com.dorrario.android.kcscout.datalibrary.xml.BaseXMLDataConsumer;
import com.dorrario.android.kcscout.datalibrary.xml.SaxHandlerFactory;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Data consumer for construction alerts
 */
public class ConstructionAlertDataConsumer extends BaseXMLDataConsumer {

	public ConstructionAlertDataConsumer(Context context) {
		super(context, R.string.ConstructionAlerts_XML_URLString,
				R.integer.ConstructionAlerts_RefreshIntervalSeconds,
				R.integer.ConstructionAlerts_MaxCacheAgeSeconds,
				new SaxHandlerFactory() {
					@Override
					public DefaultHandler createHandler() {
						// Each call returns a new handler. Its endDocument replaces both static
						// construction alert lists held by ConstructionAlert.
						return new ConstructionAlertHandler();
					}
				});
	}

}
