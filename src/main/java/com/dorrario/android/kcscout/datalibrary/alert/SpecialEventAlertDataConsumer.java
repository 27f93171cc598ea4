/*
 * Sets up a feed consumer for special event alerts by giving the base class a feed URL, a refresh
 * interval and a maximum cache age, all as resource IDs, plus a factory that makes handlers for
 * parsing.
 */
package com.dorrario.android.kcscout.datalibrary.alert;

import android.content.Context;

import com.dorrario.android.kcscout.R;
import com.dorrario.android.kcscout.datalibrary.xml.BaseXMLDataConsumer;
import com.dorrario.android.kcscout.datalibrary.xml.SaxHandlerFactory;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Consumer of data for the special event alerts feed.
 */
public class SpecialEventAlertDataConsumer extends BaseXMLDataConsumer {

    /**
     * Constructor.
     *
     * @param context the Context of the application.
     */
    public SpecialEventAlertDataConsumer(Context context) {
        super(context,
                R.string.SpecialEventAlerts_XML_URLString,
                R.integer.SpecialEventAlerts_RefreshIntervalSeconds,
                R.integer.SpecialEventAlerts_MaxCacheAgeSeconds,
                new SaxHandlerFactory() {
                    public DefaultHandler createHandler() {
                        // A new handler is built on each call, so no handler state is shared
                        // between calls.
                        return new SpecialEventAlertHandler();
                    }
                });
    }

}
