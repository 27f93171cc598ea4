package com.dorrario.android.kcscout.datalibrary.map;

import android.content.Context;

import com.dorrario.android.kcscout.datalibrary.search.SearchableListItem;
import com.dorrario.android.kcscout.datalibrary.xml.DataUpdateListener;
import com.dorrario.android.kcscout.datalibrary.xml.ManagedXMLDataConsumer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base for a map layer whose data comes from a ManagedXMLDataConsumer. Layers that return the same
 * getDataConsumerClassName() share one consumer through the static map.
 */
public abstract class MapLayerDataManager {

    protected final Context context;
    
    private final int iconResource;   // the resource ID for the layer icon
    private final String listItemTitle; // for the list of items in the layer
    private ManagedXMLDataConsumer dataConsumer;    
    
    // This is to allow multiple layers to share a data consumer
    //  (note that it is static)
    private static Map<String, ManagedXMLDataConsumer> enabledConsumers = 
    			new ConcurrentHashMap<String, ManagedXMLDataConsumer>();

    /**
     * Constructor for MapLayerDataManager
     *
     * @param context - the Android context
     * @param iconResource - the icon image
     * @param listTitle - the title to use in place where list items
     *  appear (such as the Search dialog)
     */
    public MapLayerDataManager(Context context, int iconResource,
                               String listTitle) {

        // Dereferences the context so a null one throws here, at construction.
        context.getResources();

        this.context = context;
        this.iconResource = iconResource;
        this.listItemTitle = listTitle;
    }

    public String getListItemTitle() {
        return listItemTitle;
    }
    
    /**
     * This method should be used to enable the expiration
     * and update of data on the map. Data that is enabled
     * is updated periodically by requesting a refresh of
     * the data, where the type of data is determined by the
     * implementing class. 
     */
    public void enableDataConsumer(DataUpdateListener listener) {
    	// A layer that already holds a consumer does nothing, so each layer counts as at most one
    	// user.
    	if (dataConsumer == null) {
    		// Multiple layers may use the same data consumer, so
    		//  check to see if this has already been enabled:
    		dataConsumer = 
    				enabledConsumers.get(this.getDataConsumerClassName());
    		
    		// Actually enable this consumer:
    		if (dataConsumer == null) {
	    		// Only the layer that creates the consumer registers its listener; a layer that
	    		// finds the consumer already in the map just adds itself as a user.
	    		dataConsumer = this.makeDataConsumer();
	    		enabledConsumers.put(getDataConsumerClassName(), dataConsumer);
	    		dataConsumer.addListener(listener);
	    	}
	    	// Runs for both new and shared consumers, adding one count for each enabling layer.
	    	this.dataConsumer.addUser(true);
    	}
    }

    /**
     * This method should be used to disable the expiration
     * and update of data on the map. Data that is enabled
     * is updated periodically by requesting a refresh of
     * the data, where the type of data is determined by the
     * implementing class. 

     * When there are multiple users for the data being 
     * displayed, it uses reference-counting to keep track
     * of how many users are active for the data underlying
     * this map layer.
     */
    public void disableDataConsumer(DataUpdateListener listener) {
    	if (this.dataConsumer != null) {
    		// The consumer leaves the shared map only when addUser(false) returns 0, so the next
    		// enable creates a fresh one. Either way this layer drops its reference, so it counts
    		// as a user again only after its next enable.
    		if (0 == dataConsumer.addUser(false)) {
    			dataConsumer.removeListener(listener);
    			enabledConsumers.remove(getDataConsumerClassName());
    		}
    		dataConsumer = null;
    	}
    }
    
    /**
     * This method should be implemented to return 
     * the proper class name of the underlying 
     * data consumer for this layer. The class name
     * is used to track instances of consumers used
     * by multiple layers.
     * 
     * @return	the class name of the data consumer that is 
     * 		used for this map layer's data expiration and update
     */
    protected abstract String getDataConsumerClassName();
    
    /**
     * This method should be implemented to create a Data
     * Consumer that returns data used to populate this 
     * map layer. 
     * 
     * @return	the data consumer that is used for this map
     * 		layer's expiration and update
     */
    protected abstract ManagedXMLDataConsumer makeDataConsumer();

    /**
     * This method should be implemented to return the
     * list of SearchableListItems that this data 
     * manager maintains.
     */
    public abstract List<SearchableListItem> getListItems();
}
