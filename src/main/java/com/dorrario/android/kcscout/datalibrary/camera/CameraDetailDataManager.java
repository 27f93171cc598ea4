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
 * Camera Detail layer for the map detail screen.
 */
public class CameraDetailDataManager extends MapLayerDataManager {

    /**
     * Construct data manager object.
     * @param context application context
     */
    public CameraDetailDataManager(Context context) {
        // The layer label is passed as a literal string, not a string resource.
        super(context, R.drawable.construction_map_layer_icon, "Camera Detail");
    }

    @Override
    protected String getDataConsumerClassName() {
        // This name differs from the one CameraLayerDataManager returns, so the two layers name
        // different consumer classes.
        return CameraDetailDataConsumer.class.getCanonicalName();
    }

    @Override
    protected ManagedXMLDataConsumer makeDataConsumer() {
        // Always hands back the single shared CameraDetailDataConsumer instead of creating a new
        // one.
        return CameraDetailDataConsumer.getInstance(context);
    }

    /**
     * Reads the same static VCSPlacemark collection as CameraLayerDataManager. The result is
     * copied into a new list, and it is empty while no placemarks are loaded.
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
