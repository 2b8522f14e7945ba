/*
 * Drives the music player three ways: through MediaPlayerActivity, through the broadcast actions
 * used by its notification buttons, and through a MusicPlayer built directly. Each check reads
 * which sound is loaded from the title metadata. setUp makes every shadowed data source last 700
 * ms and maps each asset file descriptor to the key "asset" plus its start offset, with a title
 * registered under that key. After each test the static player held by MusicPlayerHelper is
 * cleared by reflection. trackChanges counts onTrackChanged calls from players built with
 * player(). JUnit creates a new instance per test, so the count starts at 0 each time.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.widget.TextView;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.R;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.activities.MediaPlayerActivity;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.factory.HelperFactory;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.sharedpreferences.SharedPrefs;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The sounds carry no metadata, so each asset gets a title here (Theme is track 0, Click track 1),
 * keyed by its offset in the resources file: the title shows which sound is loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private int trackChanges;

    @Before
    public void setUp() throws Exception {
        // MediaInfo(700, 0) gives a 700 ms duration and no preparation delay, so a track is
        // prepared at once and complete() can finish it.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(700, 0));
        // With this transform a descriptor data source is keyed only by its offset, for example
        // "asset" followed by the offset number. That matches the keys registered below.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset" + offset);
        String[][] titles = {{"sounds/theme.wav", "Theme"}, {"sounds/click.wav", "Click"}};
        for (String[] sound : titles) {
            // The descriptor is opened only to learn its start offset, which separates the two
            // sounds inside the packed resources.
            AssetFileDescriptor afd = app.getAssets().openFd(sound[0]);
            ShadowMediaMetadataRetriever.addMetadata("asset" + afd.getStartOffset(),
                    MediaMetadataRetriever.METADATA_KEY_TITLE, sound[1]);
            afd.close();
        }
    }

    @After
    public void forgetPlayer() throws Exception {
        // The helper's player belongs to this test's application; the next test starts without.
        Field player = MusicPlayerHelper.class.getDeclaredField("musicPlayer");
        player.setAccessible(true);
        // The field is static, so the receiver passed to set is null, and the value set is null as
        // well.
        player.set(null, null);
    }

    /**
     * A null songId leaves out the SONG_ID extra, which is how a test reopens the screen without
     * choosing a sound. setup() takes the activity through create, start and resume.
     */
    private MediaPlayerActivity open(String songId) {
        Intent intent = new Intent(app, MediaPlayerActivity.class);
        if (songId != null) {
            intent.putExtra("SONG_ID", songId);
        }
        return Robolectric.buildActivity(MediaPlayerActivity.class, intent).setup().get();
    }

    /** Title, artist and the play, repeat and shuffle buttons as the screen shows them. */
    private static String screen(MediaPlayerActivity activity) {
        // Each label's text is followed by '|', so a screen reads like "Click|Unknown
        // artist|Pause|Repeat: off|Shuffle: off|".
        StringBuilder text = new StringBuilder();
        for (int id : new int[] {R.id.playerTitle, R.id.playerArtist, R.id.playerPlay,
                R.id.playerRepeat, R.id.playerShuffle}) {
            text.append(((TextView) activity.findViewById(id)).getText()).append('|');
        }
        return text.toString();
    }

    private void tap(MediaPlayerActivity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        // Broadcast delivery runs on the main looper, so it is idled before the test reads the
        // screen or the player.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MusicPlayer player(String songId) throws Exception {
        MusicPlayer player = new MusicPlayer(app);
        // The sound list comes from the database helper. Per the tests, Theme is index 0 and Click
        // is index 1.
        player.setSounds(HelperFactory.getHelper().getSoundDao().getAllSounds());
        player.setMusicPlayerListener(new MusicPlayer.MusicPlayerListener() {
            public void onStateChanged(boolean isPaused) {
            }

            public void onTrackChanged() {
                trackChanges++;
            }
        });
        // init is called after the listener is set, so the listener can observe the first track.
        player.init(songId);
        return player;
    }

    private static String title(MusicPlayer player) {
        return player.getMediaMetadataRetriever().extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
    }

    /** Lets the playing track run to its end (700 ms). */
    private static void complete() {
        // Advancing the clock by exactly the 700 ms duration set in setUp lets the shadow player
        // reach completion. The completion handling then runs on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    @Test
    public void playerScreenPlaysTheSoundAndFollowsItsButtonsAndTheNotification() {
        MediaPlayerActivity activity = open("sound_click");
        MusicPlayer player = MusicPlayerHelper.getMusicPlayer();
        assertTrue(player.isPlaying());
        assertEquals("sound_click", new SharedPrefs(app).getSoundID());
        // Opening with a sound starts playback at once and stores the sound id in preferences.
        assertEquals("Click|Unknown artist|Pause|Repeat: off|Shuffle: off|", screen(activity));

        tap(activity, R.id.playerPlay);
        assertFalse(player.isPlaying());
        assertEquals("Click|Unknown artist|Play|Repeat: off|Shuffle: off|", screen(activity));
        tap(activity, R.id.playerPlay);
        tap(activity, R.id.playerNext);
        assertTrue(player.isPlaying());
        assertEquals("Theme|Unknown artist|Pause|Repeat: off|Shuffle: off|", screen(activity));
        tap(activity, R.id.playerBack);
        // Repeat cycles off, one, all, then off again over three taps. "one" also sets looping on
        // the underlying player. Shuffle toggles between off and on.
        tap(activity, R.id.playerRepeat);
        tap(activity, R.id.playerShuffle);
        assertEquals("Click|Unknown artist|Pause|Repeat: one|Shuffle: on|", screen(activity));
        assertTrue(player.isLooping());
        tap(activity, R.id.playerRepeat);
        assertEquals(MusicPlayer.REPEATE_ALL, player.getRepeateMode());
        tap(activity, R.id.playerRepeat);
        tap(activity, R.id.playerShuffle);
        assertEquals("Click|Unknown artist|Pause|Repeat: off|Shuffle: off|", screen(activity));

        // WIDGET_BUTTON toggles play and pause. The NEXT and BACK actions move one track, just
        // like the screen buttons.
        broadcast(MusicPlayer.WIDGET_BUTTON);
        assertEquals("Click|Unknown artist|Play|Repeat: off|Shuffle: off|", screen(activity));
        broadcast(MusicPlayer.WIDGET_BUTTON);
        broadcast(MusicPlayer.WIDGET_BUTTON_NEXT);
        assertEquals("Theme|Unknown artist|Pause|Repeat: off|Shuffle: off|", screen(activity));
        broadcast(MusicPlayer.WIDGET_BUTTON_BACK);
        assertEquals("Click|Unknown artist|Pause|Repeat: off|Shuffle: off|", screen(activity));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification exists while the player is active, and WIDGET_BUTTON_CLOSE must
        // both stop playback and remove it.
        assertEquals(1, shadowOf(notifications).size());
        broadcast(MusicPlayer.WIDGET_BUTTON_CLOSE);
        assertFalse(player.isPlaying());
        assertEquals(0, shadowOf(notifications).size());
        assertEquals("Click|Unknown artist|Play|Repeat: off|Shuffle: off|", screen(activity));
    }

    @Test
    public void reopeningKeepsThePlayerAndANewSoundReplacesIt() {
        open("sound_click");
        MusicPlayer first = MusicPlayerHelper.getMusicPlayer();
        // Reopening with no SONG_ID must reuse the same player and show the track it is already
        // playing.
        assertEquals("Click|Unknown artist|Pause|Repeat: off|Shuffle: off|", screen(open(null)));
        assertSame(first, MusicPlayerHelper.getMusicPlayer());

        // A different sound id must replace the helper's player with a new one, stop the old one
        // and store the new id.
        MediaPlayerActivity activity = open("sound_theme");
        MusicPlayer second = MusicPlayerHelper.getMusicPlayer();
        assertNotSame(first, second);
        assertFalse(first.isPlaying());
        assertTrue(second.isPlaying());
        assertEquals("sound_theme", new SharedPrefs(app).getSoundID());
        // One press moves one track: the stopped player no longer answers the buttons.
        broadcast(MusicPlayer.WIDGET_BUTTON_NEXT);
        // The new player started on Theme, so one NEXT lands on Click. Two moves would have
        // brought it back to Theme.
        assertEquals("Click|Unknown artist|Pause|Repeat: off|Shuffle: off|", screen(activity));
    }

    @Test
    public void nextAndBackWrapAroundAndKeepPlayOrPause() throws Exception {
        MusicPlayer player = player("sound_theme");
        // Back from Theme, which is index 0, wraps to Click, the last index. Next from Click wraps
        // back to Theme.
        player.back();
        assertEquals("Click", title(player));
        assertTrue(player.isPlaying());
        player.next();
        assertEquals("Theme", title(player));
        player.stopPlay();
        // next() while stopped changes the track but must not start playback.
        player.next();
        assertEquals("Click", title(player));
        assertFalse(player.isPlaying());
        // The count is 3: one for back and one for each of the two next calls.
        assertEquals(3, trackChanges);
    }

    @Test
    public void completionFollowsTheRepeatMode() throws Exception {
        MusicPlayer player = player("sound_theme");
        // With repeat off, Theme ending moves on to Click and keeps playing. Click ending wraps to
        // Theme but stops there.
        complete();
        assertEquals("Click", title(player));
        assertTrue(player.isPlaying());
        complete();
        assertEquals("Theme", title(player));
        assertFalse(player.isPlaying());

        player.back();
        player.startPlay();
        // The mode is set after startPlay. Under REPEATE_ALL, Click ending wraps to Theme and
        // keeps playing.
        player.setRepeateMode(MusicPlayer.REPEATE_ALL);
        complete();
        assertEquals("Theme", title(player));
        assertTrue(player.isPlaying());

        player.setRepeateMode(MusicPlayer.SINGLE_TRACK_REPEATE);
        assertTrue(player.isLooping());
        complete();
        assertEquals("Theme", title(player));
        assertTrue(player.isPlaying());
        // The count is 4: the two completions in the repeat-off part, back, and the repeat-all
        // completion. A completion under single-track repeat loops in place and adds none.
        assertEquals(4, trackChanges);
    }

    @Test
    public void shuffleStaysInsideTheList() throws Exception {
        MusicPlayer player = player("sound_theme");
        player.enableShuffleRepeate(true);
        // Each round moves forward, moves back and lets a track finish under shuffle. Each time,
        // the title must still be one of the two listed sounds and playback must continue.
        for (int i = 0; i < 10; i++) {
            player.next();
            player.back();
            complete();
            assertTrue(title(player).matches("Theme|Click"));
            assertTrue(player.isPlaying());
        }
    }
}
