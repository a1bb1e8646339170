/*
 * Base for parsers of a remote XML document: the constructor stores the URL, and subclasses
 * implement startParsing. getXMLParser opens that URL as a pull parser in the given encoding. Any
 * failure, from a malformed URL to an unreachable host or parser setup, returns null, so callers
 * must check the result.
 */
package com.evsario.corelib.util;

import java.io.InputStream;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import unnamed.StringDecryptor;

public abstract class XMLParser {
	private String url;
	
	public abstract void startParsing();

	public XMLParser(String url) {
		this.url = url;
	}
	
	//Returns Pull Parser
	public XmlPullParser getXMLParser(String encoding) {
		XmlPullParser parser = null;
		 try {
			 URL sourceUrl = new URL(url);
	         InputStream is = sourceUrl.openStream();
	         XmlPullParserFactory pullParserFactory;
	         pullParserFactory = XmlPullParserFactory.newInstance();
	         parser = pullParserFactory.newPullParser();
	         parser.setInput(is, encoding);
		 } catch (Exception e) {
			 StringDecryptor.decryptBytesVariant07(1004766242, 1393327163, -724092105, new byte[]{});
			 e.getMessage();
			 return null;
		 }
		return parser;
	}
}
