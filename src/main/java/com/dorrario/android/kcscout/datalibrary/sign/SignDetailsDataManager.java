/*
 * Supplies the "Sign Details" map layer with the construction layer icon. Its consumer is the
 * SignsDetailDataConsumer singleton, kept in MapLayerDataManager's static map under that class's
 * canonical name so that layers naming the same class share one consumer.
 */
package com.dorrario.android.kcscout.datalibrary.sign;

import android.content.Context;

import com.dorrario.android.kcscout.R;
import com.dorrario.android.kcscout.datalibrary.map.MapLayerDataManager;
import com.dorrario.android.kcscout.datalibrary.search.SearchableListItem;
import com.dorrario.android.kcscout.datalibrary.xml.ManagedXMLDataConsumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SignDetailsDataManager extends
        MapLayerDataManager {

    public SignDetailsDataManager(Context context) {
        super(context, R.drawable.construction_map_layer_icon,
                "Sign Details");
    }

    @Override
    protected String getDataConsumerClassName() {
        return SignsDetailDataConsumer.class.getCanonicalName();
    }

    @Override
    protected ManagedXMLDataConsumer makeDataConsumer() {
        return SignsDetailDataConsumer.getInstance(context);
    }

    @Override
    public List<SearchableListItem> getListItems() {

        List<SearchableListItem> rval = new ArrayList<SearchableListItem>();
        // Reads the static list that SignPlacemarkHandler publishes after each parse and copies it
        // into a new list, so callers can change the result without touching the shared list; a
        // null source gives an empty result.
        Collection<SignPlacemark> signs = SignPlacemark
                .getAllSignPlacemarks();
        if (signs != null) {
            // Add each sign placemark as a list item.
            for (SignPlacemark nextSign : signs) {
                rval.add(nextSign);
            }
        }

        return rval;
    }



}
