package com.dorrario.android.kcscout.datalibrary.camera;

import android.content.Context;

import com.dorrario.android.kcscout.R;
import com.dorrario.android.kcscout.datalibrary.xml.BaseXMLDataConsumer;
import com.dorrario.android.kcscout.datalibrary.xml.SaxHandlerFactory;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Consumer of camera map data from the KC App feed
 */
public class CameraMapDataConsumer extends BaseXMLDataConsumer {

    // static data members
    private static CameraMapDataConsumer cameraMapDataConsumer = null;

    /**
     * Constructor.
     *
     * @param urlResource       resource ID of the data URL
     * @param handlerFactory    handler factory object for data
     */
    public CameraMapDataConsumer(Context context, int urlResource, SaxHandlerFactory handlerFactory) {
        // Refresh interval and maximum cache age come from the camera map layer resources.
        super(context, urlResource, R.integer.CameraMapLayer_RefreshIntervalSeconds,
                R.integer.CameraMapLayer_MaxCacheAgeSeconds, handlerFactory);
    }

    @Override
    public DefaultHandler getHandler(String url) {
        // The URL is ignored, and a new VCSPlacemarkHandler is returned on every call.
        return new VCSPlacemarkHandler();
    }

    /**
     * Synchronized, so concurrent first calls create only one instance. Only the first caller's
     * context reaches the constructor, and later context arguments are ignored.
     */
    synchronized public static CameraMapDataConsumer getInstance(Context context) {
        if (cameraMapDataConsumer == null) {
            // Dereferences the context so a null one throws before anything is constructed.
            context.getResources();

            // make singleton instance
            cameraMapDataConsumer = new CameraMapDataConsumer(context,
                    R.string.CameraMapLayer_KML_URLString, new SaxHandlerFactory() {
                @Override
                public DefaultHandler createHandler() {
                    // Every parse gets a fresh handler from this factory.
                    return new VCSPlacemarkHandler();
                }
            });
        }

        // return single instance in all cases
        return cameraMapDataConsumer;
    }

}
