/*
 * Lazily builds one shared consumer for the event KML feed. Each handler its factory makes is an
 * EventPlacemarkHandler holding the image root URL read once from resources. Every getInstance
 * call first makes sure the impact-data flag shared by all AllEventPlacemarkHandler instances has
 * been set.
 */
package com.dorrario.android.kcscout.datalibrary.event;

import android.content.Context;

import com.dorrario.android.kcscout.R;
import com.dorrario.android.kcscout.datalibrary.xml.BaseXMLDataConsumer;
import com.dorrario.android.kcscout.datalibrary.xml.SaxHandlerFactory;

import org.xml.sax.helpers.DefaultHandler;

public class EventMapDataConsumer extends BaseXMLDataConsumer
{
	private static EventMapDataConsumer eventConsumer = null;
    private static Boolean includeImpactData=null;

    public static synchronized EventMapDataConsumer getInstance(Context context)
	{
		configureImpactDataUsage(context);

		// Only the first call builds the instance from its context; later calls return it
		// unchanged.
		if (eventConsumer == null) {
			final String imageUrlRoot = context.getResources().getString(R.string.EventMapLayer_Image_URLRoot);

			eventConsumer = new EventMapDataConsumer(context,
					R.string.EventMapLayer_KML_URLString,
					new SaxHandlerFactory () {
						@Override
						public DefaultHandler createHandler() {
							return new EventPlacemarkHandler(imageUrlRoot);
						}
					}
			);
		}
		return (eventConsumer);
	}
	
	private EventMapDataConsumer(
			Context context,
			int urlResId,
			SaxHandlerFactory saxFactory	
			)
	{
		super(
			context, 
			urlResId, 
			R.integer.EventMapLayer_RefreshIntervalSeconds, 
			R.integer.EventMapLayer_MaxCacheAgeSeconds,
			saxFactory
		);
	}
	private static synchronized void configureImpactDataUsage(Context context) {
		if (includeImpactData == null) {
			// "yes" in any case, such as "Yes", gives true, and any other text gives false;
			// because of the null check this runs once for this class.
			includeImpactData = context.getResources().getString(R.string.Events_includeImpactData).equalsIgnoreCase("yes");
			AllEventPlacemarkHandler.includeImpactData(includeImpactData);
		}
	}
}
