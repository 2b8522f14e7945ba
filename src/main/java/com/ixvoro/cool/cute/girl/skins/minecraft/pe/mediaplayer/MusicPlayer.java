/*
 * Plays a list of Sound assets through this MediaPlayer subclass, moving an index on next, back or
 * track completion according to the repeat mode and the shuffle flag. The current track is
 * mirrored in an ongoing notification. Every track change goes through loadTrack, which reads
 * title, artist and cover art, fills the shared RemoteViews, and resumes playback only if the
 * static started flag is set. Notification buttons send broadcasts that SwitchButtonListener
 * forwards to the player through a static reference; the receiver is registered in the constructor
 * and unregistered in stop. setSounds must come before init, and a MusicPlayerListener must be set
 * before pause, next, back, startPlay or stopPlay run or a track completes, because they call it
 * without a null check.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.mediaplayer;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.R;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.activities.MediaPlayerActivity;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.items.Sound;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.interfaces.OnButtonsClickListener;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MusicPlayer extends MediaPlayer implements
        MediaPlayer.OnCompletionListener,
        OnButtonsClickListener {

    /**
     * Repeat modes. Only SINGLE_TRACK_REPEATE turns on MediaPlayer looping; see setRepeateMode.
     */
    public static final int NO_REPEATE = 0;
    public static final int SINGLE_TRACK_REPEATE = 1;
    public static final int REPEATE_ALL = 2;

    /**
     * Broadcast actions, used both in the receiver's IntentFilter and in the notification buttons'
     * PendingIntents.
     */
    public static final String WIDGET_BUTTON = "com.ixvoro.cool.cute.girl.skins.minecraft.pe.WIDGET_BUTTON";
    public static final String WIDGET_BUTTON_NEXT = "com.ixvoro.cool.cute.girl.skins.minecraft.pe.WIDGET_BUTTON_NEXT";
    public static final String WIDGET_BUTTON_BACK = "com.ixvoro.cool.cute.girl.skins.minecraft.pe.WIDGET_BUTTON_BACK";
    public static final String WIDGET_BUTTON_CLOSE = "com.ixvoro.cool.cute.girl.skins.minecraft.pe.WIDGET_BUTTON_CLOSE";

    private NotificationManager mNotificationManager;

    private List<Sound> sounds;
    /**
     * Index into sounds of the current track. It starts at 0 and is moved by getSound, next, back
     * and onCompletion.
     */
    private int currentSound  = 0;

    private int repeateMode = NO_REPEATE;//0-none, 1-one track, 2-all track
    public boolean shuffleEnabled = false;

    private final Context context;
    private MediaMetadataRetriever mmr;
    /**
     * Static so the static receiver can read it to choose between pausing and resuming. It is true
     * after start or startPlay, and false after stop, pause, stopPlay or the end of a
     * non-repeating list.
     */
    private static boolean started;
    /**
     * Built only by addNotification16; startPlay and stopPlay re-post it as is after swapping the
     * play icon.
     */
    private Notification musicNotification;
    private Random r = new Random();
    /**
     * A single RemoteViews kept for the player's life. loadTrack and the play methods change it in
     * place, and the next notify shows those changes.
     */
    private RemoteViews view;
    private PendingIntent resultPendingIntent;
    private String track;
    private String artist;
    private String name;
    private MusicPlayerListener musicPlayerListener;
    private SwitchButtonListener switchButtonListener;

    /**
     * Registers the button receiver at once, so each player built must later be stopped to
     * unregister it. The static listener is repointed to this player, so the most recently built
     * player receives every button press.
     */
    public MusicPlayer(Context context) {
        this.context = context;
        mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        sounds = new ArrayList<Sound>();
        setLooping(false);
        setOnCompletionListener(this);
        switchButtonListener = new SwitchButtonListener();
        SwitchButtonListener.setListener(this);
        IntentFilter intentFilter = new IntentFilter(WIDGET_BUTTON);
        intentFilter.addAction(WIDGET_BUTTON_NEXT);
        intentFilter.addAction(WIDGET_BUTTON_BACK);
        intentFilter.addAction(WIDGET_BUTTON_CLOSE);
        context.registerReceiver(switchButtonListener, intentFilter);

        // Tapping the notification opens MediaPlayerActivity with its parent activities on the
        // back stack. FLAG_UPDATE_CURRENT reuses a matching PendingIntent and refreshes its
        // extras.
        Intent resultIntent = new Intent(context, MediaPlayerActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MediaPlayerActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        view = new RemoteViews(context.getPackageName(), R.layout.player_notification);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Single-track repeat needs nothing here, because looping replays the track inside the
        // player itself.
        if (repeateMode != SINGLE_TRACK_REPEATE) {
            // Shuffle draws any index, including the track that just finished.
            if (shuffleEnabled) {
                currentSound = r.nextInt(sounds.size());
                try {
                    loadTrack();
                    musicPlayerListener.onTrackChanged();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                switch (repeateMode) {
                    // At the end of the list, started is cleared before loadTrack, so the first
                    // track is prepared and shown but not played. For example, with three sounds,
                    // finishing index 2 loads index 0 paused.
                    case NO_REPEATE:
                        if (currentSound < sounds.size() - 1) {
                            currentSound++;
                            try {
                                loadTrack();
                                musicPlayerListener.onTrackChanged();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            currentSound = 0;
                            started = false;
                            try {
                                loadTrack();
                                musicPlayerListener.onTrackChanged();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // Same stepping, but started stays true, so after the last track the first one
                    // plays again.
                    case REPEATE_ALL:
                        if (currentSound < sounds.size() - 1) {
                            currentSound++;
                            try {
                                loadTrack();
                                musicPlayerListener.onTrackChanged();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            currentSound = 0;
                            try {
                                loadTrack();
                                musicPlayerListener.onTrackChanged();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }

            }
        }
    }

    public void setSounds(List<Sound> sounds) {
        this.sounds = sounds;
    }

    public boolean isEmpty() {
        if(sounds.size() == 0)
            return true;
        else
            return false;
    }

    /**
     * Linear search by sound ID. The first match wins, and no match leaves currentSound unchanged.
     */
    private void getSound(String id){
        for(int i =0; i < sounds.size(); i ++){
            if(sounds.get(i).getSoundId().equals(id)){
                currentSound = i;
                break;
            }
        }
    }

    /**
     * Switches the player to sounds[currentSound] and refreshes the notification views. The asset
     * descriptor can be closed as soon as setDataSource returns. prepare() runs synchronously, so
     * a missing asset or bad file surfaces as the IOException thrown here.
     */
    private void loadTrack() throws IOException {
        AssetFileDescriptor afd = context.getAssets().openFd(
                sounds.get(currentSound).getValue());
        // Only one retriever is held; the previous one is released before the new track's metadata
        // is read.
        if (mmr != null) {
            mmr.release();
        }
        mmr = new MediaMetadataRetriever();
        mmr.setDataSource(afd.getFileDescriptor(),
                afd.getStartOffset(), afd.getLength());

        track = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
        artist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
        // setDataSource is allowed only in the idle state, so the already prepared player is reset
        // first.
        this.reset();
        this.setDataSource(afd.getFileDescriptor(),
                afd.getStartOffset(), afd.getLength());
        afd.close();
        this.prepare();
        setName();
        // With no embedded picture, the cover falls back to the music_disk drawable.
        byte[] artBytes = mmr.getEmbeddedPicture();
        if (artBytes != null) {
            InputStream is = new ByteArrayInputStream(artBytes);
            Bitmap bm = BitmapFactory.decodeStream(is);
            view.setImageViewBitmap(R.id.notificationCover, bm);
        } else {
            view.setImageViewResource(R.id.notificationCover, R.drawable.music_disk);
        }

        view.setTextViewText(R.id.notificationTitle, track);
        view.setTextViewText(R.id.notificationArtist, artist);

        // Playback resumes only if it was running, so next or back while paused stays paused.
        if (started) {
            this.start();
        }
    }

    /**
     * Plays the sound with this ID, or the current index when the ID is empty. Unlike loadTrack it
     * does not reset the player, so it expects one with no data source yet, such as a new one. An
     * empty sounds list throws IndexOutOfBoundsException.
     */
    public void init(String idSound) throws IOException {
        if (!TextUtils.isEmpty(idSound)) {
            getSound(idSound);
        }
        AssetFileDescriptor afd = context.getAssets().openFd(
                sounds.get(currentSound).getValue());
        mmr = new MediaMetadataRetriever();
        mmr.setDataSource(afd.getFileDescriptor(),
                afd.getStartOffset(), afd.getLength());

        track = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
        artist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);

        byte[] artBytes = mmr.getEmbeddedPicture();
        if (artBytes != null) {
            InputStream is = new ByteArrayInputStream(artBytes);
            Bitmap bm = BitmapFactory.decodeStream(is);
            view.setImageViewBitmap(R.id.notificationCover, bm);
        } else {
            view.setImageViewResource(R.id.notificationCover, R.drawable.music_disk);
        }

        view.setTextViewText(R.id.notificationTitle, track);
        view.setTextViewText(R.id.notificationArtist, artist);

        this.setDataSource(afd.getFileDescriptor(),
                afd.getStartOffset(), afd.getLength());
        afd.close();
        this.prepare();
        // Full volume on both channels before the unconditional start.
        this.setVolume(1.f, 1.f);
        setName();
        this.start();
    }

    public MediaMetadataRetriever getMediaMetadataRetriever(){
        return mmr;
    }

    public void setMusicPlayerListener(MusicPlayerListener musicPlayerListener) {
        this.musicPlayerListener = musicPlayerListener;
    }

    /**
     * Fills in missing metadata with placeholders and joins the two: artist null and track "Song"
     * give "Unknown artist - Song". The result is the notification text and ticker.
     */
    public void setName() {
        if (TextUtils.isEmpty(artist)) {
            artist = "Unknown artist";
        }
        if (TextUtils.isEmpty(track)) {
            track = "Unknown track";
        }
        name = artist + " - " + track;
    }

    /**
     * Any mode other than SINGLE_TRACK_REPEATE, unknown values included, turns looping off. With
     * shuffle off, an unknown mode matches no case in onCompletion, so playback just ends.
     */
    public void setRepeateMode(int mode) {
        this.repeateMode = mode;
        switch (mode) {
            case SINGLE_TRACK_REPEATE:
                setLooping(true);
                break;
            default:
                setLooping(false);
                break;
        }
    }

    /**
     * Shuffle is independent of the repeat mode. onCompletion ignores it under single-track
     * repeat, while next and back use it in any mode.
     */
    public void enableShuffleRepeate(boolean isEnable){
        shuffleEnabled = isEnable;
    }

    public boolean isShuffleEnabled(){
        return shuffleEnabled;
    }

    public int getRepeateMode() {
        return repeateMode;
    }

    /**
     * Every start rebuilds and posts the notification: a plain one without buttons before Jelly
     * Bean, the expanded custom layout from Jelly Bean on.
     */
    @Override
    public void start() {
        super.start();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            addNotification();
        } else {
            addNotification16();
        }
        started = true;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void addNotification16() {

        // All four PendingIntents share request code 0 but use different actions. Intents with
        // different actions count as distinct, so each button keeps its own broadcast.
        Intent intent = new Intent(WIDGET_BUTTON);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        view.setOnClickPendingIntent(R.id.notificationPlay, pendingIntent);

        intent = new Intent(WIDGET_BUTTON_NEXT);
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        view.setOnClickPendingIntent(R.id.notificationNext, pendingIntent);

        intent = new Intent(WIDGET_BUTTON_CLOSE);
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        view.setOnClickPendingIntent(R.id.notificationClose, pendingIntent);

        intent = new Intent(WIDGET_BUTTON_BACK);
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        view.setOnClickPendingIntent(R.id.notificationBack, pendingIntent);

        musicNotification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.player)
                .setContentTitle("Now playing:")
                .setTicker(name)
                .setContentText(name)
                .setContentIntent(resultPendingIntent)
                .setOngoing(true).build();

        // While playing, the play button shows the pause image. bigContentView makes the custom
        // layout the expanded form, and ID 0 replaces any earlier player notification.
        view.setImageViewResource(R.id.notificationPlay, R.drawable.pause_button_bg);
        musicNotification.bigContentView = view;
        mNotificationManager.notify(0, musicNotification);
    }

    /**
     * Fallback before Jelly Bean: text and tap target only, so no button broadcasts come from this
     * notification.
     */
    private void addNotification() {
        mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Build the notification using NotificationCompat.Builder
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.player)
                        .setContentTitle("Now playing:")
                        .setContentText(name)
                        .setOngoing(true);
        mBuilder.setContentIntent(resultPendingIntent);

        // Builds the notification and issues it.
        mNotificationManager.notify(0, mBuilder.build());
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, so each
     * player is stopped only once.
     */
    @Override
    public void stop() {
        // cancelAll clears every notification this app has posted, not only the player's.
        mNotificationManager.cancelAll();
        // Each player registers its own receiver; a stopped player's left registered would
        // repeat every button press for the player that follows it.
        context.unregisterReceiver(switchButtonListener);
        super.stop();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            view.setImageViewResource(R.id.notificationPlay, R.drawable.play_button_bg);
        }
        started = false;

    }

    /**
     * Reached from the notification's close button. Unlike stopPlay, it removes the notification
     * instead of updating it.
     */
    @Override
    public void pause() {
        mNotificationManager.cancelAll();
        super.pause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            view.setImageViewResource(R.id.notificationPlay, R.drawable.play_button_bg);
        }
        musicPlayerListener.onStateChanged(true);
        started = false;
    }

    @Override
    public void next() {
        // Moves forward with wrap-around: with three sounds, index 2 goes to 0. Shuffle picks any
        // index, possibly the same one. The listener is told even when loading fails.
        if (shuffleEnabled) {
            currentSound = r.nextInt(sounds.size());
        } else {
            if (currentSound < sounds.size() - 1) {
                currentSound++;
            } else {
                currentSound = 0;
            }
        }
        try {
            loadTrack();
        } catch (IOException e) {
            e.printStackTrace();
        }
        musicPlayerListener.onTrackChanged();
    }

    @Override
    public void back() {
        // Mirror of next: index 0 wraps to sounds.size() - 1, which is 2 for three sounds.
        if (shuffleEnabled) {
            currentSound = r.nextInt(sounds.size());
        } else {
            if (currentSound > 0) {
                currentSound--;
            } else {
                currentSound = sounds.size() - 1;
            }
        }
        try {
            loadTrack();
        } catch (IOException e) {
            e.printStackTrace();
        }
        musicPlayerListener.onTrackChanged();
    }

    /**
     * startPlay and stopPlay call super directly so that the overridden start and pause neither
     * rebuild nor cancel the notification. Only the play icon is swapped and the existing
     * notification re-posted.
     */
    @Override
    public void startPlay() {
        super.start();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setImageViewResource(R.id.notificationPlay, R.drawable.pause_button_bg);
            mNotificationManager.notify(0, musicNotification);
        }
        musicPlayerListener.onStateChanged(false);
        started = true;
    }

    @Override
    public void stopPlay() {
        super.pause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setImageViewResource(R.id.notificationPlay, R.drawable.play_button_bg);
            mNotificationManager.notify(0, musicNotification);
        }
        musicPlayerListener.onStateChanged(true);
        started = false;
    }

    /**
     * onStateChanged(true) means paused and false means playing. onTrackChanged follows each track
     * switch from next, back or completion.
     */
    public interface MusicPlayerListener {
        void onStateChanged(boolean isPaused);
        void onTrackChanged();
    }

    /**
     * Receiver registered at runtime. It forwards to whichever player last set the static listener
     * and does nothing while none is set.
     */
    public static class SwitchButtonListener extends BroadcastReceiver {

        private static OnButtonsClickListener clickListener;

        private static void setListener(OnButtonsClickListener listener) {
            clickListener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The play button toggles on the shared started flag: while playing it calls stopPlay,
            // otherwise startPlay.
            if (intent.getAction().equals(WIDGET_BUTTON)) {
                if (started) {
                    if (clickListener != null) {
                        clickListener.stopPlay();
                    }
                } else {
                    if (clickListener != null) {
                        clickListener.startPlay();
                    }
                }
            } else if (intent.getAction().equals(WIDGET_BUTTON_NEXT)) {
                if (clickListener != null) {
                    clickListener.next();
                }
            } else if (intent.getAction().equals(WIDGET_BUTTON_BACK)) {
                if (clickListener != null) {
                    clickListener.back();
                }
            } else if (intent.getAction().equals(WIDGET_BUTTON_CLOSE)) {
                // The close button maps to pause, which also removes the notification.
                if (clickListener != null) {
                    clickListener.pause();
                }
            }
            Log.d("BUTTON_INTENT", intent.getAction());
        }
    }
}
