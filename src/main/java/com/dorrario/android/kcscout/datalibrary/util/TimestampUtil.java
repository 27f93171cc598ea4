package com.dorrario.android.kcscout.datalibrary.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats the feed timestamps for display.
 */
public class TimestampUtil {

	/**
	 * The feeds give local times such as "2025-06-02T07:15:00". Any text after the seconds (a
	 * fraction or an offset) is ignored.
	 */
	private static final String FEED_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

	/**
	 * Formats a feed timestamp such as "2025-06-02T07:15:00" as "Jun 2, 2025 7:15 AM", or as
	 * "Jun 2, 2025 7:15:00 AM" when includeSeconds is true. The wall time is kept as given; no
	 * time zone is applied. Text that does not start with a feed timestamp, such as an already
	 * formatted value, is returned unchanged. Null gives "".
	 */
	public static String format(String raw, boolean includeSeconds) {
		if (raw == null)
			return "";
		// Both sides use UTC only so that no daylight saving shift or gap touches the wall time.
		SimpleDateFormat parser = new SimpleDateFormat(FEED_PATTERN, Locale.US);
		parser.setLenient(false);
		parser.setTimeZone(TimeZone.getTimeZone("UTC"));
		SimpleDateFormat formatter = new SimpleDateFormat(
				includeSeconds ? "MMM d, yyyy h:mm:ss a" : "MMM d, yyyy h:mm a", Locale.US);
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			Date date = parser.parse(raw.trim());
			return formatter.format(date);
		} catch (ParseException e) {
			return raw;
		}
	}

	/**
	 * Static methods only, so it cannot be instantiated.
	 */
	private TimestampUtil() {}
}
