package com.dorrario.android.kcscout.datalibrary.xml;

import android.content.Context;
import android.util.Log;

import com.dorrario.android.kcscout.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * This class manages downloading and caching of XML-formatted data from a URL. Each XML data set is
 * associated with a particular XMLDataConsumer object, which can be an activity, a widget, etc.
 * 
 * This class maintains a single thread that checks for new XMLDataConsumer objects and then
 * polls each consumer periodically to determine if a new data set needs fetching.
 * 
 * Another thread is spawned in the background whenever new data becomes available. This thread
 * parses the raw XML data (typically itself downloaded from a remote URL) into the appropriate
 * objects for the given consumer. Upon completion, the consumer is notified.
 * 
 * A polling interval of 60 seconds is used for checking for expired cache data.
 */
public class XMLDataProvider implements Runnable {
	private static final String LOGTAG = "atmsapp.XML";
	private static final String CACHE_FILE_PREFIX = "XMLDataProvider_cache_";
	private static final String HEADER_ETAG = "ETag";
	private static final String HEADER_IF_NONE_MATCH = "If-None-Match";

	/**
	 * Null until createInstance runs. Consumers and parse threads call getInstance, so it must be
	 * created first.
	 */
	private static XMLDataProvider instance;
	
	private final Context context;
	/**
	 * Keyed by getName, so a consumer with the same name replaces the earlier one.
	 */
	private final Map<String, XMLDataConsumer> consumers;
	/**
	 * Consumers wait here until the polling thread moves them into consumers, so addConsumer never
	 * waits on a download.
	 */
	private final Queue<XMLDataConsumer> newConsumers;
	/**
	 * A Hashtable, since parse threads write to it from their own threads.
	 */
	private final Map<String,Long> parseTimes;
	private final Map<String,String> etagForURL;
	private volatile boolean runFlag;
	private volatile Thread thread;
	/**
	 * Raised before each download and lowered on failure, on not-modified, or when the resulting
	 * parse thread ends. Held between 0 and 127.
	 */
	private byte downloadCount;

	private XMLDataProvider(Context context) {
		this.context = context;
		consumers = new ConcurrentHashMap<String,XMLDataConsumer>();
		newConsumers = new ConcurrentLinkedQueue<XMLDataConsumer>();
		parseTimes = new Hashtable<String,Long>();
		etagForURL = new ConcurrentHashMap<String,String>();
		runFlag = false;
		thread = new Thread(this,"XMLDataProvider");
		downloadCount = 0;
	}
	
	public synchronized static XMLDataProvider getInstance(){
		return instance;
	}

	public synchronized static void createInstance(Context context) {
		// Each call builds a fresh provider; startProvider must then be called on it.
		instance = new XMLDataProvider(context);
	}

	/**
	 * Adds a new consumer to the consumers list synchronously. Periodic notifications are done on a
	 * polling basis in the service thread.
	 */
	public synchronized void addConsumer(XMLDataConsumer consumer) {
		newConsumers.add(consumer);

		// wake the polling thread to deal with the new consumer
		notify();
	}

	/**
	 * Removes the consumer from the consumers list. Used by a consumer if it becomes
	 * unavailable.
	 */
	public void removeConsumer(XMLDataConsumer consumer) {
		// Takes effect at once. A consumer still waiting in newConsumers is moved into consumers
		// on the next poll anyway.
		consumers.remove(consumer.getName());
	}

	public synchronized void startProvider() {
		if (!runFlag) {
			runFlag = true;
			// runFlag keeps a second thread from starting while running. A thread runs only once,
			// so a stopped provider gets a new one, and the old one ends at its next check.
			if (thread.getState() != Thread.State.NEW)
				thread = new Thread(this,"XMLDataProvider");
			thread.start();
		}
	}

	public synchronized void stopProvider() {
		runFlag = false;
		notify();
	}
	
	protected synchronized void incrementCount(){
		if (downloadCount < Byte.MAX_VALUE)
			downloadCount++;
	}

	protected synchronized void decrementCount(){
		if (downloadCount > 0)
			downloadCount--;
	}

	@Override
	public void run() {
		while (runFlag && thread == Thread.currentThread()) {
			long start = System.currentTimeMillis();
			pollXMLData();
			try {
				// wait until at least 60 seconds has elapsed
				synchronized (this) {
					// Skip the wait if consumers arrived during the poll, so they are handled at
					// once. The check shares the lock with addConsumer's notify, so a wakeup
					// cannot slip in between the check and the wait.
					if (runFlag && newConsumers.isEmpty()) {
						long sleepDuration = start + 60000 - System.currentTimeMillis();
						// E.g. a poll that took 70 s gives -10000. The code then waits a full 60
						// s, because wait(0) would block until notify.
						if (sleepDuration <= 0)
							sleepDuration = 60000;
						wait(sleepDuration);
					}
				}
			} catch (InterruptedException e) {
			}
		}
	}

	private void pollXMLData() {
		pollXMLForNewConsumers();
		pollXMLForExpiredPeriodicData();
	}

	private void pollXMLForExpiredPeriodicData() {
		for (XMLDataConsumer consumer : consumers.values()) {
			// Stops partway through the list once stopProvider has run.
			if (!runFlag)
				break;
			pollXMLIfExpiredForConsumer(consumer);
		}
	}
	
	/**
	 * Replaces the host and path placeholders in the URL of the incoming consumer
	 * 
	 * @param consumer
	 *            consumer whose URL is to be modified
	 * @return URL string with placeholders filled in, or null if the consumer has no URL
	 */
	private String urlForConsumer(XMLDataConsumer consumer) {
		String url = consumer.getURL();
		if (url == null || url.length() == 0)
			return null;
		
		String dataProviderHost = context.getString(R.string.DataProvider_Host);
		if ((null != dataProviderHost) && (0 < dataProviderHost.length()))
		{
			url = url.replace("{{DataProvider_Host}}", dataProviderHost);
		}
		
		String dataProviderPath = context.getString(R.string.DataProvider_Path);
		if ((null != dataProviderPath) && (0 < dataProviderPath.length()))
		{
			url = url.replace("{{DataProvider_Path}}", dataProviderPath);
		}
		
		return url;
	}

	/**
	 * Generates a safe cache filename based on the consumer's URL
	 * 
	 * @param base
	 *            URL
	 * @return cache filename
	 */
	private static String cacheFileNameForUrl(String base) {
		StringBuilder filename = new StringBuilder();
		for (char ch : base.toCharArray()) {
			if (Character.isLetterOrDigit(ch))
				filename.append(ch);
			else
				filename.append('_');
		}

		return CACHE_FILE_PREFIX + filename.toString();
	}

	/**
	 * Returns true if a new parse thread was launched
	 * 
	 * @param consumer
	 * @return whether the update, if any, is a new parse thread
	 */
	private boolean pollXMLIfExpiredForConsumer(XMLDataConsumer consumer) {
		String consumerURL = consumer.getURL();
		String url = urlForConsumer(consumer);
		if (url == null)
			return false;
		
		String filename = cacheFileNameForUrl(url);
		if (filename == null)
			return false;

		File file = context.getFileStreamPath(filename);

		// The refresh interval is in seconds and the product is computed in int. E.g. 300 puts the
		// cutoff 300000 ms ago, and a file modified after that is reused.
		long minimumValidTime = System.currentTimeMillis() - (consumer.getRefreshInterval() * 1000);
		if (isCacheFileUsable(file, minimumValidTime)) {
			Log.v(LOGTAG, "Already up to date: filename " + filename + " for URL " + url);
		} else {
			try {
				if (download(url, filename)) {
					Log.d(LOGTAG, "Launching parse thread on downloaded file " + filename + " for regular consumer " + consumer.getName());
					// Passes the unsubstituted URL, so getHandler sees the same value as getURL.
					new XMLParseThread(consumerURL, file, consumer, context, parseTimes).start(); 
					return true;
				}
			} catch (NotModifiedException nme) {
				// A 304 means the cached file is still current. Touching it restarts the freshness
				// window without parsing again or notifying.
				file.setLastModified(System.currentTimeMillis());
			}
		}
		return false;
	}

	private void pollXMLForNewConsumers() {
		for (XMLDataConsumer consumer = newConsumers.poll(); consumer != null; consumer = newConsumers
				.poll()) {
			pollXMLForNewConsumer(consumer);
			// Added to the map only after its first fetch, so the periodic pass later in this
			// cycle finds a fresh file and skips it.
			consumers.put(consumer.getName(), consumer);
			if (!runFlag)
				break;
		}
	}

	private void pollXMLForNewConsumer(XMLDataConsumer consumer) {
		String url = urlForConsumer(consumer);
		if (url == null)
			return;
		String filename = cacheFileNameForUrl(url);
		Log.d(LOGTAG, "New consumer \"" + consumer.getName() + "\" for " + url);

		if (filename == null || url == null)
			return;
		
		// When no parse thread was started (fresh cache, 304 or failed download), the consumer is
		// notified at once with the cache filename. After a failure that file may not exist.
		if (!pollXMLIfExpiredForConsumer(consumer)){
			Log.d(LOGTAG, "Existing data is valid for " + url);
			consumer.asynchRefresh(filename);
		}
	}

	private boolean isCacheFileUsable(File file, long minimumValidTime) {
		return file.exists() && file.lastModified() >= minimumValidTime;
	}
	
	private boolean download(String urlString, String cacheFileName) throws NotModifiedException {
		Log.d(LOGTAG, "Starting download of " + urlString + " to " + cacheFileName);
		long startTime = System.currentTimeMillis();
		try {
			incrementCount();
			URL url = new URL(urlString);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setUseCaches(false);
			String etag = etagForURL.get(urlString);
			if ((etag != null) && (0 < etag.length())) {
				try {
					File localFile = context.getFileStreamPath(cacheFileName);
					if (localFile.exists())
					{
						if ((null != etag) && (0 < etag.length()))
						{
							conn.setRequestProperty(HEADER_IF_NONE_MATCH, etag);
						}
					}
				} catch (Exception e) {
					Log.d(LOGTAG,"Unable to use Conditional GET for URL " + urlString, e);
				}
			}
			conn.connect();
			int responseCode = conn.getResponseCode();
			// Goes to the NotModifiedException handler below, which lowers the count and rethrows
			// so the caller can touch the file.
			if (responseCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
				Log.d(LOGTAG, "URL " + urlString + " has not changed");
				throw new NotModifiedException();
			}
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				is = conn.getInputStream();
				// Written beside the cache file and moved over it only once complete, so a failed
				// download leaves the cached data as it was.
				fos = context.openFileOutput(cacheFileName + ".part", Context.MODE_PRIVATE);
				byte[] buffer = new byte[4096];
				int read;
				// read returns -1 at end of stream, which ends the loop.
				while ((read = is.read(buffer)) > 0)
					fos.write(buffer, 0, read);
				// Any exception in this block drops the stored ETag, so the next request is
				// unconditional.
				String responseEtag = conn.getHeaderField(HEADER_ETAG);
				if ((responseEtag==null) || (responseEtag.length()<=0))
					etagForURL.remove(urlString);
				else
					etagForURL.put(urlString, responseEtag);
			} finally {
				if (fos != null)
					fos.close();
				if (is != null)
					is.close();
			}
			context.getFileStreamPath(cacheFileName + ".part").renameTo(context.getFileStreamPath(cacheFileName));
			long endTime = System.currentTimeMillis();
			Log.d(LOGTAG, "Downloaded file " + cacheFileName + " in " + (endTime - startTime) + " ms.");
			// The count stays raised on success; the parse thread lowers it when done.
			return true;
		} catch (NotModifiedException nme) {
			decrementCount();
			throw nme;
		} catch (Exception e) {
			etagForURL.remove(urlString);
			decrementCount();
			Log.d(LOGTAG, "Failed to download URL " + urlString, e);
			return false;
		}
	}

	/**
	 * Deletes all cached files, including any kml, kmz or xml files.
	 */
	public void deleteCacheFiles() {
		for (String filename : context.fileList()) {
			try {
				// Also matches any file ending in kml, kmz or xml, not only files with the cache
				// prefix.
				if (filename.startsWith(CACHE_FILE_PREFIX) || 
				   (filename.endsWith("kml") || filename.endsWith("kmz") || filename.endsWith("xml"))) 
				{
					context.deleteFile(filename);
					Log.d(LOGTAG, "Deleted cache file " + filename);
				}
			} catch (Exception e) {
				Log.e(LOGTAG, "Exception thrown while trying to delete file " + filename, e);
			}
		}
	}
	
	private class NotModifiedException extends Exception {
		private static final long serialVersionUID = 5595571488072545250L;
	}
}
