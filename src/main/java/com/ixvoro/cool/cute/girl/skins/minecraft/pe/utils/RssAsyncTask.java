/*
 * Fetches an RSS feed in the background and parses it into a list of RSSEntry, then reports back
 * through an IAsyncTask callback. doInBackground does the network and parsing work and records any
 * exception in a field. onPostExecute then reads that field on the UI thread to choose the
 * callback. AsyncTask runs the two steps in that order, so the exception written in the first is
 * visible in the second.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.inappertising.ads.utils.Close;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.interfaces.IAsyncTask;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.models.rss.RSSEntry;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.xml.sax.InputSource;

public class RssAsyncTask extends AsyncTask<Void, Void, List<RSSEntry>> {

    private Exception exception = null;
    private RSSParser parser;
    private URL url;
    private String urlStr;
    private IAsyncTask asyncTask;
    private Context context = null;

    /**
     * This constructor leaves urlStr and asyncTask unset; execution uses the values that only the
     * three-argument constructor supplies.
     */
    public RssAsyncTask() {}

    public RssAsyncTask(String urlStr, IAsyncTask asyncTask, Context context) {
        this.urlStr = urlStr;
        this.asyncTask = asyncTask;
        this.context = context;
    }


    @Override
    protected List<RSSEntry> doInBackground(Void... params) {
        List<RSSEntry> entries = null;
        InputStream is = null;
        try {
            parser = new RSSParser();
            url = new URL(urlStr);
            is = url.openStream();
            // entries stays null whenever any earlier step throws.
            entries = parser.parse(new InputSource(is));
        } catch (Exception e) {
            // Every exception, such as a malformed URL, an I/O error or a parse error, is kept
            // rather than rethrown, so the outcome is decided in onPostExecute.
            exception = e;
        } finally {
            Close.safeClose(is);
        }
        return entries;
    }

    @Override
    protected void onPostExecute(List<RSSEntry> entries) {
        // On success the parsed list goes to onLoadFinished, and any recorded exception sends the
        // failure path to onConnectionInternet.
        if (exception == null) {
            asyncTask.onLoadFinished(entries);
        } else {
            asyncTask.onConnectionInternet();
        }
    }
}
