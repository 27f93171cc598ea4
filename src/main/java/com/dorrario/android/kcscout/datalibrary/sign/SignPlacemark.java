/*
 * Holds one sign taken from KML Placemark data: identifiers, position, direction, message, image
 * and status. SignPlacemarkHandler sets each value as a string, and the setters trim or convert it
 * on entry. A static list of all signs, replaced as a whole after each parse, backs the map
 * layers' item lists and the content-URI lookup in getPlacemark. For the detail page the class
 * names an HTML template and supplies placeholder replacements. Its SearchableListItem methods
 * return fixed values: false, empty strings, a null intent and 0 resource IDs.
 */
package com.dorrario.android.kcscout.datalibrary.sign;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.dorrario.android.kcscout.datalibrary.html.HTMLReporter;
import com.dorrario.android.kcscout.datalibrary.html.ReplacementSpec;
import com.dorrario.android.kcscout.datalibrary.search.SearchableListItem;
import com.dorrario.android.kcscout.datalibrary.util.TimestampUtil;

import java.util.ArrayList;
import java.util.List;

public class SignPlacemark implements HTMLReporter, SearchableListItem {

       final private static String LOGTAG = "atmsapp.SignPlacemark";
    
    public static final Uri CONTENT_URI =
        Uri.parse("content://com.dorrario.android.atmsapp/Sign");
    
    /**
     * Replaced as a whole by setAllSignPlacemarks rather than edited in place. The getter and
     * setter are synchronized on the class, but the getter returns the live list itself.
     */
    private static List<SignPlacemark> allSignPlacemarks = new ArrayList<SignPlacemark>();
    
    public static synchronized List<SignPlacemark> getAllSignPlacemarks() {
        return allSignPlacemarks;
    }

    public static synchronized void setAllSignPlacemarks(List<SignPlacemark> placemarks) {
        allSignPlacemarks = placemarks;
    }

    /**
     * Looks up a sign only when contentUri equals CONTENT_URI, parsing recordId as an integer
     * extId and returning the first sign with that value. A different URI, no match or a parse
     * failure gives null; exceptions are logged rather than thrown.
     */
    public static synchronized SignPlacemark getPlacemark(Uri contentUri, String recordId) {
        SignPlacemark rval = null;
        try {
            if (CONTENT_URI.equals(contentUri)) {
                int extIdToFind = Integer.parseInt(recordId);
                
                for (SignPlacemark nextPlacemark : allSignPlacemarks) {
                    if (nextPlacemark.extId == extIdToFind) {
                        rval = nextPlacemark;
                        break;
                    }
                }
            }
        }
        catch (Exception e) {
            Log.e(LOGTAG, "Exception in SignPlacemark.getPlacemark()", e);
        }
        return rval;
    }
    
    /**
     * The inverse of getPlacemark's recordId: an extId of 42 becomes "42".
     */
    public String getContentItemId() {
    	return Integer.toString(this.extId);
    }
    
    private String styleUrl;
    private int orgId;
    private int intId;
    private int extId;  // external reference id
    private String displayName; // name to display: at/near location

    // Geographical placement data:
    //  longitude is x (horizontal position on earth)
    //  latitude is y (vertical position on earth)
    private int longitude;  // in microdegrees which is degrees * 10^6
    private int latitude;   // in microdegrees which is degrees * 10^6
    private String trafficDirection;    // NB, EB, SB or WB
    private int zoomLevel;

    // Message display data:
    private String currentMessage;
    private String messageStartTime;
    private String messageEndTime;


    // Sign image
    private String imageUrl;

    // Sign attributes data:
    private int dropNumber;
    private boolean online;
    private int rotationAngleDegrees;   // 0 = up, 90 = right
    private String lastUpdated;

    public String getStyleUrl() {
        return styleUrl;
    }

    /**
     * Like the other String setters here, it trims its input, so a null argument throws
     * NullPointerException.
     */
    public void setStyleUrl(String styleUrl) {
        this.styleUrl = styleUrl.trim();
    }

    public int getIntId() {
        return intId;
    }

    /**
     * Numeric setters like this one pass the trimmed text to Integer.parseInt, so non-integer text
     * throws NumberFormatException to the caller. Only setRotationAngleDegrees catches it.
     */
    public void setIntId(String intId) {
        this.intId = Integer.parseInt(intId.trim());
    }

    public int getExtId() {
        return extId;
    }

    public void setExtId(String extId) {
        this.extId = Integer.parseInt(extId.trim());
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = Integer.parseInt(orgId.trim());
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName.trim();
    }

    public int getLatitude() {
        return latitude;
    }

    /**
     * Converts microdegrees back to degrees, e.g. 39250000 gives 39.25.
     */
    public double getRealLatitude() {
        return latitude / 1E06;
    }
    
    public int getLongitude() {
        return longitude;
    }

    public double getRealLongitude() {
        return longitude / 1E06;
    }
    
    /**
     * Expects "longitude,latitude" in degrees, e.g. "-94.5,39.25" gives longitude -94500000 and
     * latitude 39250000 microdegrees; the cast truncates toward zero. A third altitude value is
     * ignored, and fewer than two parts set both to 0.
     */
    public void setCoordinates(String coordinates) {
        String[] coords = coordinates.trim().split(",");
        if (coords.length >= 2) {
            longitude = (int)(Double.parseDouble(coords[0].trim()) * 1E06);
            latitude = (int)(Double.parseDouble(coords[1].trim()) * 1E06);
        }
        else {
            longitude = 0;
            latitude = 0;
        }
    }

    public String getTrafficDirection() {
        return trafficDirection;
    }

    public void setTrafficDirection(String trafficDirection) {
        this.trafficDirection = trafficDirection.trim();
    }

    /**
     * A non-empty stored direction wins. Otherwise the rotation angle is sorted into 90-degree
     * sectors centred on the compass points, e.g. 100 gives "EB", 370 reduces to 10 and gives
     * "NB", and 320 also gives "NB". A negative angle keeps its sign under %, so -90 falls below
     * 45 and gives "NB".
     */
    public String getTrafficDirectionString() {
        if ((this.trafficDirection != null) &&
                (this.trafficDirection.length() > 0)) {
            return this.trafficDirection;
        } else {
            int val = this.rotationAngleDegrees % 360;
            if (val < 45) {
                return "NB";
            } else if (val < 135) {
                return "EB";
            } else if (val < 225) {
                return "SB";
            } else if (val < 315) {
                return "WB";
            } else {
                return "NB";
            }
        }
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(String zoomLevel) {
        this.zoomLevel = Integer.parseInt(zoomLevel.trim());
    }

    public String getCurrentMessage() {
        return currentMessage;
    }

    public void setCurrentMessage(String currentMessage) {
        this.currentMessage = currentMessage.trim();
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        // Only spaces are escaped, e.g. "a b.png" becomes "a%20b.png"; all other characters are
        // left as they are.
        this.imageUrl = imageUrl.trim().replace(" ", "%20");
    }

    public int getDropNumber() {
        return dropNumber;
    }

    public void setDropNumber(String dropNumber) {
        this.dropNumber = Integer.parseInt(dropNumber.trim());
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(String onlineString) {
        // Boolean.parseBoolean yields true only for "true" in any letter case; any other text,
        // including "1" or "yes", gives false.
        this.online = Boolean.parseBoolean(onlineString.trim());
    }

    public int getRotationAngleDegrees() {
        return rotationAngleDegrees;
    }

    public void setRotationAngleDegrees(String rotationAngleDegreesString) {
        try {
            // On bad input the failure is logged and the previous angle, 0 by default, is kept.
            this.rotationAngleDegrees = Integer.parseInt(rotationAngleDegreesString.trim());
        }
        catch (Exception e) {
            Log.d(LOGTAG, "Invalid rotationAngleDegreesString: " + rotationAngleDegreesString);
        }
    }

    /**
     * The raw stored text goes through TimestampUtil.format on every call; the end-time and
     * last-updated getters do the same.
     */
    public String getMessageStartTime() {
        return TimestampUtil.format(this.messageStartTime, false);
    }

    public void setMessageStartTime(String messageStartTime) {
        this.messageStartTime = messageStartTime.trim();
    }

    public String getMessageEndTime() {
        return TimestampUtil.format(this.messageEndTime, false);
    }

    public void setMessageEndTime(String messageEndTime) {
        this.messageEndTime = messageEndTime.trim();
    }

    public String getLastUpdated() {
        return TimestampUtil.format(this.lastUpdated, false);
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated.trim();
    }

    @Override
    public boolean matchesSearchTerms(List<String> tokens) {
        return false;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    public Intent getDetailActivityIntent(Context context) {
        return null;
    }

    @Override
    public int getListItemIconDrawableResourceId() {
        return 0;
    }

    @Override
    public int getTitleTextColorResourceId() {
        return 0;
    }

    @Override
    public int getSubtitleTextColorResourceId() {
        return 0;
    }

    /*****
     * Implementation of the HTMLReporter interface:
     */

    @Override
    public String getTemplateFileNameForReport() {
        return "SignDetailViewTemplate.html";
    }

    @Override
    public List<ReplacementSpec> getReplacementsForReport(Context context) {

        ArrayList<ReplacementSpec> replacements =
            new ArrayList<ReplacementSpec>(5);

        // Writes the derived direction back into trafficDirection, so after a report
        // getTrafficDirection returns it even when the feed left it empty.
        this.trafficDirection = getTrafficDirectionString();

        // Pairs each placeholder token in the template with this sign's value; only title, ExtId,
        // ImageUrl and LastUpdated are filled.
        replacements.add(new ReplacementSpec("{{title}}", this.getDisplayName()));
        replacements.add(new ReplacementSpec("{{ExtId}}",
                Integer.toString(this.getExtId())));
        replacements.add(new ReplacementSpec("{{ImageUrl}}", this.getImageUrl()));
        replacements.add(new ReplacementSpec("{{LastUpdated}}",
                this.getLastUpdated()));
        return replacements;
    }

}
