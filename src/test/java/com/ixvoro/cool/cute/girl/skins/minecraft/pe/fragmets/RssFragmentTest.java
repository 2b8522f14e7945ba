/*
 * Checks that RssFragment loads an RSS feed over HTTP into its list, opens a tapped entry's link,
 * handles being offline or a failed load, and that RSSParser reads a feed directly. Before each
 * test a loopback HttpServer starts on a free port and serves FEED at /feed.xml, and it is stopped
 * after the test. The url field holds the address the tests hand to the fragment. The UI tests
 * attach the fragment with show(), then wait with a bounded poll that keeps idling the main
 * looper, so results posted there reach the views.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.fragmets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.R;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.models.rss.RSSEntry;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.utils.RSSParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RssFragmentTest {

    /**
     * There are three items in document order. The second has its description in a CDATA block
     * that holds markup, and the third has no description, so the parser and list must cope with a
     * missing field.
     */
    private static final String FEED = "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel>"
            + "<title>Skins news</title><link>http://127.0.0.1/</link>"
            + "<item><title>First</title><link>http://127.0.0.1/1</link><description>One</description>"
            + "<pubDate>Mon, 01 Jan 2024 10:00:00 GMT</pubDate></item>"
            + "<item><title>Second</title><link>http://127.0.0.1/2</link><description><![CDATA[<b>Two</b>]]></description>"
            + "<pubDate>Tue, 02 Jan 2024 10:00:00 GMT</pubDate></item>"
            + "<item><title>Third</title><link>http://127.0.0.1/3</link>"
            + "<pubDate>Wed, 03 Jan 2024 10:00:00 GMT</pubDate></item>"
            + "</channel></rss>";

    private HttpServer server;
    private String url;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port, so parallel runs do not clash. A backlog of 0
        // asks for the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler ignores the request and always returns the whole feed with status 200.
        server.createContext("/feed.xml", exchange -> {
            byte[] body = FEED.getBytes(StandardCharsets.UTF_8);
            // Passing body.length sends a fixed Content-Length. The try-with-resources close then
            // ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The port is read back from the bound address because it is only known after create.
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/feed.xml";
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    private static RssFragment show(AppCompatActivity activity, String url) {
        RssFragment fragment = RssFragment.newInstance(url);
        // commitNow runs the transaction synchronously, so fragment.getView() is usable as soon as
        // show returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Waits (bounded) for the feed's AsyncTask to fill the list. */
    private static ListView waitForEntries(RssFragment fragment) throws InterruptedException {
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        // The poll is bounded at 500 rounds of 10 ms, about 5 s, and stops as soon as the adapter
        // has any entry. It does not fail on timeout; the caller's assertions report an empty
        // list.
        for (int i = 0; i < 500 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(10);
            // Idling the main looper runs whatever the background load posted to the main thread,
            // which is where the adapter is filled.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    @Test
    public void listsFeedEntriesAndTapOpensEntryLink() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RssFragment fragment = show(activity, url);
        ListView list = waitForEntries(fragment);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("First", ((RSSEntry) list.getAdapter().getItem(0)).getTitle());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.refresh).getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.progressBar).getVisibility());

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // The shadow records the intents the activity started, and this one is the first started
        // since setup.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://127.0.0.1/2", intent.getDataString());
    }

    @Test
    public void offlineShowsMessageAndRefreshLoadsOnceOnline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so the same object can be restored after the offline
        // part.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network is what the fragment must treat as offline: the message is shown
        // and refresh is hidden before any load.
        shadowOf(cm).setActiveNetworkInfo(null);
        RssFragment fragment = show(Robolectric.buildActivity(AppCompatActivity.class).setup().get(), url);
        View message = fragment.getView().findViewById(R.id.Message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.refresh).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        // onRefresh is called directly. The message must be hidden synchronously, before the
        // reload finishes, because visibility is checked before waiting.
        fragment.onRefresh();
        assertEquals(View.GONE, message.getVisibility());
        assertEquals(3, waitForEntries(fragment).getAdapter().getCount());

        // A load that fails while online shows the message too.
        fragment = show(Robolectric.buildActivity(AppCompatActivity.class).setup().get(), url.replace("feed.xml", "missing"));
        message = fragment.getView().findViewById(R.id.Message);
        // This loop polls on the message becoming visible instead of on list entries, since a
        // failed load adds none. It uses the same 5 s bound.
        for (int i = 0; i < 500 && message.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void parserReadsItemsInOrderAndRejectsBrokenFeed() throws Exception {
        // The parser is fed the string directly, with no network or fragment involved. Entries
        // must keep feed order.
        List<RSSEntry> entries = new RSSParser().parse(new InputSource(new StringReader(FEED)));
        assertEquals(3, entries.size());
        assertEquals("Second", entries.get(1).getTitle());
        assertEquals("http://127.0.0.1/3", entries.get(2).getLink());
        // pubDate is expected back as the raw text, not reformatted.
        assertEquals("Mon, 01 Jan 2024 10:00:00 GMT", entries.get(0).getPubDate());

        try {
            // The title element is closed by </item>, which makes the XML malformed. The parser
            // must let the SAXException through rather than return a partial list.
            new RSSParser().parse(new InputSource(new StringReader("<rss><channel><item><title>x</item>")));
            fail("a broken feed must throw");
        } catch (SAXException expected) {
        }
    }
}
