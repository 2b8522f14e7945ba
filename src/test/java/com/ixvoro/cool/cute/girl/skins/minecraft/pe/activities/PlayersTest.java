/*
 * Starts each player and web activity with a single string extra and checks through Robolectric
 * shadows what the activity loaded or played. It also checks which links VideoUtils treats as
 * YouTube links.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.VideoView;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.R;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.utils.VideoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest {
    private static final String CLIP = "https://media.skins.example/clip.mp4";
    private static final String TRAILER = "https://www.youtube.com/watch?v=aqz-KE-bpKQ";

    private static <T extends Activity> T open(Class<T> type, String key, String value) {
        // Builds the activity with an intent carrying one extra and runs it through setup so its
        // views are created.
        return Robolectric.buildActivity(type, new Intent().putExtra(key, value)).setup().get();
    }

    private static WebView webView(Activity activity) {
        return (WebView) activity.findViewById(R.id.webView);
    }

    @Test
    public void videoPlayerPlaysItsLink() {
        VideoPlayerActivity activity = open(VideoPlayerActivity.class, "videoLink", CLIP);
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.videoView));
        assertEquals(CLIP, video.getVideoURIString());
        // START means the activity called start() on the VideoView after setting the URI.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void youtubePlayerLoadsTheStoredLinkWithJavaScript() {
        WebView web = webView(open(YoutubePlayerActivity.class, "youtubeID", TRAILER));
        assertEquals(TRAILER, shadowOf(web).getLastLoadedUrl());
        // The trailer page is loaded by URL and needs JavaScript turned on in the WebView
        // settings.
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void webActivityShowsTheAssetPageOrThePolicy() {
        WebActivity page = open(WebActivity.class, "html", "guide.html");
        // The html extra is resolved against the app's asset folder.
        assertEquals("file:///android_asset/guide.html", shadowOf(webView(page)).getLastLoadedUrl());

        WebActivity policy = open(WebActivity.class, "type", "private");
        // The policy is loaded as an HTML string rather than a URL, with the app name from
        // resources placed in the text.
        String html = shadowOf(webView(policy)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<h1>Privacy Policy</h1>"));
        assertTrue(html.contains(policy.getString(R.string.app_name) + " Holdings"));
    }

    @Test
    public void youtubeLinksAreToldFromOthers() {
        assertTrue(VideoUtils.isYoutubeLink(TRAILER));
        assertTrue(VideoUtils.isYoutubeLink("https://youtu.be/aqz-KE-bpKQ"));
        // The clip's host media.skins.example is neither youtu.be nor youtube.com and does not end
        // in .youtube.com, so it is rejected.
        assertFalse(VideoUtils.isYoutubeLink(CLIP));
    }
}
