package com.dorrario.android.kcscout.datalibrary.util;

import android.text.Html;

/**
 * Turns the HTML fragments of the alert feeds into text for list titles and subtitles.
 */
public class HtmlUtil {

	/**
	 * Returns the text of an HTML fragment, with tags dropped, entities decoded and leading and
	 * trailing whitespace trimmed. Null gives "".
	 */
	public static String plainTextFromHtml(String html) {
		if (html == null)
			return "";
		return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim();
	}

	/**
	 * Static methods only, so it cannot be instantiated.
	 */
	private HtmlUtil() {}
}
