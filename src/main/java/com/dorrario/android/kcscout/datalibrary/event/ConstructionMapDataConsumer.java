/*
 * Lazily builds one shared consumer for the construction KML feed. Each handler its factory makes
 * is a ConstructionPlacemarkHandler holding the image root URL read once from resources. Every
 * getInstance call first makes sure the impact-data flag shared by all AllEventPlacemarkHandler
 * instances has been set.
 */
package com.dorrario.android.kcscout.datalibrary.event;

import android.content.Context;

import com.dorrario.android.kcscout.R;
import com.dorrario.android.kcscout.datalibrary.xml.BaseXMLDataConsumer;
import com.dorrario.android.kcscout.datalibrary.xml.SaxHandlerFactory;

import org.xml.sax.helpers.DefaultHandler;

public class ConstructionMapDataConsumer extends BaseXMLDataConsumer
{
	private static ConstructionMapDataConsumer constructionConsumer = null;
		
	private static Boolean useSingleSource=null;
	private static Boolean includeImpactData=null;
	
	public static synchronized ConstructionMapDataConsumer getInstance(Context context) 
	{
		configureImpactDataUsage(context);

		// The context only builds the instance on the first call; later calls get the same object
		// back.
		if (constructionConsumer == null) {
			final String imageUrlRoot = context.getResources().getString(R.string.EventMapLayer_Image_URLRoot);
			
			constructionConsumer = new ConstructionMapDataConsumer(context,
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
	
	private ConstructionMapDataConsumer(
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
			// "yes" in any case, for example "YES", turns impact fields on, and any other text
			// turns them off; the null check limits this to the first call.
			includeImpactData = context.getResources().getString(R.string.Events_includeImpactData).equalsIgnoreCase("yes");
			AllEventPlacemarkHandler.includeImpactData(includeImpactData);
		}
	}
}
