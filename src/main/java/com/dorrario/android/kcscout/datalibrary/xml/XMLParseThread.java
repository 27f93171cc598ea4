package com.dorrario.android.kcscout.datalibrary.xml;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.zip.ZipFile;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Helper thread for asynchronously parsing XML data.
 */
public class XMLParseThread extends Thread {
	private static final String LOGTAG = "atmsapp.XMLParseThread";
	private final DefaultHandler handler;
	private final File file;
	private final XMLDataConsumer consumer;
	private final Context context;
	private final Map<String,Long> parseTimes;
	

	/**
	 * Creates a parsing thread for asychronously parsing XML data
	 * 
	 * @param url URL passed to the consumer when obtaining its handler
	 * @param file file to be parsed
	 * @param consumer XMLDataConsumer that will receive a notification upon completion of parsing
	 * @param context context used to open the file
	 * @param parseTimes map to hold parse completion times
	 */
	public XMLParseThread(String url, File file, XMLDataConsumer consumer, Context context,Map<String,Long> parseTimes) {
		// The handler is obtained on the creating thread, not inside run.
		handler = consumer.getHandler(url);
		this.file = file;
		this.consumer = consumer;
		this.context = context;
		this.parseTimes = parseTimes;
	}

	@Override
	public void run() {
		try {
				long start = System.currentTimeMillis();

				ZipFile zf = null;
				InputStream is = null;
				if (isZipCompressedFile(file)) {
					// For a zip archive, only the first entry is parsed.
					zf = new ZipFile(file);
					is = zf.getInputStream(zf.entries().nextElement());
				} else {
					is = context.openFileInput(file.getName());
				}
				try {
					XmlUtil.parseXMLStream(handler, is);
				} finally {
					is.close();
					if (null != zf) {
						try {
							zf.close();
						} catch (Exception e) {
							Log.e(LOGTAG,	"Unable to close zip file " + file.getName()	+ ": " + e.getLocalizedMessage());
						}
					}
				}
				
				// Keyed by cache file name, not by URL.
				parseTimes.put(file.getName(), System.currentTimeMillis());
				consumer.asynchRefresh(file.getName());

				long d = System.currentTimeMillis() - start;

				Log.d(LOGTAG, "Parsed file " + file.getName() + " in " + d + " ms.");

		} catch (Exception e) {
			String message = e.getMessage();
			// A handler can stop with exactly this message (case ignored) and still have the
			// consumer notified. Any other failure leaves it without notification.
			if (message != null && message.equalsIgnoreCase("Out of season data.")) {
				consumer.asynchRefresh(file.getName());
			}
			Log.d(LOGTAG, "parseXML() failed on " + file.getName(), e);
		}

		// Runs after success or failure, matching the raise made for the download that produced
		// this file.
		XMLDataProvider.getInstance().decrementCount();
	}

	private boolean isZipCompressedFile(File file) {
		try {
			FileInputStream fis = context.openFileInput(file.getName());
			try {
				// A zip file starts with "PK" followed by bytes 3 and 4. A short file or a read
				// error counts as not zipped.
				return fis.read() == 'P' && fis.read() == 'K' && fis.read() == 3 && fis.read() == 4;
			} finally {
				fis.close();
			}
		} catch (Exception e) {
			return false;
		}
	}
}
