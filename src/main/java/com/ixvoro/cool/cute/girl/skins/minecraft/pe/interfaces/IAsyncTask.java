/*
 * Two callbacks: one receives a list of RSS entries when loading finishes, the other takes no
 * arguments.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.interfaces;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.models.rss.RSSEntry;

import java.util.List;

public interface IAsyncTask {
    void onLoadFinished(List<RSSEntry> article);
    void onConnectionInternet();
}
