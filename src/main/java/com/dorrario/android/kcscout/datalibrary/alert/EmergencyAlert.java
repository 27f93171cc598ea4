/*
 * Wraps alert data for emergency alerts as a searchable list entry and as a source of HTML report
 * content. The application-wide list lives in a static field that EmergencyAlertHandler replaces
 * after each parse. getAlert finds an entry in that list by URI and id, and matchesSearchTerms
 * filters on title and subtitle. getDetailActivityIntent passes this object to HTMLContentProvider
 * as the HTMLReporter for its template name and replacements. The static list is read and written
 * only through synchronized static methods.
 */
package com.dorrario.android.kcscout.datalibrary.alert;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.dorrario.android.kcscout.datalibrary.html.HTMLContentProvider;
import com.dorrario.android.kcscout.datalibrary.html.HTMLReporter;
import com.dorrario.android.kcscout.datalibrary.html.ReplacementSpec;
import com.dorrario.android.kcscout.datalibrary.search.SearchableListItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * The EmergencyAlert class represents lists of emergency alert info from ATMS 
 *
 */
public class EmergencyAlert extends Alert implements SearchableListItem, HTMLReporter
{
	private static final String LOGTAG = "atmsapp.EmergencyAlert";	
	
	public static final Uri CONTENT_URI = 
		Uri.parse("content://com.dorrario.android.atmsapp/EmergencyAlert");
		
	private static List<EmergencyAlert> allEmergencyAlerts = null;	

	
	public static synchronized List<EmergencyAlert> getAllEmergencyAlerts()
	{
		return allEmergencyAlerts;
	}
	
	public static synchronized void setAllEmergencyAlerts(List<EmergencyAlert> allEmergencyAlerts)
	{
		EmergencyAlert.allEmergencyAlerts = allEmergencyAlerts;
	}
	
	
	public static synchronized EmergencyAlert getAlert(Uri contentListUri, String contentItemId)
	{
		
		// Any URI other than CONTENT_URI yields null without searching the list.
		if (!CONTENT_URI.equals(contentListUri))
			return null;
		
		if (contentItemId == null)
			return null;
		// Before the list has been set it is null, so the loop throws. The exception is logged and
		// null is returned, just as when no id matches.
		try
		{
			for (EmergencyAlert a : allEmergencyAlerts)
			{
				if (contentItemId.equals(a.getContentItemId()))
					return a;
			}
		} 
		catch (Exception ex)
		{
			Log.e(LOGTAG, "Exception in EmergencyAlert.getAlert()", ex);
		}
		return null;
	}
	
	
	@Override
	public boolean matchesSearchTerms(List<String> searchTerms)
	{	
		
		Locale loc = Locale.getDefault();
		// Every term must appear, ignoring case in the default locale, in the title and subtitle
		// joined by a space. For example, the terms "amber" and "i-70" match only if both
		// substrings occur. An empty term list matches every alert.
		String text = (this.getTitle() + " " + this.getSubtitle()).toLowerCase(loc);
		
		for (String s : searchTerms)
		{
			if (!text.contains(s.toLowerCase(loc)))
				return false;
		}
		
		return true;
	}
	
	
	@Override
	public int getListItemIconDrawableResourceId()
	{
		return 0;
	}
	
	
	@Override
	public int getTitleTextColorResourceId()
	{
		return 0;
	}

	@Override
	public int getSubtitleTextColorResourceId()
	{
		return 0;
	}
	
	@Override
	public Intent getDetailActivityIntent(Context context)
	{
		HTMLContentProvider htmlContentProvider = new HTMLContentProvider(context);
		htmlContentProvider.getReportHTMLFromReporter(this);
		return null;
	}
	
	/**
	 * Get the template file name for the report
	 */
	@Override
	public String getTemplateFileNameForReport()
	{
		return "EmergencyAlertDetailViewTemplate.html";
	}

	/**
	 * Populate the replacements for the report
	 */
	@Override
	public Collection<ReplacementSpec> getReplacementsForReport(Context context)
	{
		List<ReplacementSpec> replacements = 
				new ArrayList<ReplacementSpec>(3);

		CL_Alert a = getAlertData();
		// Without alert data the returned collection is empty.
		if (a != null)
		{
			replacements.add(new ReplacementSpec("{{Title}}", a.getTitleHTML()));
			replacements.add(new ReplacementSpec("{{Description}}", a.getDescriptionHTML()));

			String imagesHTML = getAlertImagesHTML(context, "emergencyAlertImage");
			replacements.add(new ReplacementSpec("{{AlertImage}}", imagesHTML));
		}

		return replacements;
	}
	

}
