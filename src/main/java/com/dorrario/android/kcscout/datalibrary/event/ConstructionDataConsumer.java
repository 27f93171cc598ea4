/*
 * Lazily builds one shared consumer for the construction KML feed. Its handler factory returns a
 * new ConstructionPlacemarkHandler for each request, carrying the event image root URL read once
 * from resources. Each getInstance call first makes sure the shared impact-data flag on
 * AllEventPlacemarkHandler has been set.
 */
package com.dorrario.android.kcscout.datalibrary.event;

import android.content.Context;

import com.dorrario.android.kcscout.R;
import com.dorrario.android.kcscout.datalibrary.xml.BaseXMLDataConsumer;
import com.dorrario.android.kcscout.datalibrary.xml.SaxHandlerFactory;

import org.xml.sax.helpers.DefaultHandler;

public class ConstructionDataConsumer extends BaseXMLDataConsumer
{
	private static ConstructionDataConsumer constructionConsumer = null;
		
	private static Boolean useSingleSource=null;
	private static Boolean includeImpactData=null;
	
	public static synchronized ConstructionDataConsumer getInstance(Context context) 
	{
		configureImpactDataUsage(context);

		// The context builds the consumer only on the first call; later calls return the same
		// instance whatever context they pass.
		if (constructionConsumer == null) {
			final String imageUrlRoot = context.getResources().getString(R.string.EventMapLayer_Image_URLRoot);
			
			constructionConsumer = new ConstructionDataConsumer(context,
				R.string.ConstructionMapLayer_KML_URLString,
				new SaxHandlerFactory () {
					@Override
					public DefaultHandler createHandler() {
						return new ConstructionPlacemarkHandler(imageUrlRoot);
					}					
				}
			);
		}
		return (constructionConsumer);
	}
	
	private ConstructionDataConsumer(
			Context context,
			int urlResId,
			SaxHandlerFactory saxFactory
			)
	{
		// Refresh interval and maximum cache age come from the same integer resources the event
		// consumers use.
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
			// Any case of "yes" in the resource, such as "Yes", gives true, and any other text
			// gives false; the null check makes this run once per class.
			includeImpactData = context.getResources().getString(R.string.Events_includeImpactData).equalsIgnoreCase("yes");
			AllEventPlacemarkHandler.includeImpactData(includeImpactData);
		}
	}
}
