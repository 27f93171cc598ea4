package com.dorrario.android.kcscout.datalibrary.xml;

/**
 * Interface for an XMLDataConsumer that listeners can register with.
 */
public interface ManagedXMLDataConsumer extends XMLDataConsumer {
	/**
	 * Adds a new listener
	 * @param listener interface to provide callback
	 */
	public void addListener(DataUpdateListener listener);
	
	/**
	 * Removes a listener
	 * @param listener interface that provided callback
	 */
	public void removeListener(DataUpdateListener listener);
	
	/**
	 * Gets the number of users currently using this consumer
	 * @return number of users
	 */
	public int getUseCount();
	
	
	/**
	 * Increment/decrement this consumer's user count.
	 * @param use Indicates whether to increment (true) or decrement (false) the user count 
	 * @return new number of users
	 */
	public int addUser(boolean use);
}
