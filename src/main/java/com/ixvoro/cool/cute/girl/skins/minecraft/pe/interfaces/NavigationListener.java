/*
 * Single callback taking a screen title and a back-stack flag.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.interfaces;

public interface NavigationListener {
    void openScreen(String title, boolean addToBackStack);
}
