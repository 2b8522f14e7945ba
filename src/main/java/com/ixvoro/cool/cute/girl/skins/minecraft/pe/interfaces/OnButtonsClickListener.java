/*
 * Player controls that MusicPlayer implements and that its notification receiver calls on button
 * broadcasts.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.interfaces;

public interface OnButtonsClickListener {
    void startPlay();
    void stopPlay();
    void next();
    void back();
    void pause();
}
