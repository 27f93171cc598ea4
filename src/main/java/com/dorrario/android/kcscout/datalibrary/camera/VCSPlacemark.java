/*
 * Holds one camera placemark: ids, name, direction, image and video URLs, zoom level, timestamp,
 * fixed-point coordinates and per-camera stream settings. It is filled either from a Placemark's
 * schema data or through string setters that trim and parse their input. A synchronized static
 * list holds the current placemarks; VCSPlacemarkHandler replaces it after each parse, and
 * getVCSPlacemark looks a camera up in it by ext id. getWowzaVideoUrl turns the stored video URL
 * into a playlist URL with a hashed query, built from either this placemark's own settings and
 * decrypted token or app resources. The HTMLReporter methods feed a camera detail template, while
 * the search methods return fixed empty values.
 */
package com.dorrario.android.kcscout.datalibrary.camera;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

import com.google.firebase.crashlytics.buildtools.reloc.org.apache.commons.codec.binary.Base64;
import com.dorrario.android.kcscout.R;
import com.dorrario.android.kcscout.datalibrary.html.HTMLReporter;
import com.dorrario.android.kcscout.datalibrary.html.ReplacementSpec;
import com.dorrario.android.kcscout.datalibrary.kml.ExtendedData;
import com.dorrario.android.kcscout.datalibrary.kml.Placemark;
import com.dorrario.android.kcscout.datalibrary.kml.SchemaData;
import com.dorrario.android.kcscout.datalibrary.search.SearchableListItem;
import com.dorrario.android.kcscout.datalibrary.util.TimestampUtil;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Begin CCTV placemark class implementation
 */
public class VCSPlacemark implements HTMLReporter, SearchableListItem {
    private static final String LOGTAG = "atmsapp.VCSPlacemark";
    /**
     * Schema URL the Placemark constructor requires before reading any fields; schema data with
     * another URL or a null URL is skipped.
     */
    public static final String KML_SCHEMAURL_CCTV = "#CCTVId";
    // CONTENT_URI is the representative "path" part of a URL that is used externally to reflect
    // a display request of a VCS placemark according to its ext id
    public static final Uri CONTENT_URI = Uri.parse("content://com.dorrario.android.atmsapp/VCS");

    /**
     * Cipher transformation used by getDecryptedToken, which is AES in CBC mode with PKCS5 padding
     * removed after decryption.
     */
    public static final String ENCRYPTION = "AES/CBC/PKCS5Padding";
    /**
     * getDecryptedToken turns this and CRYPT_IV into bytes with the platform default charset. The
     * key must come out at an AES key length and the IV at 16 bytes, or cipher setup throws and
     * the token decrypts to null.
     */
    private static final String CRYPT_KEY = "KEY_PLACEHOLDER_";
    private static final String CRYPT_IV = "IV_PLACEHOLDER__";
    
    // Begin core CCTV placemark data
    private static List<VCSPlacemark> allVCSPlaceMarks = new ArrayList<>();
    private int intId;
    private int orgId;
    private int extId;
    private String displayName;
    private String trafficDirection;
    private String imageUrl;
    private String videoUrl;
    private int zoomLevel;
    private String lastUpdated;
    /**
     * Coordinates are stored as whole millionths of a degree, truncated toward zero by
     * setCoordinates. Both stay 0 when no usable coordinates were given, including for placemarks
     * built by the Placemark constructor, which never sets them.
     */
    private int longitude;
    private int latitude;
    private String mountainPassId;

    /**
     * Stream settings read by getWowzaVideoUrl only when wowzaSecureTokenEnabled is true;
     * wowzaToken holds Base64 ciphertext that getDecryptedToken decrypts.
     */
    private String wowzaApp;
    private String wowzaHost;
    private String wowzaToken;
    private int wowzaStartTimeBuffer;
    private int wowzaTokenDuration;
    private String wowzaProtocol;
    private int wowzaPort;
    private String wowzaTokenMethod;
    private String wowzaHashQueryPrefix;
    private boolean wowzaSecureTokenEnabled;

    /**
     * Stores the caller's list object itself, so any later change the caller makes to that list
     * shows up here too.
     */
    public static synchronized void setAllVCSPlaceMarks(List<VCSPlacemark> allCCTVPlaceMarks) {
        // This list is replaced, not added to.
        VCSPlacemark.allVCSPlaceMarks = allCCTVPlaceMarks;
    }
    
    public static synchronized List<VCSPlacemark> getAllVCSPlaceMarks() {
        return allVCSPlaceMarks;
    }

    /**
     * Returns the first placemark whose extId equals contentItemId parsed as an int. It returns
     * null when the URI is not CONTENT_URI, when nothing matches, or when the id is not a number
     * (for example "12a", whose NumberFormatException is caught and logged). The scan is linear
     * and holds the class lock, so it cannot overlap a list replacement.
     */
    public static synchronized VCSPlacemark getVCSPlacemark(Uri contentUri, final String contentItemId) {
        if (false == CONTENT_URI.equals(contentUri)) {
            return null;
        }
        
        try {
            final int nRequestedExtId = Integer.parseInt(contentItemId);
            for (VCSPlacemark vcsPlacemark : allVCSPlaceMarks) {
                if (vcsPlacemark.extId == nRequestedExtId) {
                    return vcsPlacemark;
                }
            }
        } catch (Exception e) {
            Log.d(LOGTAG, "Unable to find VCSPlacemark with extID=" + contentItemId);
        }
        return null;
    }
    
    /**
     * Leaves every field at 0, false or null; VCSPlacemarkHandler uses this and then calls the
     * setters one SimpleData element at a time.
     */
    public VCSPlacemark() {
    }
    
    /** Constructs a new VCS placemark based on a Placemark. */
    public VCSPlacemark(Placemark placemark) {
        // parse the "wrapped" content
        placemark.forEachSchemaData(new Placemark.SchemaDataProcessor() {
            @Override
            public void processSchemaData(SchemaData schemaData,
                    ExtendedData extendedData, Placemark placemark) {
                final String schemaUrl = schemaData.getSchemaUrl();
                // Only entries tagged with the CCTV schema URL are read; if several match, each
                // one in turn overwrites the fields.
                if (null != schemaUrl && schemaUrl.equals(KML_SCHEMAURL_CCTV)) {
                    // mountainPassId is stored as given. The id, zoom, name and URL setters that
                    // follow trim their input, and the id and zoom setters also parse it, so a
                    // null or non-numeric value there throws out of this constructor. The numeric
                    // and boolean stream setters instead turn null into 0 or false.
                    setMountainPassId(schemaData.getSimpleDataValue("MountainPassId"));

                    setIntId(schemaData.getSimpleDataValue("IntId"));
                    setOrgId(schemaData.getSimpleDataValue("OrgId"));
                    setExtId(schemaData.getSimpleDataValue("ExtId"));
                    setDisplayName(schemaData.getSimpleDataValue("DisplayName"));
                    setZoomLevel(schemaData.getSimpleDataValue("ZoomLevel"));
                    setImageUrl(schemaData.getSimpleDataValue("ImageUrl"));
                    // The video URL is read from the MotionUrl entry here, while
                    // VCSPlacemarkHandler reads it from SimpleData named Url2.
                    setVideoUrl(schemaData.getSimpleDataValue("MotionUrl"));
                    setTrafficDirection(schemaData.getSimpleDataValue("TrafficDirection"));
                    setLastUpdated(schemaData.getSimpleDataValue("LastUpdated"));

                    setWowzaApp(schemaData.getSimpleDataValue("WowzaApp"));
                    setWowzaHost(schemaData.getSimpleDataValue("WowzaHost"));
                    setWowzaToken(schemaData.getSimpleDataValue("WowzaToken"));
                    setWowzaStartTimeBuffer(schemaData.getSimpleDataValue("WowzaStartTimeBuffer"));
                    setWowzaTokenDuration(schemaData.getSimpleDataValue("WowzaTokenDuration"));
                    setWowzaProtocol(schemaData.getSimpleDataValue("WowzaProtocol"));
                    setWowzaPort(schemaData.getSimpleDataValue("WowzaPort"));
                    setWowzaTokenMethod(schemaData.getSimpleDataValue("WowzaTokenMethod"));
                    setWowzaHashQueryPrefix(schemaData.getSimpleDataValue("WowzaHashQueryPrefix"));
                    setWowzaSecureTokenEnabled(schemaData.getSimpleDataValue("WowzaSecureTokenEnabled"));

                }
            }
        });
    }

    /**
     * Ext id as text, the same form getVCSPlacemark parses back when it resolves a content item
     * id.
     */
    public String getContentItemId() {
        return Integer.toString(extId);
    }
    
    public int getIntId() {
        return intId;
    }
    
    /**
     * Trims before parsing, so " 42 " gives 42; null or non-numeric text throws.
     */
    public void setIntId(String intId) {
        this.intId = Integer.parseInt(intId.trim());
    }
    
    public int getOrgId() {
        return orgId;
    }
    
    public void setOrgId(String orgId) {
        this.orgId = Integer.parseInt(orgId.trim());
    }
    
    public int getExtId() {
        return extId;
    }
    
    public void setExtId(String extId) {
        this.extId = Integer.parseInt(extId.trim());
    }
    
    public String getDisplayName() {
        return displayName;
    }
    
    public void setDisplayName(String displayName) {
        this.displayName = displayName.trim();
    }

    public int getLatitude(){
        return latitude;
    }
    public double getRealLatitude(){
        return latitude/1000000.0;
    }
    public int getLongitude(){
        return longitude;
    }
    public double getRealLongitude(){
        return longitude/1000000.0;
    }
    
    public String getTrafficDirection() {
        return trafficDirection;
        
    }
    public void setTrafficDirection(String trafficDirection) {
        this.trafficDirection = trafficDirection.trim();
    }

    public String getVideoUrl(){
        return videoUrl;
    }
    
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        // Only spaces are escaped, so "cam 1.jpg" becomes "cam%201.jpg"; every other character is
        // kept as it is.
        this.imageUrl  = imageUrl.trim().replace(" ", "%20");
    }
    
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl.trim().replace(" ", "%20");
    }
    
    public int getZoomLevel() {
        return zoomLevel;
    }
    
    public void setZoomLevel(String zoomLevel) {
        this.zoomLevel  = Integer.parseInt(zoomLevel.trim());
    }
    
    public String getLastUpdated() {
        // Formats the stored raw text on every call instead of caching the result.
        return TimestampUtil.format(this.lastUpdated,false);
    }
    
    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated  = lastUpdated.trim();
    }
    
    public void setCoordinates(String coordinateString) {
        // Splits "lon,lat[,alt]" on commas. For "-94.5,39.25,0", longitude becomes -94500000 and
        // latitude 39250000, so getRealLatitude gives 39.25; a third field is ignored.
        String[] coordinatesFields = coordinateString.trim().split(",");
        // An empty string splits into a single empty field, so it takes the else branch and gives
        // 0,0. A non-numeric field throws NumberFormatException instead.
        if (coordinatesFields.length >= 2) {
            this.longitude = (int) (Double.parseDouble(coordinatesFields[0].trim()) * 1000000.0);
            this.latitude = (int) (Double.parseDouble(coordinatesFields[1].trim()) * 1000000.0);
            
        } else {
            this.longitude = 0;
            this.latitude = 0;
        }
        
    }

    public String getMountainPassId() {
        return mountainPassId;
    }
    public void setMountainPassId(String mountainPassId) {
        this.mountainPassId = mountainPassId;
    }

    public String getWowzaApp() {
        return wowzaApp;
    }

    public void setWowzaApp(String wowzaApp) {
        this.wowzaApp = wowzaApp;
    }

    public String getWowzaHost() {
        return wowzaHost;
    }

    public void setWowzaHost(String wowzaHost) {
        this.wowzaHost = wowzaHost;
    }

    public String getWowzaToken() {
        return wowzaToken;
    }

    /**
     * Trims wowzaToken, Base64-decodes it, decrypts it with the class key and IV, and builds a
     * String from the plaintext with the default charset. Any failure, including a null token or
     * bad padding, returns null instead of throwing.
     */
    public String getDecryptedToken(){
        try{
            SecretKeySpec key = new SecretKeySpec(CRYPT_KEY.getBytes(), "AES");
            IvParameterSpec iv = new IvParameterSpec(CRYPT_IV.getBytes());

            Cipher cipher = Cipher.getInstance(ENCRYPTION);
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            byte[] b64Bytes = wowzaToken.trim().getBytes();
            byte[] cipherBytes = Base64.decodeBase64(b64Bytes);
            byte[] utf8Bytes = cipher.doFinal(cipherBytes);
            return new String(utf8Bytes);
        }catch(Exception e){
            return null;
        }
    }

    public void setWowzaToken(String wowzaToken) {
        this.wowzaToken = wowzaToken;
    }

    public int getWowzaStartTimeBuffer() {
        return wowzaStartTimeBuffer;
    }

    /**
     * Null gives 0; any other text is trimmed and parsed, so non-numeric text throws.
     */
    public void setWowzaStartTimeBuffer(String wowzaStartTimeBuffer) {
        this.wowzaStartTimeBuffer = wowzaStartTimeBuffer == null ? 0 : Integer.parseInt(wowzaStartTimeBuffer.trim());
    }

    public int getWowzaTokenDuration() {
        return wowzaTokenDuration;
    }

    public void setWowzaTokenDuration(String wowzaTokenDuration) {
        this.wowzaTokenDuration = wowzaTokenDuration == null ? 0 : Integer.parseInt(wowzaTokenDuration.trim());
    }

    public String getWowzaProtocol() {
        return wowzaProtocol;
    }

    public void setWowzaProtocol(String wowzaProtocol) {
        this.wowzaProtocol = wowzaProtocol;
    }

    public int getWowzaPort() {
        return wowzaPort;
    }

    public void setWowzaPort(String wowzaPort) {
        this.wowzaPort = wowzaPort == null ? 0 : Integer.parseInt(wowzaPort.trim());
    }

    public String getWowzaTokenMethod() {
        return wowzaTokenMethod;
    }

    public void setWowzaTokenMethod(String wowzaTokenMethod) {
        this.wowzaTokenMethod = wowzaTokenMethod;
    }

    public String getWowzaHashQueryPrefix() {
        return wowzaHashQueryPrefix;
    }

    public void setWowzaHashQueryPrefix(String wowzaHashQueryPrefix) {
        this.wowzaHashQueryPrefix = wowzaHashQueryPrefix;
    }

    public boolean getWowzaSecureTokenEnabled() {
        return wowzaSecureTokenEnabled;
    }

    public void setWowzaSecureTokenEnabled(String wowzaSecureTokenEnabled) {
        // True only when the trimmed text reads true in any letter case; null, empty or any other
        // text gives false.
        this.wowzaSecureTokenEnabled = wowzaSecureTokenEnabled != null && Boolean.parseBoolean(wowzaSecureTokenEnabled.trim().toLowerCase());
    }

    /**
     * Hashes the UTF-8 bytes with the named algorithm and Base64-encodes the digest with
     * Base64.DEFAULT, whose output ends in a newline that callers trim off.
     */
    private String encodeToSHA(final String stringToEncode, final String shaVersion) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance(shaVersion);
        messageDigest.update(stringToEncode.getBytes("UTF-8"));
        return android.util.Base64.encodeToString(messageDigest.digest(), android.util.Base64.DEFAULT);
    }

    public String getWowzaVideoUrl(final Resources resources) {
        final String videoUrlString = getVideoUrl();
        if (videoUrlString == null || videoUrlString.isEmpty()) {
            return videoUrlString;
        }
        
        // extract the stream name
        final String[] fields = videoUrlString.trim().split("/");
        final String streamName = fields[fields.length - 1];

        String protocol = "http";
        String host = resources.getString(R.string.WowzaDomainUrl);
        String application = resources.getString(R.string.WowzaApplication);
        String hashString = null;

        boolean isTokenEnabled = getWowzaSecureTokenEnabled();
        String hashAlgorithm = "SHA-256";
        if (isTokenEnabled) {
            protocol = getWowzaProtocol().trim();
            host = getWowzaHost().trim();
            // A port of 0, which is what a missing port parses to, leaves the host without a port
            // suffix.
            if (getWowzaPort() > 0) {
                host += ":" + getWowzaPort();
            }
            application = getWowzaApp().trim();

            String token = getDecryptedToken();
            String hashQueryPrefix = getWowzaHashQueryPrefix().trim();
            String optionalParams = "";
            // Times are epoch seconds. With now 1000, duration 300, buffer 30 and prefix "q",
            // optionalParams becomes "&qendtime=1300&qstarttime=970". The same text goes into the
            // hashed string and onto the final query, in the same order.
            if (getWowzaTokenDuration() > 0) {
                long now = System.currentTimeMillis()/1000;
                long endTime = now + getWowzaTokenDuration();
                long startTime = now - getWowzaStartTimeBuffer();
                optionalParams = String.format("&%sendtime=%d&%sstarttime=%d", hashQueryPrefix, endTime, hashQueryPrefix, startTime );
            }
            // The hashed text is application/stream?token plus any time parameters, for example
            // "app/cam42?tok&qendtime=1300&qstarttime=970".
            String hashText = String.format("%s/%s?%s%s", application, streamName, token, optionalParams);
            try {
                // Method names match exactly and case-sensitively; any other value keeps the
                // SHA-256 default.
                switch (getWowzaTokenMethod().trim()) {
                    case "Sha256":
                        hashAlgorithm = "SHA-256";
                        break;
                    case "Sha384":
                        hashAlgorithm = "SHA-384";
                        break;
                    case "Sha512":
                        hashAlgorithm = "SHA-512";
                        break;
                }
                // The replacements move the digest to the URL-safe Base64 alphabet ('+' to '-',
                // '/' to '_') and keep any '=' padding; trim removes the encoder's trailing
                // newline.
                hashString = hashQueryPrefix + "hash=" + encodeToSHA(hashText, hashAlgorithm).replace('+', '-').replace('/', '_').trim() + optionalParams;
            } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
                // the hash stays null
            }

        } else {
            // Without the per-placemark token, the token, prefix, host and application come from
            // resources, the protocol stays http, no time window is added, and SHA-256 is always
            // used.
            final String token = resources.getString(R.string.WowzaToken);
            final String hashQueryPrefix = resources.getString(R.string.WowzaHashQueryPrefix);
            final String hashText = application + "/" + streamName + "?" + token;
            try {
                hashString = hashQueryPrefix + "hash=" + encodeToSHA(hashText, hashAlgorithm).replace('+', '-').replace('/', '_').trim();
            } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
                // the hash stays null
            }
        }
        return  protocol + "://" + host + "/" + application + "/" + streamName + "/playlist.m3u8?" +
                hashString;
    }

    
    /**
     * Begin HTMLReporter implementation
     */
    
    @Override
    public String getTemplateFileNameForReport() {
        return "CameraDetailViewTemplate.html";
    }

    @Override
    public Collection<ReplacementSpec> getReplacementsForReport(final Context context) {
        final List<ReplacementSpec> replacementSpecs = new ArrayList<ReplacementSpec>(3);
        replacementSpecs.add(new ReplacementSpec("{{title}}", getDisplayName().length() == 0 ? context.getResources().getString(R.string.unknown) : getDisplayName()));
        replacementSpecs.add(new ReplacementSpec("{{MapId}}", Integer.toString(getIntId())));

        // Appending the current time makes the image URL differ on every call, so an earlier
        // loaded copy of the image is not reused.
        String newUrl = getImageUrl() + "?timestamp=" + System.currentTimeMillis();
        replacementSpecs.add(new ReplacementSpec("{{CameraImageUrl}}", newUrl));

        return replacementSpecs;
    }
    
    /**
     * Begin SearchableListItem implementation - a VCS placemark neither searches nor
     * participates in a search list, so these methods return stubs.
     */
    
    @Override
    public boolean matchesSearchTerms(List<String> searchTerms) {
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

    @Override
    public Intent getDetailActivityIntent(Context context) {
        // Returns null rather than an Intent, so any caller that launches it has to handle null.
        return null;
    }
}
