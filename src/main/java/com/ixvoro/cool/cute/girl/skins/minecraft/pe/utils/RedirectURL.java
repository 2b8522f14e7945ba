package com.ixvoro.cool.cute.girl.skins.minecraft.pe.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Resolves the final target of a redirect chain on its own single-thread executor. The answer is
 * read later through getResultUrl, which stays null until a run has started.
 */
public class RedirectURL {

    /**
     * The worker thread sets this to the start URL and then to each Location header it sees. If an
     * exception stops the chain, it keeps the last URL reached.
     */
    private String resultUrl = null;
    private Future longRunningTaskFuture;

    /**
     * The context must be an Activity, because the completion step casts it to post to the UI
     * thread. Each call creates a new executor, shut down once its task ends.
     */
    public void exec (final Context context, final String strUrl) {
        ExecutorService executor = Executors.newSingleThreadExecutor();

        final Runnable longRunningTask = new Runnable() {
            @Override
            public void run() {
                // Follow redirects manually until there is none left or a market:// link is reached
                resultUrl = strUrl;
                try {
                    URL url = new URL(strUrl);
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    // Automatic following is turned off so that each hop's Location header can be
                    // read here. Otherwise the connection would follow the hops itself and the
                    // intermediate URLs would never be seen.
                    con.setInstanceFollowRedirects(false);
                    con.connect();

                    while (con != null && con.getHeaderField("Location") != null) {
                        String rightUrl =  con.getHeaderField("Location");
                        con.disconnect();
                        resultUrl = rightUrl;
                        if (!rightUrl.contains("market://")) {

                            URL urlRedirect = new URL(rightUrl);
                            con = (HttpURLConnection) urlRedirect.openConnection();
                            con.setInstanceFollowRedirects(false);
                            con.connect();

                        } else {
                            // Setting con to null is what leaves the loop.
                            con = null;
                        }
                    }
                    if (con != null) {
                        con.disconnect();
                    }
                } catch (Exception ex) { Log.e("RedirectURL", Log.getStackTraceString(ex)); }
                // Post back to the main thread to prevent cross thread operations
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This runs on the UI thread after the worker has posted it, and resultUrl
                        // is already written by then.
                        longRunningTaskFuture.cancel(true);
                    }
                });
            }
        };

        // The future is assigned only after submit returns. The worker reads it only inside the
        // runnable posted to the UI thread.
        longRunningTaskFuture = executor.submit(longRunningTask);
        // The one task still runs; the thread ends after it.
        executor.shutdown();
    }

    public void setResultUrl(String resultUrl) {
        this.resultUrl = resultUrl;
    }

    /**
     * Returns null before exec, and possibly an intermediate hop while the chain is still being
     * followed.
     */
    public String getResultUrl() {
        return resultUrl;
    }

    /**
     * Only valid after exec has run at least once; before that the future field is null.
     */
    public  void destroyThread() {
        longRunningTaskFuture.cancel(true);
    }
}
