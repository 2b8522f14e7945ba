/*
 * Holds one shared MusicPlayer: initMusicPlayer builds a new one and registers its receiver, and
 * getMusicPlayer returns null before the first init.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.mediaplayer;

import android.content.Context;

public class MusicPlayerHelper {

    private static MusicPlayer musicPlayer;

    public static void initMusicPlayer(Context context) {
        musicPlayer = new MusicPlayer(context);
    }

    public static MusicPlayer getMusicPlayer() {
        return musicPlayer;
    }

    public static void stopMusicPlayer() {
        musicPlayer.stop();
    }
}
