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
	 * Gets the appropriate SAX XML handler that consumes the downloaded data. Filename is provided
	 * in case the handler needs it.
	 */
	public DefaultHandler getHandler(String filename);
	
	/**
	 * Called when data has been downloaded and parsed from the given URL
	 */
	public void asynchRefresh(String filename);
}
