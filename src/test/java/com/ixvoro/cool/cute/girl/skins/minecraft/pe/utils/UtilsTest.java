/*
 * Tests the ad and analytics helpers and two network tasks. The fullscreen ad calls go through the
 * SDKManager and Interstitial classes under stubs, whose preload reports ready through the
 * listener and whose show only logs. The network tests run a loopback HttpServer and poll from the
 * test thread with waitFor. Any server a test starts is stopped afterwards.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.inappertising.ads.ad.AdParameters;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.R;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.analytics.AnalyticsHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @After
    public void stopServer() {
        // The ad and parameter tests never start a server, so the field can be null here.
        if (server != null) {
            server.stop(0);
        }
    }

    private void serve(int port) throws Exception {
        // requestTaskStoresCatalogBody binds port 80. The other tests pass 0 and read the chosen
        // port back from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.start();
    }

    private void redirect(String path, String location) {
        server.createContext(path, exchange -> {
            exchange.getResponseHeaders().add("Location", location);
            // A 302 with length -1 sends no body. close then ends the exchange, so the client sees
            // only the Location header.
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        // The deadline is 5000 ms, checked every 20 ms. On timeout waitFor returns quietly and
        // lets the following assertion report the failure.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    @Test
    public void fullscreenAdIsReadyAfterPreloadAndAfterShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // In the SDKManager shown here, preloading calls the listener's onAdReady synchronously,
        // so isReady must already be true on the next line.
        SDKUtils.preloadFullscreenAd(activity);
        assertTrue(SDKUtils.isReady());
        SDKUtils.showFullscreenAd();
        // Showing writes exactly one log entry under "SDKManager". The ad must still count as
        // ready afterwards.
        assertEquals(1, ShadowLog.getLogsForTag("SDKManager").size());
        assertTrue(SDKUtils.isReady());
    }

    @Test
    public void adParamsAndAnalyticsParamsCarryPlacementsAndResources() {
        AdParameters banner = DeviceUtils.getAdParams(context);
        AdParameters fullscreen = DeviceUtils.getAdFullscreenParams(context);
        // The banner and fullscreen parameters differ in placement key, "r_game" versus "ir_game".
        assertEquals("r_game", banner.getPlacementKey());
        assertEquals("ir_game", fullscreen.getPlacementKey());

        Map<String, String> base = AnalyticsHelper.constructParams(context);
        // The base map holds exactly five keys: aff, pub, app, market and created_date, each read
        // from a string resource.
        assertEquals(5, base.size());
        assertEquals(context.getString(R.string.aff_id), base.get("aff"));
        assertEquals(context.getString(R.string.user_id), base.get("pub"));
        assertEquals(context.getString(R.string.app_key), base.get("app"));
        assertEquals(context.getString(R.string.market), base.get("market"));
        assertEquals(context.getString(R.string.created_date), base.get("created_date"));

        Map<String, String> withPlacement = AnalyticsHelper.constructParams(context, fullscreen);
        // remove returns the placement value and drops it, so the equality check proves that
        // passing parameters adds exactly the placement key.
        assertEquals("ir_game", withPlacement.remove("placement"));
        assertEquals(base, withPlacement);

        Map<String, String> appWall = AnalyticsHelper.constructParamsAppWall(context);
        // In the same way, the app-wall variant adds only request_type=appwall to the base map.
        assertEquals("appwall", appWall.remove("request_type"));
        assertEquals(base, appWall);
    }

    @Test
    public void requestTaskStoresCatalogBody() throws Exception {
        final String body = "{\"apps\":[{\"package\":\"com.example.game\"}]}";
        serve(80);
        server.createContext("/cb2/minecraft.json", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        // The task runs in the background and stores the body in the static RequestTask.result,
        // which the test thread polls.
        new RequestTask(context).execute();
        waitFor(() -> body.equals(RequestTask.result));
        assertEquals(body, RequestTask.result);
    }

    @Test
    public void redirectUrlFollowsChainToMarketLink() throws Exception {
        serve(0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        redirect("/a", base + "/b");
        // The chain is /a to /b to a market: link. The resulting URL must be that market link, not
        // a hop in between.
        redirect("/b", "market://details?id=com.example.game");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RedirectURL redirectURL = new RedirectURL();
        redirectURL.exec(activity, base + "/a");
        waitFor(() -> "market://details?id=com.example.game".equals(redirectURL.getResultUrl()));
        assertEquals("market://details?id=com.example.game", redirectURL.getResultUrl());
        // The worker ends by posting to the main thread; run that post.
        waitFor(() -> !ShadowLooper.shadowMainLooper().isIdle());
        shadowOf(Looper.getMainLooper()).idle();
    }

    // A hop that answers without Location ends the chain; the last URL reached is kept.
    @Test
    public void redirectUrlKeepsLastHopWhenChainEndsWithoutMarketLink() throws Exception {
        serve(0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        redirect("/a", base + "/page");
        server.createContext("/page", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RedirectURL redirectURL = new RedirectURL();
        redirectURL.exec(activity, base + "/a");
        // Here the main-thread post is awaited and run before the check, since the last hop,
        // /page, answers 200 with no Location.
        waitFor(() -> !ShadowLooper.shadowMainLooper().isIdle());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(base + "/page", redirectURL.getResultUrl());
    }
}
