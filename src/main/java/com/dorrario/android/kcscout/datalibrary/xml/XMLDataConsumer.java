package com.dorrario.android.kcscout.datalibrary.xml;

import org.xml.sax.helpers.DefaultHandler;

/**
 * This interface defines the set of properties that an object must implement in order to be an
 * XMLDataProvider consumer. The XMLDataProvider uses these methods to determine if objects need to
 * have updated data downloaded, plus the callback that should be notified upon download
 * completeness.
 */
public interface XMLDataConsumer {
	/**
	 * Gets this consumer's name
	 * @return cannot be null
	 */
	public String getName();

	/**
	 * May contain {{DataProvider_Host}} and {{DataProvider_Path}} placeholders, which the provider
	 * fills in. A null or empty value makes the provider skip this consumer. This raw value is
	 * also what getHandler receives.
	 */
	public String getURL();

	/**
	 * Gets the freshness interval for refresh (in seconds)
	 */
	public int getRefreshInterval();

	/**
	 * Gets the maximum age for cached data
	 */
	public int getMaxCacheAge();

	/**
	 * Gets the appropriate SAX XML handler that consumes the downloaded data. The consumer's URL
	 * (see getURL) is provided in case the handler needs it.
	 */
	public DefaultHandler getHandler(String url);
	
	/**
	 * Called with the name of the cache file when its data is ready: after a parse, or at once for
	 * a new consumer whose cached data is kept
	 */
	public void asynchRefresh(String filename);
}
