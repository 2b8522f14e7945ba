/*
 * Single callback taking a search name, a back-stack flag, a type and a URL.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.interfaces;

public interface FragmentListener {
    void changeFragment(String searchName, boolean addToBackStack, String type, String url);
}
