/*
 * Robolectric tests of the start-up path: the launcher activity, LoadingScreenActivity and
 * WebActivity. serve starts HandshakeServer on a free loopback port and makes it the JVM's HTTP
 * proxy, so plain-HTTP requests that honour those settings reach it. A token in its table leads to
 * WebActivity with OFFER_URL; any other reply, a failed request or no network leads to
 * MatchScreenActivity. Delays run on the paused main looper and are moved on with idle, while
 * starts made from the app's background thread are polled with real sleeps in awaitStarted.
 */
package com.zalverex.kolot.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;
import com.zalverex.kolot.R;

import handshake.HandshakeServer;

import java.time.Duration;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Launch, sign-in, loading and web screens, with the handshake server stand-in reached through the JVM's HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
public class HandshakeTest {

    private static final String OFFER_URL = "http://example.com/offer";

    private final Context app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    /** Starts the server stand-in knowing one key token, and points the JVM's HTTP proxy at it. */
    private void serve(String knownToken) throws Exception {
        Properties table = new Properties();
        // HandshakeServer splits the value at its first space, so this token gets id "7" and url
        // OFFER_URL; every other token gets id "0".
        table.setProperty(knownToken, "7 " + OFFER_URL);
        // Port 0 lets the system choose a free port, which getAddress() reads back.
        server = HandshakeServer.start(0, table);
        // These properties are JVM-wide and never cleared, so later tests keep the proxy; each
        // serve call points it at the new port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        // server stays null in tests that never call serve.
        if (server != null) {
            server.stop(0);
        }
    }

    private static void idle(long millis) {
        // idleFor moves the main looper's clock on and runs every task that falls due, which
        // crosses the 3-second delays without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for an activity that the code starts from its background thread. */
    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        Intent intent = null;
        // Up to 100 tries of 100 ms, about 10 seconds of real time; after that it returns null,
        // which assertOpens reports through assertNotNull.
        for (int i = 0; i < 100 && intent == null; i++) {
            Thread.sleep(100);
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    private void setOffline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Starts the manifest's launcher activity, as the host does. */
    private Activity launch() throws Exception {
        // Reading the launcher from the manifest keeps the test on whichever activity the package
        // starts with.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, launcher).setup().get();
    }

    private LoadingScreenActivity loading() {
        Intent intent = new Intent(app, LoadingScreenActivity.class)
                .putExtra(MatchScreenActivity.SEX, 1);
        return Robolectric.buildActivity(LoadingScreenActivity.class, intent).setup().get();
    }

    private static void assertOpens(Class<? extends Activity> expected, Intent intent) {
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void launchShowsSignInAfterThreeSecondsAndOpensWebForKnownToken() throws Exception {
        serve(app.getString(R.string.hash));
        Activity activity = launch();
        View signIn = activity.findViewById(R.id.sign_in_btn);
        assertEquals(View.GONE, signIn.getVisibility());
        assertFalse(signIn.isEnabled());

        // WebActivity starts before any looper time has passed, so the handshake does not wait for
        // the sign-in button's delay.
        Intent web = awaitStarted(activity);
        assertOpens(WebActivity.class, web);
        assertEquals(OFFER_URL, web.getStringExtra(LoadingScreenActivity.KEY_URL));

        // The button appears at exactly 3000 ms of looper time: it is still gone at 2900 and shown
        // and enabled after 100 more.
        idle(2900);
        assertEquals(View.GONE, signIn.getVisibility());
        idle(100);
        assertEquals(View.VISIBLE, signIn.getVisibility());
        assertTrue(signIn.isEnabled());
    }

    @Test
    public void signInOpensLoadingWhenOnlineAndToastsWhenOffline() throws Exception {
        serve("another-token");
        Activity activity = launch();
        idle(3000);
        View signIn = activity.findViewById(R.id.sign_in_btn);

        signIn.performClick();
        // idle(0) runs the tasks the click posted, including the debouncing listener's re-enable,
        // so the second click below is taken.
        idle(0);
        assertOpens(LoadingScreenActivity.class, shadowOf(activity).getNextStartedActivity());

        setOffline();
        signIn.performClick();
        idle(0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("no internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadingTurnsThenOpensWebForKnownTokenAndFinishes() throws Exception {
        serve(app.getString(R.string.hash));
        long created = SystemClock.uptimeMillis();
        LoadingScreenActivity activity = loading();
        assertNotNull(activity.findViewById(R.id.loading_img).getAnimation());
        // Showing the turning image moves the clock on; count the delay from onCreate.
        idle(created + 2900 - SystemClock.uptimeMillis());
        // Real time for the background thread, so a request started too early would show up here.
        Thread.sleep(300);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The screen moves on only once looper time passes 3000 ms from onCreate.
        idle(200);
        Intent web = awaitStarted(activity);
        assertOpens(WebActivity.class, web);
        assertEquals(OFFER_URL, web.getStringExtra(LoadingScreenActivity.KEY_URL));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadingOpensMatchForUnknownTokenFailedRequestAndWhenOffline() throws Exception {
        serve("another-token");
        LoadingScreenActivity activity = loading();
        idle(3000);
        Intent match = awaitStarted(activity);
        assertOpens(MatchScreenActivity.class, match);
        assertEquals(1, match.getIntExtra(MatchScreenActivity.SEX, -1));
        assertTrue(activity.isFinishing());

        // With the server stopped, connections to the proxy port are refused, so the request
        // fails.
        server.stop(0);
        activity = loading();
        idle(3000);
        assertOpens(MatchScreenActivity.class, awaitStarted(activity));

        setOffline();
        activity = loading();
        idle(3000);
        assertOpens(MatchScreenActivity.class, awaitStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webLoadsTheUrlItWasGiven() {
        Intent intent = new Intent(app, WebActivity.class)
                .putExtra(LoadingScreenActivity.KEY_URL, OFFER_URL);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The WebView is the only child of the content frame; ShadowWebView records the URL passed
        // to loadUrl without fetching it.
        assertEquals(OFFER_URL, shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
    }
}
