/*
 * Holds one batch of alert data as eight independent lists covering alerts and their images,
 * counties, construction regions, region–county links, construction alerts, display colors and
 * construction images. Each getter returns the stored list itself and each setter replaces the
 * reference without copying, so the caller and this object share the same list objects. Every list
 * is null until its setter is called. Nothing here checks that the lists agree with one another.
 */
package com.dorrario.android.kcscout.datalibrary.alert;

import java.util.List;

public class AlertDataSet {
    /**
     * Alert pairs one CL_Alert with its own list of CL_AlertImage, whereas here alerts and alert
     * images are kept in separate lists.
     */
    private List<CL_Alert> alerts;
    private List<CL_AlertImage> alertImages;
    private List<ATMS_County> counties;
    private List<CL_ConstructionRegionCounty> constructionRegionCounties;
    private List<CL_ConstructionAlert> constructionAlerts;
    private List<CL_ConstructionRegion>constructionRegions;
    private List<Construction_DisplayColor>constructionDisplayColors;
    private List<CL_ConstructionImage>constructionImages;

    /**
     * Returns null when setAlerts was never called, so callers that iterate must check first.
     */
    public List<CL_Alert> getAlerts() {
        return alerts;
    }

    public void setAlerts(List<CL_Alert> alerts) {
        this.alerts = alerts;
    }

    public List<CL_AlertImage> getAlertImages() {
        return alertImages;
    }

    public void setAlertImages(List<CL_AlertImage> alertImages) {
        this.alertImages = alertImages;
    }

    public List<ATMS_County> getCounties() {
        return counties;
    }

    public void setCounties(List<ATMS_County> counties) {
        this.counties = counties;
    }

    public List<CL_ConstructionRegionCounty> getConstructionRegionCounties() {
        return constructionRegionCounties;
    }

    public void setConstructionRegionCounties(List<CL_ConstructionRegionCounty> constructionRegionCounties) {
        this.constructionRegionCounties = constructionRegionCounties;
    }

    public List<CL_ConstructionAlert> getConstructionAlerts() {
        return constructionAlerts;
    }

    public void setConstructionAlerts(List<CL_ConstructionAlert> constructionAlerts) {
        this.constructionAlerts = constructionAlerts;
    }

    public List<CL_ConstructionRegion> getConstructionRegions() {
        return constructionRegions;
    }

    public void setConstructionRegions(List<CL_ConstructionRegion> constructionRegions) {
        this.constructionRegions = constructionRegions;
    }

    public List<Construction_DisplayColor> getConstructionDisplayColors() {
        return constructionDisplayColors;
    }

    public void setConstructionDisplayColors(List<Construction_DisplayColor> constructionDisplayColors) {
        this.constructionDisplayColors = constructionDisplayColors;
    }

    public List<CL_ConstructionImage> getConstructionImages() {
        return constructionImages;
    }

    public void setConstructionImages(List<CL_ConstructionImage> constructionImages) {
        // Passing null clears the images, and getConstructionImages then returns null.
        this.constructionImages = constructionImages;
    }
}
