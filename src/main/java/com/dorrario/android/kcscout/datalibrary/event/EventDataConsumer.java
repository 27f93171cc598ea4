package com.dorrario.android.kcscout.datalibrary.event;

import android.content.Context;

import com.dorrario.android.kcscout.R;
import com.dorrario.android.kcscout.datalibrary.xml.BaseXMLDataConsumer;
import com.dorrario.android.kcscout.datalibrary.xml.SaxHandlerFactory;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Singleton that fetches the event KML feed and parses incidents and planned events with
 * EventPlacemarkHandler.
 */
public class EventDataConsumer extends BaseXMLDataConsumer
{
	private static EventDataConsumer eventConsumer = null;
    private static Boolean includeImpactData=null;

    /**
     * Synchronized so only one instance is built. The impact flag is read from resources and set
     * on the first call only.
     */
    public static synchronized EventDataConsumer getInstance(Context context)
	{
		configureImpactDataUsage(context);

		if (eventConsumer == null) {
			final String imageUrlRoot = context.getResources().getString(R.string.EventMapLayer_Image_URLRoot);

			eventConsumer = new EventDataConsumer(context,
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
	
	private EventDataConsumer(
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
			// Only "yes", in any letter case, turns impact data on. The value is pushed to the
			// static flag shared by every placemark handler.
			includeImpactData = context.getResources().getString(R.string.Events_includeImpactData).equalsIgnoreCase("yes");
			AllEventPlacemarkHandler.includeImpactData(includeImpactData);
		}
	}
}
