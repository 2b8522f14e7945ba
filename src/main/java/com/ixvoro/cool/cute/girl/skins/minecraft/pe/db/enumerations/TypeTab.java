package com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.enumerations;

/**
 * The kinds of tab the app can show.
 */
public enum TypeTab {
    LIST, RSS, GALLERY, YOUTUBE, AUDIO, HTML, URL, VIDEO
}
