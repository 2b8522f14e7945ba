/*
 * Builds or reuses the one shared MusicPlayer for the requested sound and mirrors its state in two
 * text views and three button labels. onCreate settles the sound id first, then replaces the
 * player only when needed, and then registers itself as the player's listener. onStateChanged and
 * onTrackChanged both funnel into updateViews. Play, back and next call no updateViews of their
 * own, so their labels change only through those callbacks. Repeat and shuffle redraw at once
 * after changing the mode.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.activities;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.R;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.factory.HelperFactory;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.mediaplayer.MusicPlayer;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.mediaplayer.MusicPlayerHelper;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.sharedpreferences.SharedPrefs;

/**
 * The player screen for the shared MusicPlayer. Started with the extra "SONG_ID", or from the
 * notification without it, which shows the sound remembered in SharedPrefs.
 */
public class MediaPlayerActivity extends AppCompatActivity implements MusicPlayer.MusicPlayerListener {

    /**
     * Key of the intent extra that carries the sound id.
     */
    private static final String SONG_ID = "SONG_ID";

    private MusicPlayer player;
    private TextView title;
    private TextView artist;
    private Button play;
    private Button repeat;
    private Button shuffle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_player);

        SharedPrefs sharedPrefs = new SharedPrefs(this);
        String id = getIntent().getStringExtra(SONG_ID);
        // A start from the notification carries no extra, so the stored id stands in and the
        // condition below then keeps the running player.
        if (id == null) {
            id = sharedPrefs.getSoundID();
        }
        // A new sound gets a new player with the whole sound list; the same sound keeps playing.
        if (MusicPlayerHelper.getMusicPlayer() == null || !id.equals(sharedPrefs.getSoundID())) {
            if (MusicPlayerHelper.getMusicPlayer() != null) {
                MusicPlayerHelper.stopMusicPlayer();
            }
            // Both the new-player path and the reuse path below read the instance back from
            // MusicPlayerHelper, so the activity always drives the helper's current player.
            MusicPlayerHelper.initMusicPlayer(getApplicationContext());
            try {
                MusicPlayerHelper.getMusicPlayer().setSounds(
                        HelperFactory.getHelper().getSoundDao().getAllSounds());
                MusicPlayerHelper.getMusicPlayer().init(id);
                // Stored only after init succeeds, so a failed start leaves the old id in
                // SharedPrefs and the next open with the same id tries a rebuild instead of
                // reusing a broken player.
                sharedPrefs.setSoundID(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        player = MusicPlayerHelper.getMusicPlayer();
        // Without this registration, track and play-state changes made by the player would not
        // reach the labels.
        player.setMusicPlayerListener(this);

        title = (TextView) findViewById(R.id.playerTitle);
        artist = (TextView) findViewById(R.id.playerArtist);
        play = (Button) findViewById(R.id.playerPlay);
        repeat = (Button) findViewById(R.id.playerRepeat);
        shuffle = (Button) findViewById(R.id.playerShuffle);

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One button toggles: its label, set in updateViews, says Pause while playing and
                // Play otherwise.
                if (player.isPlaying()) {
                    player.stopPlay();
                } else {
                    player.startPlay();
                }
            }
        });
        findViewById(R.id.playerBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.back();
            }
        });
        findViewById(R.id.playerNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.next();
            }
        });
        repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_REPEATE, SINGLE_TRACK_REPEATE and REPEATE_ALL are 0, 1 and 2.
                player.setRepeateMode((player.getRepeateMode() + 1) % 3);
                updateViews();
            }
        });
        shuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.enableShuffleRepeate(!player.isShuffleEnabled());
                updateViews();
            }
        });
        // A reused player may already be playing, so the labels are drawn once from its current
        // state rather than left at the layout's defaults.
        updateViews();
    }

    @Override
    public void onStateChanged(boolean isPaused) {
        updateViews();
    }

    @Override
    public void onTrackChanged() {
        updateViews();
    }

    private void updateViews() {
        title.setText(metadata(MediaMetadataRetriever.METADATA_KEY_TITLE, R.string.player_unknown_track));
        artist.setText(metadata(MediaMetadataRetriever.METADATA_KEY_ARTIST, R.string.player_unknown_artist));
        play.setText(player.isPlaying() ? R.string.player_pause : R.string.player_play);
        // The repeat mode is used directly as an index, so player_repeat_modes must hold one label
        // per mode, in the order 0, 1, 2.
        repeat.setText(getResources().getStringArray(R.array.player_repeat_modes)[player.getRepeateMode()]);
        shuffle.setText(player.isShuffleEnabled() ? R.string.player_shuffle_on : R.string.player_shuffle_off);
    }

    /**
     * MusicPlayer keeps its own title and artist private, so they are read again from its
     * retriever, with the same placeholders for missing values.
     */
    private String metadata(int key, int placeholder) {
        String value = player.getMediaMetadataRetriever().extractMetadata(key);
        // TextUtils.isEmpty is true for both null and "", so a missing tag and an empty tag both
        // show the placeholder.
        return TextUtils.isEmpty(value) ? getString(placeholder) : value;
    }
}
