package com.dorrario.android.kcscout.datalibrary.alert;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.dorrario.android.kcscout.datalibrary.html.HTMLContentProvider;
import com.dorrario.android.kcscout.datalibrary.html.HTMLReporter;
import com.dorrario.android.kcscout.datalibrary.html.ReplacementSpec;
import com.dorrario.android.kcscout.datalibrary.search.SearchableListItem;
import com.dorrario.android.kcscout.datalibrary.search.SearchableListSection;
import com.dorrario.android.kcscout.datalibrary.util.Base64;
import com.dorrario.android.kcscout.datalibrary.util.HtmlUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A convenience class associated with {@link CL_ConstructionAlert} and
 * {@link CL_ConstructionImage}
 */
public class ConstructionAlert implements SearchableListItem, HTMLReporter {

	private static final String LOGTAG = "atmsapp.ConstructionAlert";
			
	/**
	 * The list item uses this URI as its broadcast URI, and getAlert checks it before searching.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://com.dorrario.android.atmsapp/ConstructionAlert");

	private CL_ConstructionAlert constructionAlertData;

	private List<CL_ConstructionImage> constructionImages;
	
	
	/**
	 * Get the construction alert data for this construction alert
	 * @return the construction alert data for this construction alert
	 */
	public CL_ConstructionAlert getConstructionAlertData() {
		return constructionAlertData;
	}


	/**
	 * Set the construction alert data for this construction alert
	 * @param constructionAlertData 
	 */
	public void setConstructionAlertData(CL_ConstructionAlert constructionAlertData) {
		this.constructionAlertData = constructionAlertData;
	}


	/**
	 * Get the list of {@link CL_ConstructionImage} items associated with this 
	 * construction alert
	 * @return the list of {@link CL_ConstructionImage} items associated with 
	 * this construction alert
	 */
	public List<CL_ConstructionImage> getConstructionImages() {
		return constructionImages;
	}


	/**
	 * Set the list of {@link CL_ConstructionImage} items associated with this 
	 * construction alert
	 * @param constructionImages 
	 */
	public void setConstructionImages(
			List<CL_ConstructionImage> constructionImages) {
		this.constructionImages = constructionImages;
	}

	
	/**
	 * The handler replaces this list as a whole after each parse. Callers receive the shared list
	 * itself, not a copy.
	 */
	private static List<SearchableListSection> allConstructionAlertSections = null;
	
	/**
	 * Get a list of searchable list sections that represent all construction alerts
	 * @return
	 */
	public static synchronized List<SearchableListSection> getAllConstructionAlertSections() {
		return allConstructionAlertSections;
	}

	public static synchronized void setAllConstructionAlertSections(
			List<SearchableListSection> allConstructionAlertSections) {
		ConstructionAlert.allConstructionAlertSections = allConstructionAlertSections;
	}


	/**
	 * Holds only active alerts that have an ID. The handler sets it before building the sections
	 * from it.
	 */
	private static List<ConstructionAlert> allConstructionAlerts = null;

	public static synchronized List<ConstructionAlert> getAllConstructionAlerts() {
		return allConstructionAlerts;
	}

	public static synchronized void setAllConstructionAlerts(
			List<ConstructionAlert> allConstructionAlerts) {
		ConstructionAlert.allConstructionAlerts = allConstructionAlerts;
	}

	
	/**
	 * Get the construction alert data item from the list, given the content 
	 * URI and content item id.
	 */
	public static synchronized ConstructionAlert getAlert(Uri contentListUri, String contentItemId) {
		
		// Other content URIs belong to other alert types; return null without searching.
		if (!CONTENT_URI.equals(contentListUri))
			return null;

		try {
			// The first alert whose ID matches wins. Any exception during the lookup is logged and
			// yields null.
			for (ConstructionAlert a : allConstructionAlerts) {
				if (contentItemId.equals(a.getContentItemId()))
					return a;
			}
		} catch (Exception ex) {
			Log.e(LOGTAG, "Exception in ConstructionAlert.getAlert", ex);
		}
		return null;
	}
	
	/**
	 * Get the construction alert ID for this construction alert
	 * @return the construction alert ID for this construction alert
	 */
	public String getContentItemId() {
		if (constructionAlertData == null)
			return null;
		return constructionAlertData.getConstructionAlertID();
	}
	

	/**
	 * Get the construction region ID for this construction alert
	 */
	public String getConstructionRegionID() {
		if (constructionAlertData == null)
			return null;
		return constructionAlertData.getConstructionRegionID();
	}

	
	/**
	 * Every term must appear (AND), case-insensitively, in title plus subtitle. An empty term list
	 * matches everything.
	 */
	@Override
	public boolean matchesSearchTerms(List<String> searchTerms) {
		
		String text = this.getTitle() + " " + this.getSubtitle();
		text = text.toLowerCase();
		
		for (String s : searchTerms) {
			if (!text.contains(s.toLowerCase()))
				return false;
		}
		
		return true;
	}
	
	@Override
	public String getTitle() {
		// Placeholder used when there is no alert data or its location text is null or empty.
		String s = "(untitled construction alert)";
		
		if (constructionAlertData == null)
			return s;
		
		String t = constructionAlertData.getLocationAreaImpactTextHTML();
		if (t != null && t.length() != 0)
			s = HtmlUtil.plainTextFromHtml(t);
		return s;
	}

	@Override
	public String getSubtitle() {
		// Empty when there is no alert data or no traffic text.
		String s = "";
		
		if (constructionAlertData == null)
			return s;

		String t = constructionAlertData.getTrafficImpactTextHTML();
		if (t != null && t.length() != 0)
			s = HtmlUtil.plainTextFromHtml(t);
		return s;
	}

	/**
	 * Returns 0, which Android never assigns as a resource ID.
	 */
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
	
	
	/**
	 * Each image is written to a file as a side effect. The index counts from 0 in list order and
	 * picks the file name. A null or empty list gives "".
	 */
	public String getConstructionImagesHTML(Context context) {
        if (constructionImages == null)
                return "";

        StringBuilder builder = new StringBuilder();

        int index = 0;
        for (CL_ConstructionImage ci : constructionImages) {
                builder.append(getConstructionImageHTML(context, index, ci));
                ++index;
        }

        return builder.toString();
	}
	
	
	/**
	 * Returns "" for a null image, a missing or empty encoded string, or any failure while
	 * decoding or writing.
	 */
	private String getConstructionImageHTML(Context context, int index,
            CL_ConstructionImage constructionImage) {

        if (constructionImage == null)
                return "";

        // The image bytes are written to a temporary file whose extension
        // is read from the uploaded file name (defaulting to jpg)
        String extension = null;
        String imageFileName = constructionImage.getFileName();
        if (imageFileName != null) {
                // For example, "site.PNG" gives "png" and, at index 0, file
                // "TempConstructionImage0.png". "photo" and "photo." both fall back to "jpg".
                int extensionSeparatorIndex = imageFileName.lastIndexOf(".");
                if (extensionSeparatorIndex >= 0
                                && extensionSeparatorIndex < imageFileName.length()) {
                        String s = imageFileName.substring(extensionSeparatorIndex + 1);
                        if (s.length() != 0)
                                extension = s.toLowerCase();
                }
        }
        if (extension == null)
                extension = "jpg";

        // Temp file name: TempConstructionImage#.ext
        String filename = "TempConstructionImage" + Integer.toString(index) + "."
                        + extension;

        String encodedImage = constructionImage.getUploadedImageEncodedString();
        if (encodedImage == null || encodedImage.length() == 0)
                return "";

        // store the image
        try {
                // Decode image and store as a byte array
                byte[] imageBytes = Base64.decode(encodedImage);

                // Write the bytes out to a file
                FileOutputStream fileWriteStream = context.openFileOutput(
                                                filename, Context.MODE_PRIVATE);

                // The same index always reuses the same file name, so each render overwrites the
                // file written by the previous one.
                try {
                        fileWriteStream.write(imageBytes);
                } finally {
                        fileWriteStream.close();
                }

                // Construct a URI referencing the image file
                File fileStore = context.getFileStreamPath(filename);
                Uri fileUri = Uri.fromFile(fileStore);

                // Used as both the link target and the img src, so both point at the private file
                // just written.
                String imageFilenameURLText = fileUri.toString();

                // make the html
                String html = "<div class=\"constructionAlertImage\">"
                                + "<p class=\"constructionAlertImageCaption\"><a href=\""
                                + imageFilenameURLText
                                + "\">View full size image</a></p>"
                                + "<img class=\"constructionAlertImage\" alt=\"Image\" src=\""
                                + imageFilenameURLText + "\" />" + "</div>";
                return html;

        } catch (Exception ex) {
                Log.e(LOGTAG, "Exception thrown while writing image file", ex);
                return "";
        }
	}
	
	@Override
	public Intent getDetailActivityIntent(Context context) {
        HTMLContentProvider htmlContentProvider = new HTMLContentProvider(context);
        htmlContentProvider.getReportHTMLFromReporter(this);
        return null;
	}
	
	
	/**
	 * Get the location area impact
	 */
	public String getLocationAreaImpactTextHTML()
	{
		if(constructionAlertData == null)
			return null;
		return constructionAlertData.getLocationAreaImpactTextHTML();
	}
	
	/**
	 * Get the traffic impact
	 */
	public String getTrafficImpactTextHTML()
	{
		if(constructionAlertData == null)
			return null;
		return constructionAlertData.getTrafficImpactTextHTML();
	}
	
	/**
	 * Get the date time text
	 */
	public String getDateTimeText()
	{
		if(constructionAlertData == null)
			return null;
		return constructionAlertData.getDateTimeText();
	}
	
	/**
	 * Get the template file name for the report
	 */
	@Override
	public String getTemplateFileNameForReport()
	{
		// Name of the template whose tokens getReplacementsForReport fills.
		return "ConstructionAlertDetailViewTemplate.html";
	}

	/**
	 * Populate the replacements for the report
	 */
	@Override
	public Collection<ReplacementSpec> getReplacementsForReport(Context context)
	{
		// Tokens must match those in the template file. Values may be null when there is no alert
		// data.
		List<ReplacementSpec> replacements = new ArrayList<ReplacementSpec>(4);

		replacements.add(new ReplacementSpec("{{Location}}",
				this.getLocationAreaImpactTextHTML()));

		replacements.add(new ReplacementSpec("{{TrafficImpact}}",
				getTrafficImpactTextHTML()));

		replacements.add(new ReplacementSpec("{{DateTime}}",
				getDateTimeText()));

		// Building this replacement writes the image files.
		replacements.add(new ReplacementSpec("{{AlertImage}}",
				getConstructionImagesHTML(context)));

		return replacements;
	}
	

}
