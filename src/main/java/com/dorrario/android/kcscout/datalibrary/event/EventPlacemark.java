/*
 * Holds one traffic event parsed from placemark data and exposes it to lists, search and an HTML
 * detail report. Parsed lists live in a class-wide table keyed by style name: setEvents stores a
 * list, and getEvents and getPlacemark read it. getPlacemark maps a content URI back to that style
 * key, the reverse of getContentUri. Setters take raw text and trim or parse it, the search
 * methods work on the title and subtitle, and getReplacementsForReport fills template placeholders
 * from the getters, including a script and button built by getSnapshotImageHTML.
 */
package com.dorrario.android.kcscout.datalibrary.event;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.dorrario.android.kcscout.datalibrary.html.HTMLContentProvider;
import com.dorrario.android.kcscout.datalibrary.html.HTMLReporter;
import com.dorrario.android.kcscout.datalibrary.html.ReplacementSpec;
import com.dorrario.android.kcscout.datalibrary.search.SearchableListItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;

/**
 * Stores data from an Incident, Planned Event or Construction placemark.
 *
 */
public class EventPlacemark implements SearchableListItem, HTMLReporter {
    
    private static final String LOGTAG = "atmsapp.EventPlacemark";
    
    /**
     * Style names serve both as keys into allEvents and as the values that styleUrl is compared
     * against in getContentUri.
     */
    public static final String INCIDENT_STYLE = "Incident";
    public static final String PLANNED_EVENT_STYLE = "PlannedEvent";
    public static final String CONSTRUCTION_STYLE = "Construction";
    /**
     * Each style has its own content URI; getContentUri and getPlacemark translate between style
     * and URI in opposite directions.
     */
    public static final Uri INCIDENT_CONTENT_URI = Uri.parse("content://com.dorrario.android.atmsapp/Incident"); 
    public static final Uri PLANNED_EVENT_CONTENT_URI = Uri.parse("content://com.dorrario.android.atmsapp/PlannedEvent");
    public static final Uri CONSTRUCTION_CONTENT_URI = Uri.parse("content://com.dorrario.android.atmsapp/Construction");
    
    // static members to store all parsed event placemarks, keyed by style
    private static final Hashtable<String, List<EventPlacemark>> allEvents = new Hashtable<String, List<EventPlacemark>>();
    
    /**
     * Replaces the whole list for a style rather than merging into it; synchronized on the class,
     * the same lock as getEvents and getPlacemark.
     */
    public static synchronized void setEvents(String key, List<EventPlacemark> value) {
        allEvents.put(key, value);
    }

    /**
     * Returns the stored list itself, or null if no list was ever set for the key, so callers must
     * test for null before iterating.
     */
    public static synchronized List<EventPlacemark> getEvents(String key) {
        return allEvents.get(key);
    }
    
    /**
     * Returns a placemark with the specified event ID, if it contains one
     * @param eventTypeUri  content URI of the event type
     * @param identifier    Event ID
     * @return event placemark, or null
     */
    public static synchronized EventPlacemark getPlacemark(Uri eventTypeUri, String identifier) {
        // Any failure ends in the catch block with a null result: a non-numeric identifier throws
        // from parseInt, and a null URI fails all three equals tests and then throws on toString
        // in the log call.
        try {
            int iEventId = Integer.parseInt(identifier);
            List<EventPlacemark> placemarksToCheck = null;
            
            if (INCIDENT_CONTENT_URI.equals(eventTypeUri)) {
                placemarksToCheck = getEvents(EventPlacemark.INCIDENT_STYLE);
            }
            else if (PLANNED_EVENT_CONTENT_URI.equals(eventTypeUri)) {
                placemarksToCheck = getEvents(EventPlacemark.PLANNED_EVENT_STYLE);
            }
            else if (CONSTRUCTION_CONTENT_URI.equals(eventTypeUri)) {
                placemarksToCheck = getEvents(EventPlacemark.CONSTRUCTION_STYLE);
            }
            else {
                Log.e(LOGTAG, "Unexpected URI passed to EventPlacemark.getPlacemark: " + eventTypeUri.toString());
            }
            
            // Linear scan of the style's list; with duplicate IDs the first placemark in list
            // order wins. An unknown URI, or a style with no stored list, leaves placemarksToCheck
            // null and falls through to return null.
            if (placemarksToCheck != null) {
                for (EventPlacemark placemark : placemarksToCheck) {
                    if (placemark.eventId == iEventId) {
                        return placemark;
                    }
                }
            }
            
        }
        catch (Exception ex) {
            Log.e(LOGTAG, "Exception in EventPlacemark.getPlacemark", ex);
        }
        
        return null;
    }
    
    // properties from XML
    private String direction;
    private String clearTime;
    private String duration;
    private String lanesAffected;
    private String mainStreet;
    private String crossStreet;
    private String crossStreet2;
    private String dateCreated;
    private String lastUpdated;
    private String styleUrl;
    private String description;
    private String name;
    private String impactType;
    private String location;
    private String details;
    /**
     * Numeric fields stay 0 until their setters run, so an event whose ID, lane count or
     * coordinates never arrive reports 0.
     */
    private int laneCount = 0;
    private int impactId = 0;
    private int eventId = 0;
    private int latitude = 0;
    private int longitude = 0;
    /**
     * Public, and set together by setSnapshotImage; the page URL is imageUrlRoot followed by
     * snapshotImage.
     */
    public String snapshotImage;
    public String imageUrlRoot;

    /**
     * The event ID as text, the same form that getPlacemark parses back into an int.
     */
    public String getContentItemId() { return Integer.toString(eventId); }
    
    /**
     * Returns null, after logging, for any style other than the three constants, including a null
     * styleUrl.
     */
    public Uri getContentUri() {
        
        if (INCIDENT_STYLE.equals(styleUrl)) {
            return INCIDENT_CONTENT_URI;
        }
        else if (PLANNED_EVENT_STYLE.equals(styleUrl)) {
            return PLANNED_EVENT_CONTENT_URI;
        }
        else if (CONSTRUCTION_STYLE.equals(styleUrl)) {
            return CONSTRUCTION_CONTENT_URI;
        }
        else {
            Log.e(LOGTAG, "Unexpected style URL; can't determine content URI");
            return null;
        }
    }
    
    public String getName()        { return name; }
    /**
     * Each String setter trims its input, so a null value throws NullPointerException; the int
     * setters parse after trimming and throw NumberFormatException on non-numeric text.
     */
    public void   setName(String value)        { name = value.trim(); }
    public String getStyleUrl()     { return styleUrl; }
    public void   setStyleUrl(String value)     { styleUrl = value.trim(); }
    public String getDescription() { return description; }
    public void   setDescription(String value) { description = value.trim(); }
    public int    getEventId()      { return eventId; }
    public void   setEventId(String value)      { eventId = Integer.parseInt(value.trim()); }
    public String getDirection()    { return direction; }
    public void   setDirection(String value)    { direction = value.trim(); }
    public String getLanesAffected() { return lanesAffected; }
    public void   setLanesAffected(String value) { lanesAffected = value.trim(); }
    public int    getLaneCount()     { return laneCount; }
    public void   setLaneCount(String value)     { laneCount = Integer.parseInt(value.trim()); }
    public String getDateCreated()  { return dateCreated; }
    public void   setDateCreated(String value)  { dateCreated = value.trim(); }
    public String getLastUpdated()  { return lastUpdated; }
    public void   setLastUpdated(String value)  { lastUpdated = value.trim(); }
    public String getDuration()     { return duration; }
    public void   setDuration(String value)     { duration = value.trim(); }
    public String getClearTime()    { return clearTime; }
    public void   setClearTime(String value)   { clearTime = value.trim(); }
    public int    getImpactId()     { return impactId; }
    /**
     * Unlike the other int setters, a non-numeric impact ID is only logged, and impactId keeps its
     * previous value (0 if never set).
     */
    public void   setImpactId(String value)     { 
        try {
            impactId = Integer.parseInt(value.trim());
        }
        catch (NumberFormatException ex) {
            Log.e(LOGTAG, "Invalid impact ID: '" + value + "'");
        }
    }
    public String getImpactType()   { return impactType; }
    public void   setImpactType(String value)   { impactType = value.trim(); }
    public int    getLatitude()     { return latitude; }
    public void   setLatitude(String value)     { latitude = Integer.parseInt(value.trim()); }
    public int    getLongitude()    { return longitude; }
    public void   setLongitude(String value)    { longitude = Integer.parseInt(value.trim()); }
    /**
     * Undoes the scaling by one million: a stored 39099727 gives 39.099727.
     */
    public double getRealLatitude() { return ((double)latitude / 1000000);}
    public double getRealLongitude() { return ((double)longitude / 1000000);}
    public String getMainStreet()   { return mainStreet; }
    public void   setMainStreet(String value)      { mainStreet = value.trim(); }
    public String getCrossStreet()  { return crossStreet; }
    public void   setCrossStreet(String value) { crossStreet = value.trim(); }
    public String getCrossStreet2() { return crossStreet2; }
    public void   setCrossStreet2(String value) { crossStreet2 = value.trim(); }
    public String getLocation()    { return location; }
    public void   setLocation(String value) { location = value.trim(); }
    public String getDetails()    { return details; }
    public void   setDetails(String value) { details = value.trim(); }
    
    /**
     * Returns an empty string when there is no snapshot name (null or empty). Otherwise the image
     * src starts empty, so the picture is only fetched when the button runs showSnapshot, which
     * sets src, hides the button div and shows the image div.
     */
    public String getSnapshotImageHTML() {
        if (snapshotImage != null && snapshotImage.length() > 0) {
            String snapshotUrl = imageUrlRoot + snapshotImage;
            // The URL goes in twice with different encodings: %1$s is escaped for a JavaScript
            // string, and %2$s is HTML-encoded for the href attribute. %% yields the literal
            // percent sign in the width style.
            return String.format(
                    "        <script>\n" +
                    "        function showSnapshot() {\n" +
                    "          document.getElementById(\"SnapshotImage\").src=\"%1$s\";\n" +
                    "          document.getElementById(\"RequestSnapshot\").style.display = \"none\";\n" +
                    "          document.getElementById(\"SnapshotDiv\").style.display = \"block\";\n" +
                    "        }\n" +
                    "        </script>\n" +
                    "        <tr>\n" +
                    "            <td  colspan=\"2\" style=\"{ text-align: center }\">\n" +
                    "                <div id=\"RequestSnapshot\" style=\"width: 100%%; display: block; text-align: center\"><button type=\"button\" onclick=\"showSnapshot()\">Show Camera Snapshot</a></div>\n" +
                    "                <div id=\"SnapshotDiv\" style=\"width: 100%%; display: none; text-align: center\"><a href=\"%2$s\"><img id=\"SnapshotImage\" src=\"\" /></a></div>\n" +
                    "            </td>\n" +
                    "        </tr>",
                    escapeForScriptString(snapshotUrl), TextUtils.htmlEncode(snapshotUrl));
        }
        else {
            return "";
        }
    }
    
    /**
     * Replaces control characters, both quote marks, backslash, angle brackets, ampersand and the
     * two Unicode line and paragraph separators with backslash-u escapes. This keeps the value
     * from ending the quoted script string or the script element.
     */
    private static String escapeForScriptString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            if (c < 0x20 || c == '"' || c == '\'' || c == '\\' || c == '<' || c == '>' || c == '&'
                    || c == '\u2028' || c == '\u2029') {
                // A Java char never exceeds 0xFFFF, so four hex digits always suffice; for
                // example, a double quote (0x22) is written as backslash, u, 0022.
                sb.append(String.format("\\u%04x", (int) c));
            }
            else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
    
    public EventPlacemark() {
    }
    
    /**
     * A null value is stored as null rather than trimmed; getSnapshotImageHTML then emits nothing
     * for it.
     */
    public void setSnapshotImage(String imageUrlRoot, String value) { 
        this.imageUrlRoot = imageUrlRoot;
        snapshotImage = (value == null ? value : value.trim()); 
    }
    
    @Override
    public int getListItemIconDrawableResourceId() {
        return 0;
    }
    
    @Override
    public String getTitle() {
        return name; 
    }
    
    @Override
    public int getTitleTextColorResourceId() {
        return 0;
    }
    
    /**
     * Joins description and impact type: description "Lane blocked" with impact "Minor" gives
     * "Lane blocked - Impact Minor". Only a null description is skipped, so an empty one still
     * yields " - Impact Minor", whereas an empty impact type counts as absent.
     */
    @Override
    public String getSubtitle() {
        String result;
        
        String myDescription = getDescription();
        String impact = getImpactType();
        
        if (myDescription != null && impact != null && impact.length() > 0) {
                result = myDescription + " - Impact " + impact;
            }
            else if (myDescription != null) {
                result = myDescription;
            }
            else if (impact != null && impact.length() > 0) {
                result = "Impact " + impact;
            }
            else {
                result = "";
            }
                
        return result;
    }
    
    @Override
    public int getSubtitleTextColorResourceId() {
        return 0;
    }
    
    @Override
    public boolean matchesSearchTerms(List<String> searchTerms) {
        // Every term must occur as a case-insensitive substring of the title plus subtitle, and an
        // empty term list matches every item. The space keeps the end of the title and the start
        // of the subtitle from running together into one word.
        String combinedSearchText = (getTitle() + " " + getSubtitle()).toLowerCase();
        
        for (String searchTerm : searchTerms) {
            if (combinedSearchText.contains(searchTerm.toLowerCase()) == false) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public Intent getDetailActivityIntent(Context context) {
        // Builds the report HTML from this object's template and replacements through
        // HTMLContentProvider; no Intent is created, so callers always receive null.
        HTMLContentProvider htmlContentProvider = new HTMLContentProvider(context);
        htmlContentProvider.getReportHTMLFromReporter(this);
        return null;
    }
    
    @Override
    public String getTemplateFileNameForReport() {
        return "EventDetailViewTemplate.html";        
    }
    
    @Override
    public Collection<ReplacementSpec> getReplacementsForReport(Context context) {
    	// Placeholders are filled from the getters as they stand, so unset text fields pass null
    	// and unset numeric fields pass "0". The keys ending _Unescaped and _HTML take the details
    	// as parsed and the snapshot block, whose URL getSnapshotImageHTML has already encoded.
    	Collection<ReplacementSpec> replacements = new ArrayList<ReplacementSpec>(14);

		replacements.add(new ReplacementSpec("{{title}}",                 getName()));
		replacements.add(new ReplacementSpec("{{EventDirection}}",        getDirection()));
		replacements.add(new ReplacementSpec("{{EventImpactType}}",       getImpactType()));
		replacements.add(new ReplacementSpec("{{EventDetails_Unescaped}}",getDetails()));
		replacements.add(new ReplacementSpec("{{EventImage_HTML}}",       getSnapshotImageHTML()));
		replacements.add(new ReplacementSpec("{{EventDuration}}",         getDuration()));
		replacements.add(new ReplacementSpec("{{EventClearTime}}",        getClearTime()));
		replacements.add(new ReplacementSpec("{{EventLanesAffected}}",    getLanesAffected()));
		replacements.add(new ReplacementSpec("{{EventLaneCount}}",        Integer.toString(getLaneCount())));
		replacements.add(new ReplacementSpec("{{EventMainStreet}}",       getMainStreet()));
		replacements.add(new ReplacementSpec("{{EventCrossStreet}}",      getCrossStreet()));
		replacements.add(new ReplacementSpec("{{EventCrossStreet2}}",     getCrossStreet2()));
		replacements.add(new ReplacementSpec("{{DateCreated}}",           getDateCreated()));
		replacements.add(new ReplacementSpec("{{LastUpdated}}",           getLastUpdated()));
		replacements.add(new ReplacementSpec("{{EventId}}",               Integer.toString(getEventId())));
    	
    	return replacements;
    }
    
}
