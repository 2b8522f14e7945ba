/*
 * Single no-argument callback that implementers use to display an element.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.interfaces;

public interface IDisplayElement {
    void displayElement();
}
