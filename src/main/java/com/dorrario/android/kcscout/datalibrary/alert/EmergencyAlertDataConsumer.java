/*
 * Sets up the shared XML data consumer for emergency alerts. It supplies the feed URL string
 * resource, the refresh interval and maximum cache age integer resources, and a factory for the
 * SAX handler.
 */
package com.dorrario.android.kcscout.datalibrary.alert;

import android.content.Context;

import com.dorrario.android.kcscout.R;
import com.dorrario.android.kcscout.datalibrary.xml.BaseXMLDataConsumer;
import com.dorrario.android.kcscout.datalibrary.xml.SaxHandlerFactory;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Data consumer for ATMS emergency alerts (Tornado, Amber, etc..)
 *
 */
public class EmergencyAlertDataConsumer extends BaseXMLDataConsumer
{

	public EmergencyAlertDataConsumer(Context context)
	{
		super(context, 
				R.string.EmergencyAlerts_XML_URLString,
				R.integer.EmergencyAlerts_RefreshIntervalSeconds,
				R.integer.EmergencyAlerts_MaxCacheAgeSeconds,
				new SaxHandlerFactory() {
					@Override
					public DefaultHandler createHandler()
					{
						// Each call returns a new handler, and at document end it replaces
						// EmergencyAlert's static list.
						return new EmergencyAlertHandler();
					}
				});
	}



}
