/*
 * Robolectric tests of the promoted-apps list and the rate and install dialogs on the main screen.
 * serve() runs a local HTTP server on the port of AppConfig.APPS_URL that answers the list path
 * with the body, status and delay the test controls, and any other path with the matching file
 * under stubs/apps, which is where app images come from. The list requests it counts show how
 * often the app fetches. The dialog tests click through each button with and without an activity
 * for the store link, checking the started intent, the error toast and that the dialog closes.
 */
package com.seldalin.faalina;

import static com.seldalin.faalina.TestSupport.addHandler;
import static com.seldalin.faalina.TestSupport.assertStarted;
import static com.seldalin.faalina.TestSupport.centerColor;
import static com.seldalin.faalina.TestSupport.click;
import static com.seldalin.faalina.TestSupport.dialogRoot;
import static com.seldalin.faalina.TestSupport.root;
import static com.seldalin.faalina.TestSupport.text;
import static com.seldalin.faalina.TestSupport.toast;
import static com.seldalin.faalina.TestSupport.waitFor;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.seldalin.faalina.config.AppConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PromotedAppsAndRateTest {
    /**
     * Store page prefix; a package name appended gives the link the dialogs open.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    private HttpServer server;
    /**
     * Counts only requests for the list path, not image requests.
     */
    private final AtomicInteger listRequests = new AtomicInteger();
    /**
     * Volatile because the server's handler thread reads these while the test thread sets them.
     */
    private volatile int status = 200;
    private volatile String list;
    /**
     * A latch with count 0 lets answers go out at once; a count of 1 holds the list answer until
     * the test counts it down.
     */
    private volatile CountDownLatch hold = new CountDownLatch(0);

    /** Serves the stand-in's data of stubs/apps on the port that APPS_URL names. */
    @Before
    public void serve() throws Exception {
        TestSupport.newProcess();
        URL url = new URL(AppConfig.APPS_URL);
        // The list's body starts as the file at the URL's path under stubs/apps, e.g. /apps.json
        // gives stubs/apps/apps.json.
        list = new String(Files.readAllBytes(Paths.get("stubs/apps", url.getPath())), UTF_8);
        // Backlog 0 leaves the queue length to the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", url.getPort()), 0);
        server.createContext("/", exchange -> {
            byte[] body;
            int code = 200;
            if (exchange.getRequestURI().getPath().equals(url.getPath())) {
                listRequests.incrementAndGet();
                try {
                    hold.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                body = list.getBytes(UTF_8);
                code = status;
            } else {
                body = Files.readAllBytes(Paths.get("stubs/apps", exchange.getRequestURI().getPath()));
            }
            // A length of 0, as for the empty 500 answer, makes HttpServer send the body chunked,
            // which close() ends.
            exchange.sendResponseHeaders(code, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        // Stopping at once frees the port for the next test's server.
        server.stop(0);
    }

    private MainActivity startWithApps() throws InterruptedException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Waits until the fetch has made the list container visible, since the request runs off
        // the main thread.
        waitFor(() -> main.containerApps.getVisibility() == View.VISIBLE);
        return main;
    }

    @Test
    public void completeEntriesOfAppsNotInstalledAreShown() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.weather";
        // With weather reported as installed, one of the two listed apps is left.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        MainActivity main = startWithApps();
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rvApps)).getAdapter().getItemCount());
        assertEquals("com.example.notes", MainActivity.apps.get(0).getPackageName());
        View image = TestSupport.item(main, R.id.rvApps, 0).findViewById(R.id.ivApp);
        // The image is served by the local server from stubs/apps and loaded asynchronously, so
        // its colour is polled.
        waitFor(() -> centerColor(image) == Color.WHITE);
    }

    @Test
    public void listIsFetchedOncePerProcess() throws Exception {
        startWithApps();
        MainActivity again = startWithApps();
        assertEquals(2, ((RecyclerView) again.findViewById(R.id.rvApps)).getAdapter().getItemCount());
        // The second activity reuses the list already fetched in this process, so the server saw
        // one request.
        assertEquals(1, listRequests.get());
    }

    @Test
    public void anEmptyListMalformedJsonOrAnErrorHidesTheList() throws Exception {
        // An empty array, an entry with only a title, text that is not JSON, and a 500 with no
        // body.
        String[][] answers = {{"200", "[]"}, {"200", "[{\"title\": \"Notes\"}]"}, {"200", "not json"}, {"500", ""}};
        for (String[] answer : answers) {
            TestSupport.newProcess();
            status = Integer.parseInt(answer[0]);
            list = answer[1];
            // The answer is held while the test forces the container visible, so seeing it gone
            // afterwards shows the answer hid it.
            hold = new CountDownLatch(1);
            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            main.containerApps.setVisibility(View.VISIBLE);
            hold.countDown();
            waitFor(() -> main.containerApps.getVisibility() == View.GONE);
            assertTrue(MainActivity.apps.isEmpty());
        }
    }

    @Test
    public void cardOpensTheInstallDialog() throws Exception {
        MainActivity main = startWithApps();
        click(TestSupport.item(main, R.id.rvApps, 0), R.id.containerApp);
        View dialog = dialogRoot();
        assertEquals("Notes\n\n" + main.getString(R.string.install_app_message), text(dialog, R.id.tvContent));
        waitFor(() -> centerColor(dialog.findViewById(R.id.ivLogo)) == Color.WHITE);
        click(dialog, R.id.btnConfirm);
        // No activity handles the store link yet, so confirming shows the error toast and still
        // closes the dialog.
        assertEquals(main.getString(R.string.error), toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Registers an activity for the store link, so the next confirm starts the view intent for
        // it.
        addHandler(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE + "com.example.notes")));
        click(TestSupport.item(main, R.id.rvApps, 0), R.id.containerApp);
        click(dialogRoot(), R.id.btnConfirm);
        assertEquals(Uri.parse(STORE + "com.example.notes"), assertStarted(main, Intent.ACTION_VIEW, null).getData());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(TestSupport.item(main, R.id.rvApps, 0), R.id.containerApp);
        click(dialogRoot(), R.id.btnExit);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rateDialogOpensTheStorePage() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(root(main), R.id.fab);
        View dialog = dialogRoot();
        assertEquals("Do you like Faalina? Rate it in the store.", text(dialog, R.id.tvContent));
        ImageView stars = dialog.findViewById(R.id.ivStars);
        // The stars animation is already running when the dialog opens.
        assertTrue(((AnimationDrawable) stars.getDrawable()).isRunning());
        click(dialog, R.id.btnConfirm);
        assertEquals(main.getString(R.string.error), toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        addHandler(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE + "com.seldalin.faalina")));
        click(root(main), R.id.fab);
        click(dialogRoot(), R.id.btnConfirm);
        assertEquals(Uri.parse(STORE + "com.seldalin.faalina"), assertStarted(main, Intent.ACTION_VIEW, null).getData());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(root(main), R.id.fab);
        click(dialogRoot(), R.id.btnExit);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
