/*
 * Turns an RSS document into a list of RSSEntry objects in one SAX pass. The anonymous handler
 * keeps the entry being built and a text buffer between callbacks. Start tags clear the buffer and
 * open an entry on item. Character events fill the buffer. End tags copy the trimmed text into the
 * open entry, and closing an item appends it to the result.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.utils;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.models.rss.RSSEntry;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Reads the item elements of an RSS 2.0 feed (title, link, description, pubDate) with SAX. A feed
 * that is not well-formed XML makes parse throw a SAXException.
 */
public class RSSParser {

    /**
     * Built once in the constructor and reused by every parse call on this instance.
     */
    private SAXParser parser;

    public RSSParser() throws ParserConfigurationException, SAXException {
        parser = SAXParserFactory.newInstance().newSAXParser();
    }

    public List<RSSEntry> parse(InputSource source) throws SAXException, IOException {
        final List<RSSEntry> entries = new ArrayList<>();
        parser.parse(source, new DefaultHandler() {
            // Non-null only between an item start tag and its end tag, so the channel's own title
            // and link are skipped by the check in endElement.
            private RSSEntry entry;
            private StringBuilder text = new StringBuilder();

            @Override
            public void startElement(String uri, String localName, String qName, Attributes attributes) {
                if (qName.equals("item")) {
                    entry = new RSSEntry();
                }
                // Cleared at every start tag, so at the end of title in <item><title>Foo</title>
                // the buffer holds only "Foo", not text from earlier elements.
                text.setLength(0);
            }

            @Override
            public void characters(char[] ch, int start, int length) {
                text.append(ch, start, length);
            }

            @Override
            public void endElement(String uri, String localName, String qName) {
                if (entry == null) {
                    return;
                }
                // Trimming turns "\n  Foo  \n" into "Foo".
                String value = text.toString().trim();
                if (qName.equals("item")) {
                    // Entries are added in document order; nulling the entry ignores tags between
                    // items.
                    entries.add(entry);
                    entry = null;
                } else if (qName.equals("title")) {
                    entry.setTitle(value);
                } else if (qName.equals("link")) {
                    entry.setLink(value);
                } else if (qName.equals("description")) {
                    entry.setDescription(value);
                } else if (qName.equals("pubDate")) {
                    entry.setPubDate(value);
                }
            }
        });
        return entries;
    }
}
