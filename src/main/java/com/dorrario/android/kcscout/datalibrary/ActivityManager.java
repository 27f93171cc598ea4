package com.dorrario.android.kcscout.datalibrary;

import android.app.Activity;

import com.dorrario.android.kcscout.viewcomponents.viewModels.ViewModelUpdateListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * General activity manager -
 * This class should not be instantiated directly.
 * Instead, use the member functions directly, like:
 * ActivityManager.setSelectedItemId(selectedItemId);
 * int selectedItemId = ActivityManager.getSelectedItemId();
 */
public class ActivityManager {

    @SuppressWarnings("unused")
    private final static String LOGTAG = "com." + "dorrario.android.kcscout" + ".datalibrary.ActivityManager";

    /*
     * The set of activities in the app which are currently started (that is, not stopped).
     * Initially no activities are started.
     */
    private static Set<Activity> startedActivities = new HashSet<>();

    private static boolean s_consumersInitialized = false;

    /**
     * Collection of active ViewModels.
     */
    private static HashMap<String, ViewModelUpdateListener> s_activeViewModels = new HashMap<>();

    /* The currently selected item id */
    public static int s_selectedItemId = -1;

    /* The currently selected type */
    public static String s_selectedType = "";

    /* flag to toggle full screen mode when it is first entered.
     */
    public static boolean s_toggleFullScreen = false;


    /**
     * All state is static, so there are no instances.
     */
    private ActivityManager() {
    }

    /**
     * Serialized method to set the selected item ID.
     */
    public synchronized static void setSelectedItemId(int id) {
        // The fields are also public, so direct writes elsewhere do not take this lock.
        ActivityManager.s_selectedItemId = id;
    }

    /**
     * Serialized method to set the type of selection.
     */
    public synchronized static void setSelectedType(String type) {
        ActivityManager.s_selectedType = type;
    }

    /**
     * Serialized method to retrieve the selected item ID
     *
     * @return the selected item ID.
     */
    public static synchronized int getSelectedItemId() {
        return s_selectedItemId;
    }

    /**
     * Serialized method to retrieve the type of selection
     *
     * @return the type of selection
     */
    public static synchronized String getSelectedType() {
        return s_selectedType;
    }

    /**
     * Add a viewModel to the collection of active model.
     */
    public static synchronized void addActiveViewModel(ViewModelUpdateListener viewModel) {
        // Entries are keyed by canonical class name, so there is at most one instance per
        // ViewModel class. A second instance of a registered class is ignored. Anonymous and local
        // classes have a null canonical name, so they all share the null key.
        String viewModelName = viewModel.getClass().getCanonicalName();
        if (!s_activeViewModels.containsKey(viewModelName)) {
            s_activeViewModels.put(viewModelName, viewModel);
        }
    }

    /**
     * Return the collection of active model.
     */
    public static synchronized HashMap<String, ViewModelUpdateListener> getActiveModels() {
        // Returns the live map, so changes by callers show up here, and iteration outside this
        // method is not covered by the class lock.
        return s_activeViewModels;
    }

    /**
     * Remove a viewModel from the collection of active model.
     */
    public static synchronized void RemoveActiveViewModel(ViewModelUpdateListener viewModel) {
        // Removal goes by class name, so it removes whichever instance of that class is
        // registered, even if it is not the one passed in.
        String viewModelName = viewModel.getClass().getCanonicalName();
        if (s_activeViewModels.containsKey(viewModelName)) {
            s_activeViewModels.remove(viewModelName);
        }
    }
}
