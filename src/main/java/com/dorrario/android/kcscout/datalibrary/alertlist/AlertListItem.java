package com.dorrario.android.kcscout.datalibrary.alertlist;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.dorrario.android.kcscout.R;
import com.dorrario.android.kcscout.datalibrary.search.SearchableListItem;
import com.dorrario.android.kcscout.datalibrary.xml.DataUpdateListener;
import com.dorrario.android.kcscout.datalibrary.xml.ManagedXMLDataConsumer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base class for SCOUT alert data content (work zones, incidents, etc.).
 */
abstract public class AlertListItem {
    /**
     * Kept for string lookups in updateItemCount and for subclasses that build their consumer from
     * it.
     */
    protected final Context context;

    // used to generate system unique item id sequences
    private static int nextItemId = 1;

    // cache of enabled data consumers
    private static Map<String, ManagedXMLDataConsumer> enabledConsumers =
            new ConcurrentHashMap<String, ManagedXMLDataConsumer>();

    // ID of the view associated with this item
    private int viewId;

    // icon resource
    private final int iconResource;

    // text for list item title
    private final String listItemTitle;

    // text for list item (starts as "loading...")
    private String listItemText;

    // text for list item category
    private final String listItemCategory;

    // color resource for item title text
    private int itemTitleColorResource;

    // color resource for item text
    private int itemTextColorResource;

    // data consumer used to get feed data
    private ManagedXMLDataConsumer dataConsumer;

    /**
     * Constructor.
     * @param context the Context of the application
     * @param iconResource the resource ID of the icon to display for this list item
     * @param titleTextId the ID of the item title text string resource
     * @param itemTextId the ID of the default item text string resource to display until its content is loaded
     * @param categoryTextId the ID of the item category text string resource
     */
    public AlertListItem(Context context, int iconResource, int titleTextId, int itemTextId, int categoryTextId) {
        // remember string resource manager
        Resources resources = context.getResources();
        this.context = context;

        // set item ID (used for view tracking)
        viewId = getNextItemId();
        
        // remember icon resource
        this.iconResource = iconResource;

        // set item title, text, and category
        listItemTitle = resources.getString(titleTextId);
        // This text is shown until updateItemCount replaces it.
        listItemText = resources.getString(itemTextId);
        listItemCategory = resources.getString(categoryTextId);
    }

    /**
     * Returns the current item ID, increments to next one.
     * @return the next item ID
     */
    private synchronized static int getNextItemId() {
        // Post-increment returns the current value and then advances it: the first item gets 1,
        // the second gets 2. Synchronized because the counter is static and shared by every
        // instance.
        return nextItemId++;
    }

    /**
     * Get item ID unique to this app session, used to track views.
     */
    public int getViewId() {
        return viewId;
    }

    /**
     * Set the item view ID, used when reusing views.
     * @param id the view ID
     */
    public void setViewId(int id) {
        // Replaces the ID assigned at construction.
        viewId = id;
    }

    /**
     * Get the item title text.
     *
     * @return the item title String.
     */
    public String getListItemTitle() {
        return listItemTitle;
    }

    /**
     * Get the item category text, used in list groups.
     *
     * @return the item category String.
     */
    public String getListItemCategory() {
        return listItemCategory;
    }

    /**
     * Set title text view color resource.
     * @param itemTitleColorResource the resource IDs of the color
     */
    protected void setItemTitleColorResource(int itemTitleColorResource) {
        this.itemTitleColorResource = itemTitleColorResource;
    }

    /**
     * Get item title color resource.
     * @return a color resource IDs
     */
    public int getItemTitleColorResource() {
        return itemTitleColorResource;
    }

    /**
     * Get the item text, to display next to the title in the list.
     * 
     * @return a String object.
     */
    public String getListItemText() {
        return listItemText;
    }

    /**
     * Set the item text.
     * @param itemText the String text to display for the item.
     */
    protected void setItemText(String itemText) {
        listItemText = itemText;
    }

    /**
     * Set text view color resource.
     * @param itemTextColorResource the resource IDs of the color
     */
    protected void setItemTextColorResource(int itemTextColorResource) {
        this.itemTextColorResource = itemTextColorResource;
    }

    /**
     * Get item text color resource.
     * @return a color resource ID
     */
    public int getItemTextColorResource() {
        return itemTextColorResource;
    }

    /**
     * True if it is special features item.
     * @return True If it is special features item.
     */
    public boolean isSpecialFeature() {
        // default to false, override in a subclass to change this
        return false;
    }

    /**
     * Get the icon resource ID for display for this item.
     *
     * @return the resource ID of the icon to display for this list item.
     */
    public int getIconResource() {
        return iconResource;
    }

    /**
     * For given color resource, set title and item text view colors.
     *
     * @param colorResource a color resource ID
     */
    protected void setTextColorResources(int colorResource) {
        // sync the two colors
        setItemTitleColorResource(colorResource);
        // Title and item text always end up with the same color.
        setItemTextColorResource(colorResource);
    }
    
    /**
     * Update the item count (or "none" or "loading") in the text and item color.
     */
    public void updateItemCount() {
        // get the count of items available
        int numItems = getItemCount();

        // Count contract: above 0 is a count, 0 means the host has none, and -1 means not loaded.
        // Any negative value is shown as loading.
        if (numItems > 0) {
            // format value
            setItemText(Integer.toString(numItems));

            // values use no color resource (0)
            setTextColorResources(0);
        } else {
            // 0 means the feed loaded but the host has no items.
            if (numItems == 0) {
                // no data is available on host
                setItemText(context.getString(R.string.none));

                // values are light color
                setTextColorResources(R.color.gray_text);
            } else {
                // number of items is unknown (-1 value)
                setItemText(context.getString(R.string.loading));

                // values are light color
                setTextColorResources(R.color.gray_text);
            }
        }
    }

    /**
     * Enable consumer of data for this item.
     * @param updateListener object to receive update notifications
     */
    public void enableDataConsumer(DataUpdateListener updateListener) {
        // Repeated enable calls on the same item do nothing, so each item adds at most one user.
        if (dataConsumer == null) {
            // look for existing consumer in map
            dataConsumer = enabledConsumers.get(getDataConsumerClassName());

            // Only the item that creates the consumer registers its listener. Items that find one
            // in the map just add a user.
            if (dataConsumer == null) {
                // allocate new consumer and add to map
                dataConsumer = makeDataConsumer();
                // Later items with the same consumer class name pick up this instance and share
                // its user count.
                enabledConsumers.put(getDataConsumerClassName(), dataConsumer);

                // add listener to new data consumer
                dataConsumer.addListener(updateListener);
            }

            // increment user count
            dataConsumer.addUser(true);
        }
    }

    /**
     * Disable consumer of data.
     * @param updateListener object to receive update notifications
     */
    public void disableDataConsumer(DataUpdateListener updateListener) {
        // Disabling an item that was never enabled does nothing.
        if (dataConsumer != null) {
            // decrement consumer count, check for zero count
            if (dataConsumer.addUser(false) == 0) {
                // remove listener and discard data
                dataConsumer.removeListener(updateListener);
                // The map entry is dropped only when addUser(false) returns 0. The next enable
                // then builds a fresh consumer through makeDataConsumer.
                enabledConsumers.remove(getDataConsumerClassName());
            }
            // Clearing the field lets this item be enabled again later.
            dataConsumer = null;
        }
    }

    /**
     * Returns the current data consumer for this item
     * @return the data consumer, null if not enabled
     */
    public ManagedXMLDataConsumer getDataConsumer() {
        // Null before the first enable and after each disable.
        return dataConsumer;
    }

    /**
     * Returns the class name of the data consumer as a string.
     *
     * @return the data consumer class name.
     */
    abstract protected String getDataConsumerClassName();

    /**
     * Creates a data consumer for this item.
     *
     * @return the data consumer object.
     */
    abstract protected ManagedXMLDataConsumer makeDataConsumer();

    /**
     * Get the list of active items (alerts, etc.) for this category.  If data is not loaded
     * yet, then return an empty list.
     * @return list of active items for category.
     */
    abstract public List<SearchableListItem> getListItems();

    /**
     * Get number of items in local data cache, or -1 if data consumer has not run yet, or 0 if the
     * host has no data.
     * @return number of known items of this type.
     */
    abstract public int getItemCount();
    
    /**
     * Returns the URI to subscribe to for receiving updates to this items alert list.
     * @return the string URI to subscribe to.  For example, "content://com.dorrario.android.atmsapp/Incident"
     */
    abstract public Uri getBroadcastUri();

   /**
     * Get the search id to associate with this item.
     *
     * @return the search ID, or -1 if searching not supported.
     */
    abstract public int getSearchId();

}
