/*
 * Downloads one catalog payload on a private single-thread executor and stores the response body
 * in the static result field, where other code reads it later. The integer resource sub_app
 * chooses between three endpoints. execute queues load on the executor and, if a load is still
 * marked as running, cancels that run first. load marks the run as started, builds the address,
 * reads the whole stream into a string, closes it, then clears the flag and cancels its own
 * future.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.utils;

import android.content.Context;
import android.net.Uri;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.R;
import com.inappertising.ads.utils.Close;
import com.inappertising.ads.utils.StreamUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class RequestTask {
    /**
     * Created once per instance, so every execute submits to the same single worker thread and
     * successive loads queue rather than run in parallel.
     */
    private final ExecutorService threadPoolExecutor;
    private final Context context;
    private final Runnable longRunningTask;
    /**
     * Static, so it is shared by every RequestTask instance and holds the body of the last
     * successful load. A failed load leaves it unchanged: it keeps the earlier value, or null if
     * no load has yet succeeded.
     */
    public static String result;
    private Future longRunningTaskFuture;
    /**
     * Volatile because load writes it on the worker thread while execute reads it on the calling
     * thread.
     */
    private volatile boolean isStarted = false;

    public RequestTask(Context context) {
        this.context = context;
        threadPoolExecutor = Executors.newSingleThreadExecutor();
        longRunningTask = new Runnable() {
            @Override
            public void run() {
                load();
            }
        };
    }

    /**
     * execute must have run at least once, since longRunningTaskFuture is only assigned there.
     */
    public void cancel() {
        longRunningTaskFuture.cancel(true);
        isStarted = false;
    }

    public void execute() {
        // A load still in progress is cancelled with interruption before the new one is queued.
        if (isStarted) {
            cancel();
        }
        longRunningTaskFuture = threadPoolExecutor.submit(longRunningTask);
    }

    protected void load() {
        isStarted = true;
        Uri.Builder builder;
        InputStream is = null;
        // A sub_app value of 1 or 2 selects a fixed JSON file, and any other value selects the
        // wall endpoint.
        switch (context.getResources().getInteger(R.integer.sub_app)) {
            case 1:
                builder = Uri.parse("http://games.catalog.example/cb2/minecraft.json").buildUpon();
                break;
            case 2:
                builder = Uri.parse("http://games.catalog.example/cb2/gta.json").buildUpon();
                break;
            default:
                builder = Uri.parse("http://wall.catalog.example:1628/appwall").buildUpon();
                // These two calls add the query string type=app&incent=false to the wall endpoint.
                builder.appendQueryParameter("type", "app");
                builder.appendQueryParameter("incent", "false");
                break;
        }
        try {
            is = new URL(builder.build().toString()).openStream();
            // result is replaced only when both opening and reading succeed.
            result = StreamUtils.streamToString(is);
        } catch (Exception e) {
            // Any failure, whether in building the URL, connecting or reading, is only printed, so
            // result keeps its previous value.
            e.printStackTrace();
        } finally {
            // This runs whether or not the read succeeded, so a stream that was opened is handed
            // back for closing on both paths.
            Close.safeClose(is);
        }
        this.isStarted = false;
        // Cancels this run's own future, which also sets isStarted to false.
        cancel();
    }
}
