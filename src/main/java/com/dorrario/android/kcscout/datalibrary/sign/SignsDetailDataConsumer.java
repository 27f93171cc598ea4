/*
 * A separate singleton that reads the same URL resource, with the same refresh and cache-age
 * settings, as SignsDataConsumer. It parses with SignPlacemarkHandler and so writes to the same
 * static SignPlacemark list. Being its own class gives it its own key in MapLayerDataManager's
 * shared consumer map.
 */
package com.dorrario.android.kcscout.datalibrary.sign;

import android.content.Context;

import com.dorrario.android.kcscout.R;
import com.dorrario.android.kcscout.datalibrary.xml.BaseXMLDataConsumer;
import com.dorrario.android.kcscout.datalibrary.xml.SaxHandlerFactory;

import org.xml.sax.helpers.DefaultHandler;

public class SignsDetailDataConsumer extends BaseXMLDataConsumer {

    private static SignsDetailDataConsumer signsDetailDataConsumer = null;

    public SignsDetailDataConsumer(Context context, int urlResourceId,
                                   SaxHandlerFactory handlerFactory) {

        super(context, urlResourceId,
                R.integer.SignMapLayer_RefreshIntervalSeconds,
                R.integer.SignMapLayer_MaxCacheAgeSeconds, handlerFactory);
    }

    // Template method is fulfilled here:
    @Override
    public DefaultHandler getHandler(String url) {
        // Each call returns a new handler and ignores the URL.
        return new SignPlacemarkHandler();
    }

    /**
     * Synchronized, so concurrent first calls build a single instance; later calls return it
     * whatever context they pass.
     */
    public synchronized static SignsDetailDataConsumer getInstance(Context context) {
        // Check for previously existing consumer, and re-use if available
        if (signsDetailDataConsumer == null) {
            context.getResources();

            signsDetailDataConsumer = new SignsDetailDataConsumer(context,
                    R.string.SignMapLayer_KML_URLString,
                    new SaxHandlerFactory() {

                        @Override
                        public DefaultHandler createHandler() {
                            return new SignPlacemarkHandler();
                        }
                    });
        }
        return signsDetailDataConsumer;
    }

}
