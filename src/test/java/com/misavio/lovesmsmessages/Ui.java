/*
 * Lets tests wait on the app's asynchronous work by stepping Robolectric's main looper in short
 * slices while real threads run. It also sets up installed packages, connectivity and the local
 * more-apps server. idleUntil is the shared wait loop, and nextStarted and finishBackgroundWork
 * build on it. moreAppsServer and stop must be called in pairs because the proxy properties they
 * set apply to the whole JVM.
 */
package com.misavio.lovesmsmessages;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import moreapps.MoreAppsServer;

/**
 * What the tests share: waiting for the app's background work, the started activities, the
 * network state and the stub more-apps server.
 */
final class Ui {

    /**
     * Alternates advancing the main looper by 10 ms with 10 ms of real sleep, so both posted UI
     * work and background threads make progress. It fails after 20 s of wall time.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Lets the app's AsyncTasks of this test finish, so that none runs into the next test. */
    static void finishBackgroundWork() throws InterruptedException {
        // On the default serial executor, this empty task finishes only after every task queued
        // before it.
        AsyncTask<Void, Void, Void> last = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }
        }.execute();
        // FINISHED is set when the result is delivered on the main thread, so the looper has to be
        // stepped.
        idleUntil(() -> last.getStatus() == AsyncTask.Status.FINISHED);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        // The assignment sits inside the condition because getNextStartedActivity removes the
        // intent it returns, so a second call would miss it.
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        return next[0];
    }

    static String nextStartedData() throws InterruptedException {
        return nextStarted().getDataString();
    }

    static void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(ConnectivityManager.class);
        // A null active network is how ConnectivityManager reports that there is no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Starts the stub more-apps server; the app reaches it through the JVM's proxy setting. */
    static HttpServer moreAppsServer() throws Exception {
        // Port 0 lets the OS choose a free port, which is read back below for the proxy setting.
        HttpServer server = MoreAppsServer.start(0, "stubs/cdn");
        // http.proxyHost applies only to plain http, which the catalogue URLs use.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    static void stop(HttpServer server) {
        // The proxy is cleared before stopping, so later connections are not sent to a closed
        // port.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }
}
