package alrira.com.mdm.handler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import alrira.com.mdm.bo.Feed;

/**
 * SAX handler for the blog feed: collects every RSS &lt;item&gt; (or Atom &lt;entry&gt;) into a Feed
 * with its title, link and publish date. One shared instance parses and is read afterwards
 * (BloggerActivity), so each parse starts a fresh list.
 */
public class BlogHandler extends DefaultHandler {

	/**
	 * Created on first use; getInstance is synchronized so two threads cannot create two
	 * instances.
	 */
	private static BlogHandler instance;

	private ArrayList<Feed> feeds = new ArrayList<Feed>();
	private Feed current;
	private StringBuilder text = new StringBuilder();

	public static synchronized BlogHandler getInstance() {
		if (instance == null) {
			instance = new BlogHandler();
		}
		return instance;
	}

	public ArrayList<Feed> getFeeds() {
		return feeds;
	}

	@Override
	public void startDocument() {
		// A new list per document, so a list handed out by getFeeds for an earlier parse is not
		// changed.
		feeds = new ArrayList<Feed>();
		current = null;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		String name = name(localName, qName);
		// Cleared at every start tag, so a value holds only text after the element's last child
		// opened.
		text.setLength(0);
		if (name.equals("item") || name.equals("entry")) {
			current = new Feed();
		} else if (current != null && name.equals("link")) {
			// Atom gives the page in the href of the rel="alternate" (or rel-less) link.
			String href = attributes.getValue("href");
			String rel = attributes.getValue("rel");
			if (href != null && (rel == null || rel.equals("alternate"))) {
				current.setLink(href.trim());
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String name = name(localName, qName);
		// Elements outside an item or entry, such as the channel's own title and link, are
		// ignored.
		if (current == null) {
			return;
		}
		String value = text.toString().trim();
		if (name.equals("item") || name.equals("entry")) {
			feeds.add(current);
			current = null;
		} else if (name.equals("title")) {
			current.setTitle(value);
		} else if (name.equals("link") && value.length() > 0) {
			current.setLink(value);
		} else if (name.equals("published") || name.equals("pubDate")) {
			current.setPublished(isoDate(value));
		} else if (name.equals("updated") && current.getPublished().length() == 0) {
			current.setPublished(value);
		}
		text.setLength(0);
	}

	private static String name(String localName, String qName) {
		if (localName != null && localName.length() > 0) {
			return localName;
		}
		// With no prefix indexOf gives -1 and the whole name is kept; "atom:link" becomes "link".
		return qName.substring(qName.indexOf(':') + 1);
	}

	/** RSS dates ("Fri, 05 Apr 2013 10:00:00 +0000") become "2013-04-05T10:00:00" like Atom's. */
	private static String isoDate(String value) {
		try {
			// Locale.US so English day and month names parse whatever the device language.
			Date date = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).parse(value);
			return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(date);
		} catch (ParseException e) {
			// Dates that are not in RSS form, such as Atom's, are kept unchanged.
			return value;
		}
	}
}
