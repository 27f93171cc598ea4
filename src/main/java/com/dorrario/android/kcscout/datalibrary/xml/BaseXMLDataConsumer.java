package com.dorrario.android.kcscout.datalibrary.xml;

import android.content.Context;
import android.content.res.Resources;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Base class for an XMLDataConsumer that handles consolidation of listeners into one provider.
 */
public class BaseXMLDataConsumer implements ManagedXMLDataConsumer {
	private final String url;
	private final int refreshInterval;
	private final int maxCacheAge;
	private SaxHandlerFactory handlerFactory;
	private Map<String, DataUpdateListener> listeners;
	private int useCount;
	private boolean pendingUpdate = false;
	
	/**
	 * Constructor for the base data consumer
	 * @param context application context
	 * @param urlId resource id for URL
	 * @param refreshIntervalId resource id for refresh interval (seconds)
	 * @param maxCacheAgeId resource id for maximum cache age
	 * @param handlerFactory SAX handler factory
	 */
	public BaseXMLDataConsumer(Context context, int urlId, 
			       int refreshIntervalId, 
			       int maxCacheAgeId, 
			       SaxHandlerFactory handlerFactory) {
		listeners = new ConcurrentHashMap<String, DataUpdateListener>();
		
		Resources r = context.getResources();
		url = r.getString(urlId);
		refreshInterval = r.getInteger(refreshIntervalId);
		maxCacheAge = r.getInteger(maxCacheAgeId);
		this.handlerFactory = handlerFactory;
		useCount = 0;
	}

	// /////////////////////////////////////////////
	// / implementation of ManagedXMLDataConsumer

	@Override
	public synchronized void addListener(DataUpdateListener listener) {
		// Listeners are keyed by class name. A second listener of the same class replaces the
		// first, and removing any instance of a class drops whichever one is registered.
		listeners.put(listener.getClass().getName(), listener);
		
		// Only the first listener registers this consumer with the provider. A later listener is
		// notified at once if data has already arrived, because the provider will not fetch again
		// just for it.
		if (listeners.size() == 1)
			XMLDataProvider.getInstance().addConsumer(this);
		else
			if (pendingUpdate)
				listener.onUpdate();
	}

	@Override
	public synchronized void removeListener(DataUpdateListener listener) {
		listeners.remove(listener.getClass().getName());
		if (listeners.isEmpty()) {
			XMLDataProvider.getInstance().removeConsumer(this);
			// Cleared so that after re-registration a new listener waits for fresh data instead of
			// being told old data is ready.
			pendingUpdate = false;
		}
	}

	// //////////////////////////////////////
	// / implementation of XMLDataConsumer

	@Override
	public synchronized void asynchRefresh(String filename) {
		// send notifications to any listeners
		for (DataUpdateListener listener : listeners.values())
			listener.onUpdate();
		// Set after notifying, so listeners added from now on get onUpdate at once from
		// addListener; both hold the lock, so a listener added meanwhile is not missed.
		pendingUpdate = true;
	}

	@Override
	public String getName() {
		return getClass().getName();
	}

	@Override
	public String getURL() {
		return url;
	}

	@Override
	public int getRefreshInterval() {
		return refreshInterval;
	}

	@Override
	public int getMaxCacheAge() {
		return maxCacheAge;
	}

	@Override
	public DefaultHandler getHandler(String url) {
		return handlerFactory.createHandler();
	}

	@Override
	public int getUseCount() {
		return useCount;
	}
	
	/**
	 * @param use whether to add (true) or remove (false) a user
	 * @return new total number of users
	 */
	@Override
	public int addUser(boolean use) {
		int before = useCount;
		if (use) {
			// The provider is attached on the 0-to-1 change and detached on the 1-to-0 change.
			// Removing at a count of 0 leaves it at 0.
			if (before == 0)
				XMLDataProvider.getInstance().addConsumer(this);
			useCount++;
		} else {
			if (before == 1)
				XMLDataProvider.getInstance().removeConsumer(this);
			if (useCount > 0)
				useCount--;
		}
		return useCount;
	}
}
