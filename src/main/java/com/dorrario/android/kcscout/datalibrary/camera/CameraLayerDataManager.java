package com.dorrario.android.kcscout.datalibrary.camera;

import android.content.Context;

import com.dorrario.android.kcscout.R;
import com.dorrario.android.kcscout.datalibrary.map.MapLayerDataManager;
import com.dorrario.android.kcscout.datalibrary.search.SearchableListItem;
import com.dorrario.android.kcscout.datalibrary.xml.ManagedXMLDataConsumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Camera layer for the map detail screen.
 */
public class CameraLayerDataManager extends MapLayerDataManager {

    /**
     * Construct data manager object.
     * @param context application context
     */
    public CameraLayerDataManager(Context context) {
        // The layer label is passed as a literal string, not a string resource.
        super(context, R.drawable.construction_map_layer_icon, "Cameras");
    }

    @Override
    protected String getDataConsumerClassName() {
        // This name differs from the one CameraDetailDataManager returns, so the two layers name
        // different consumer classes.
        return CameraMapDataConsumer.class.getCanonicalName();
    }

    @Override
    protected ManagedXMLDataConsumer makeDataConsumer() {
        // Always hands back the single shared CameraMapDataConsumer instead of creating a new one.
        return CameraMapDataConsumer.getInstance(context);
    }

    /**
     * Placemarks are copied into a new list, so the caller never holds the shared collection. The
     * list is empty while none are loaded.
     */
    @Override
    public List<SearchableListItem> getListItems() {
        // set up result
        List<SearchableListItem> result = new ArrayList<SearchableListItem>();

        // get all camera placemarks
        Collection<VCSPlacemark> allPlaceMarks = VCSPlacemark.getAllVCSPlaceMarks();

        // check that it exists
        if (allPlaceMarks != null) {
            // loop through all items
            for (VCSPlacemark vcsPlaceMark : allPlaceMarks) {
                // add to result
                result.add(vcsPlaceMark);
            }
        }

        // return the computed list
        return result;
    }
}
