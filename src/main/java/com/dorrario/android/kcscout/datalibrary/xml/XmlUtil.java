package com.dorrario.android.kcscout.datalibrary.xml;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Miscellaneous SAX parsing methods.
 */
public class XmlUtil {
	private static final String LOGTAG = "atmsapp.XmlUtil";

	private static final String[][] XML_ESCAPE_TAGS = { { "&lt;", "<" }, { "&gt;", ">" },
			{ "&quot;", "\"" }, { "&apos;", "'" }, { "&amp;", "&" } };

	/**
	 * Replaces XML-encoded entities with the decoded character
	 */
	public static String unEscapeXml(String string) {
		// "&amp;" is replaced last, so "&amp;lt;" ends up as "&lt;" rather than "<".
		for (int i = 0; i < XML_ESCAPE_TAGS.length; i++)
			string = string.replace(XML_ESCAPE_TAGS[i][0], XML_ESCAPE_TAGS[i][1]);
		return string;
	}

	/**
	 * Parses the input stream using the given handler. ISO-8859-1 character set is assumed here.
	 * @param handler parser
	 * @param is input stream
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 */
	public static void parseXMLStream(DefaultHandler handler, InputStream is)
			throws ParserConfigurationException, SAXException, IOException {
		// Every file parsed through this method uses this fixed encoding.
		parseXMLStreamUsingEncoding("iso-8859-1", handler, is);
	}

	/**
	 * Parses the input stream using the given handler. If an encoding is given, it is set on the
	 * input source.
	 * 
	 * @param encoding character encoding, or null to leave it unset
	 * @param handler SAX parser
	 * @param is input stream
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 */
	public static void parseXMLStreamUsingEncoding(String encoding, DefaultHandler handler, InputStream is) 
			throws ParserConfigurationException, SAXException, IOException {
		try {
			final InputSource input = new InputSource(is);
			if (encoding != null)
				input.setEncoding(encoding);
			final SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			final SAXParser parser = factory.newSAXParser();
			final XMLReader reader = parser.getXMLReader();
			// do not resolve external entities in downloaded data
			try {
				// If either feature is rejected, the failure is logged and parsing goes on with
				// the parser's defaults.
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				Log.d(LOGTAG, "Unable to disable external entities", e);
			}
			reader.setContentHandler(handler);
			// Parses on the calling thread, so all handler callbacks finish before this returns.
			reader.parse(input);
		} catch (SAXException e) {
			Log.d(LOGTAG, "SAX parser exception", e);
			// Logged here and rethrown, so callers still see the SAX error.
			throw e;
		}
	}
	
	/**
	 * Static methods only, so it cannot be instantiated.
	 */
	private XmlUtil() {}
}
