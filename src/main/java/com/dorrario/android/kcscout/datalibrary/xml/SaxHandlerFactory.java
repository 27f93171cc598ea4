/*
 * Supplies the SAX handler that a base consumer hands each new parse thread for its downloaded
 * data.
 */
package com.dorrario.android.kcscout.datalibrary.xml;

import org.xml.sax.helpers.DefaultHandler;

public interface SaxHandlerFactory {

	public DefaultHandler createHandler();
}
