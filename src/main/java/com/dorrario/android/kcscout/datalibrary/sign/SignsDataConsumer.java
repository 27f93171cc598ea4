/*
 * A lazily created singleton consumer for the sign KML feed, built on BaseXMLDataConsumer. It uses
 * the sign layer's URL string resource and its refresh-interval and maximum-cache-age integer
 * resources. Both the handler factory and getHandler produce a new SignPlacemarkHandler, so each
 * parse publishes a fresh static SignPlacemark list.
 */
package com.dorrario.android.kcscout.datalibrary.sign;

import android.content.Context;

import com.dorrario.android.kcscout.R;
import com.dorrario.android.kcscout.datalibrary.xml.BaseXMLDataConsumer;
import com.dorrario.android.kcscout.datalibrary.xml.SaxHandlerFactory;

import org.xml.sax.helpers.DefaultHandler;

public class SignsDataConsumer extends BaseXMLDataConsumer {

    private static SignsDataConsumer signsDataConsumer = null;
    private static Boolean includeImpactData = null;
    
    public SignsDataConsumer(Context context, int urlResourceId, 
            SaxHandlerFactory handlerFactory) {

        super(context, urlResourceId, 
            R.integer.SignMapLayer_RefreshIntervalSeconds,
            R.integer.SignMapLayer_MaxCacheAgeSeconds, handlerFactory);
    }

    // Template method is fulfilled here:
    @Override
    public DefaultHandler getHandler(String url) {
        // Every call gets a new SignPlacemarkHandler; the URL is not used.
        return new SignPlacemarkHandler();
    }
    
    /**
     * Synchronized on the class, so concurrent first calls create only one instance; later calls
     * ignore the context they pass.
     */
    public synchronized static SignsDataConsumer getInstance(Context context) {
        // Check for previously existing consumer, and re-use if available
        if (signsDataConsumer == null) {
            context.getResources();
            
            signsDataConsumer = new SignsDataConsumer(context,
                    R.string.SignMapLayer_KML_URLString,
                    new SaxHandlerFactory() {
                
                    @Override
                    public DefaultHandler createHandler() {
                        return new SignPlacemarkHandler();
                    }
            });
        }
        return signsDataConsumer;
    }

}
