/*
 * Plays the intent's video link in a VideoView that has a MediaController attached for pause and
 * seeking, and asks it to start playing straight away.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.R;

/**
 * Plays the link from the extra "videoLink" with the platform's playback controls.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        // The extra is parsed as is, so it must be a full URI with a scheme, such as an http link
        // or a content URI.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videoLink")));
        // Calling start before the source is prepared is allowed; VideoView begins playback once
        // preparation finishes.
        videoView.start();
    }
}
