/*
 * Builds report HTML by loading a template text file from the app's assets and replacing literal
 * placeholder patterns with values. An HTMLReporter supplies both the asset name and the
 * replacements. The context given at construction is used to open assets and is also passed to the
 * reporter. A template that cannot be loaded is logged and yields null.
 */
package com.dorrario.android.kcscout.datalibrary.html;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collection;

public class HTMLContentProvider {
	private static final String LOGTAG = "atmsapp.HTMLContentProv";
	
	private final Context context;
	
	public HTMLContentProvider(Context context) {
		this.context = context;
	}
	
	public String getReportHTML(Uri dataUri, String command) {
		Log.d(LOGTAG, "Unable to find HTML reporter for " + dataUri.toString());
		return null;
	}

	/**
	 * Java evaluates arguments left to right, so the reporter is asked for its template name and
	 * then its replacements, both before any asset is read.
	 */
	public String getReportHTMLFromReporter(HTMLReporter reporter) {
		return generateReportHTMLFromTemplateFile(
				reporter.getTemplateFileNameForReport(),
				reporter.getReplacementsForReport(this.context));
	}

	public String generateReportHTMLFromTemplateFile(String templateFileName, Collection<ReplacementSpec> replacements) {
		String template = loadTemplateFile(this.context, templateFileName);
		if(template == null) {
			Log.d(LOGTAG, "Unable to load template " + templateFileName);
			return null;
		}
		return generateReportHTMLFromTemplateString(template, replacements);
	}

	public static String generateReportHTMLFromTemplateString(String template, Collection<ReplacementSpec> replacements) {
		if(replacements != null) {
			for(ReplacementSpec spec : replacements) {
				// if spec.replacement is null then "N/A" is used.
				String replacement = spec.getReplacement();
				if(replacement == null) {
					replacement = "N/A";
				}
				// String.replace swaps every literal occurrence, not a regex, and specs run in
				// collection order, so if one replacement text contains a later spec's pattern,
				// that text is replaced too.
				template = template.replace(spec.getPattern(), replacement);
			}
		}
		return template;
	}

	public static String loadTemplateFile(Context context, String templateFileName) {
		StringBuilder template = new StringBuilder();
		AssetManager assetManager = context.getAssets();
		BufferedReader templateReader;
		try {
			templateReader = new BufferedReader(new InputStreamReader(assetManager.open(templateFileName)), 8192);
			
			// read the file
			String line = templateReader.readLine();
			while(line != null) {
				// readLine strips line endings and none are added back, so the lines "a" and "b"
				// become "ab".
				template.append(line);
				line = templateReader.readLine();
			}
			templateReader.close();
		} catch (IOException e) {
			// On failure null is returned, not the text read so far.
			Log.d(LOGTAG, "Error loading html file.", e);
			return null;
		}
		return template.toString();
	}
}
