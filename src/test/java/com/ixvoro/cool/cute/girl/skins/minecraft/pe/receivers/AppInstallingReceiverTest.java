/*
 * Checks that AppInstallingReceiver, on a package-added broadcast, sends one install event for a
 * package flagged in preferences and then clears the flag. It does the same for the separate promo
 * map. Events are counted from log entries under the tag "ModernTracker". An entry counts when its
 * message starts with the event name and a space, and every counted entry must carry
 * request_type=appwall.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.sharedpreferences.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppInstallingReceiverTest {
    private static final String PACKAGE = "com.example.game";
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * This is the package: URI form that ACTION_PACKAGE_ADDED carries, and the receiver must take
     * the package name from it.
     */
    private final Intent installed = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PACKAGE));

    // Robolectric matches the manifest receiver to this intent but posts no delivery for a
    // sendBroadcast, so the broadcast is handed to a new receiver as the system would.
    private void broadcastInstalled() {
        new AppInstallingReceiver().onReceive(context, installed);
    }

    private int events(String name) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ModernTracker")) {
            // Matching the name plus a space keeps "INSTALL" from counting "PROMO_INSTALL"
            // entries. The reverse holds as well.
            if (item.msg.startsWith(name + " ")) {
                assertTrue(item.msg.contains("request_type=appwall"));
                count++;
            }
        }
        return count;
    }

    @Test
    public void flaggedInstallSendsOneEventAndClearsFlag() throws Exception {
        // This confirms the manifest declares the receiver for this exact intent, so calling
        // onReceive by hand stands in for real delivery. get(0) throws if no receiver matches.
        List<BroadcastReceiver> receivers = shadowOf(context).getReceiversForIntent(installed);
        assertTrue(receivers.get(0) instanceof AppInstallingReceiver);
        SharedPrefs prefs = new SharedPrefs(context);
        prefs.setPackages4Install(PACKAGE, true);
        broadcastInstalled();
        assertEquals(1, events("INSTALL"));
        // The flag is set to false, not removed. The map is stored as a JSON object string such as
        // {"com.example.game":false}.
        assertEquals("{\"" + PACKAGE + "\":false}", prefs.getPackages4Install());
        // A second install of the same package must not send another event, because the flag is
        // now false.
        broadcastInstalled();
        assertEquals(1, events("INSTALL"));
        assertEquals(0, events("PROMO_INSTALL"));
    }

    // The package is missing from the install map, which throws there; the promo map is still read.
    @Test
    public void flaggedPromoSendsOnceEvenWhenInstallMapLacksPackage() throws Exception {
        SharedPrefs prefs = new SharedPrefs(context);
        prefs.setPackages4InstallPromo(PACKAGE, true);
        broadcastInstalled();
        broadcastInstalled();
        assertEquals(1, events("PROMO_INSTALL"));
        assertEquals(0, events("INSTALL"));
        assertEquals("{\"" + PACKAGE + "\":false}", prefs.getPackages4InstallPromo());
    }

    @Test
    public void unflaggedPackagesSendNothing() throws Exception {
        SharedPrefs prefs = new SharedPrefs(context);
        prefs.setPackages4Install("com.example.other", true);
        prefs.setPackages4InstallPromo(PACKAGE, false);
        broadcastInstalled();
        // A flag on a different package, or a false flag on this one, must produce no log entry at
        // all under the tag.
        assertEquals(0, ShadowLog.getLogsForTag("ModernTracker").size());
    }
}
