// Stand-in for the ad/tracking SDK, which is not served: closes a Closeable, ignoring null and errors.
package com.inappertising.ads.utils;

import java.io.Closeable;

public class Close {
    public static void safeClose(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
        }
    }
}
