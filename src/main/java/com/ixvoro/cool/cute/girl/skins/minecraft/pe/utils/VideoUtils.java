package com.ixvoro.cool.cute.girl.skins.minecraft.pe.utils;

import android.net.Uri;

public class VideoUtils {

    /**
     * True when the link's host is youtube.com, youtu.be or one of their subdomains.
     */
    public static boolean isYoutubeLink(String link) {
        String host = Uri.parse(link).getHost();
        return host != null && (host.equals("youtube.com") || host.endsWith(".youtube.com")
                || host.equals("youtu.be"));
    }
}
