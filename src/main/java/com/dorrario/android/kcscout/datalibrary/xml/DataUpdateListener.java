package com.dorrario.android.kcscout.datalibrary.xml;

/**
 * Provides a callback for a ManagedXMLDataConsumer when an update occurs.
 */
public interface DataUpdateListener {
	/**
	 * Callback for a ManagedXMLDataConsumer to indicate that an update of data has occurred.
	 */
	public void onUpdate();
}
