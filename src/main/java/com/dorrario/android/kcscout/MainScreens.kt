package com.dorrario.android.kcscout

/**
 * Defines primary routes for the NavHost; each route is a data object.
 */
sealed class MainScreens(val screen: String) {
    /**
     * Map screen.
     */
    data object Map: MainScreens("map")

    /**
     * Incidents view, lists current incidents entries.
     */
    data object IncidentsList: MainScreens("incidents")

    /**
     * Planned Events view, lists current planned events entries.
     */
    data object PlannedEventsList: MainScreens("events")

    /**
     * Current Roadwork view, lists current roadwork entries.
     */
    data object CurrentRoadworkList: MainScreens("roadwork")

    /**
     * Alerts view, lists current alerts entries.
     */
    data object Alerts: MainScreens("alerts")

    /**
     * About screen.
     */
    data object About: MainScreens("about")

    /**
     * A detailed view of just a single planned events list entry.
     */
    data object PlannedEventListItemDetails: MainScreens("item_details_planned_event")

    /**
     * A detailed view of just a single current roadwork list entry.
     */
    data object CurrentRoadworkListItemDetails: MainScreens("item_details_roadwork")

    /**
     * A detailed view of just a single Incident list entry.
     */
    data object IncidentListItemDetails: MainScreens("item_details_incident")

    /**
     * A detailed view of just a single Stationary Camera entry.
     */
    data object CameraDetails: MainScreens("camera_detila")

    /**
     * A detailed view of just a single dynamic message sign (DMS, roadsign) entry.
     */
    data object SignDetails: MainScreens("sign_details")

    /**
     * Details about the Apache license.
     */
    data object ApacheLicenseDetails: MainScreens("apache_details")

    /**
     * Details about the app.
     */
    data object AboutDetails: MainScreens("about_details")
}
