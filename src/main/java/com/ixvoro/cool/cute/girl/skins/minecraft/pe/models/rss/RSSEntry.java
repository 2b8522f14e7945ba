/*
 * Plain holder for the four text fields of one RSS item; RSSParser creates it at an item start tag
 * and fills each field as the matching closing tag is read, so any field the item lacks stays
 * null.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.models.rss;

/**
 * One item of an RSS feed, filled in by RSSParser.
 */
public class RSSEntry {
    private String title;
    private String link;
    private String description;
    private String pubDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }
}
