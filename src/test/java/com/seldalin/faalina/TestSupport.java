/*
 * Static helpers shared by the Robolectric tests, which drive the main looper by hand. click and
 * dialogRoot idle it, so work posted by a click or a showing dialog runs before a test looks, and
 * waitFor alternates sleeping with idling while background threads finish. Other helpers find
 * views, read toasts, pop started intents, register an app for an intent, and reach private fields
 * of MainActivity by reflection. A missing view, dialog or intent fails with a
 * NullPointerException rather than an assertion message.
 */
package com.seldalin.faalina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests. */
final class TestSupport {

    private TestSupport() {
    }

    /** Clears what MainActivity keeps in static fields, as a new process would have it. */
    static void newProcess() throws Exception {
        // These fields are static, so without this a value left by one test would be seen by the
        // next.
        MainActivity.apps.clear();
        MainActivity.appsLoaded = false;
        MainActivity.currentVideo = null;
        MainActivity.downloadManager = null;
        // A null owner selects the static field; it is private, so reflection sets it.
        setField(null, "showInterstitialNext", true);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while Volley's and Glide's threads work. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of 20 ms, about five seconds, before the final assertion fails; the
        // condition is tested first, so one already true costs no sleep. Idling runs the callbacks
        // the worker threads posted.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        // Idling lets what the click posted, such as a dialog or toast, run before the caller
        // checks.
        idle();
    }

    static View item(Activity activity, int list, int position) {
        RecyclerView recyclerView = activity.findViewById(list);
        // findViewHolderForAdapterPosition gives null for a position without a laid-out holder, so
        // the list must lay out first.
        idle();
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    static int visibility(View parent, int id) {
        return parent.findViewById(id).getVisibility();
    }

    /** The colour a view shows at its centre. */
    static int centerColor(View view) {
        // The view must already be laid out, since createBitmap rejects a zero width or height;
        // for a 200 by 80 view the pixel read is (100, 40).
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    static Intent assertStarted(Activity from, String action, Class<?> component) {
        // Each call removes one intent from the started queue, so consecutive calls check
        // consecutive starts. A null component expects an implicit intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        assertEquals(component == null ? null : component.getName(),
                intent.getComponent() == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** The root view of the dialog shown last. */
    static View dialogRoot() {
        idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Installs an app that handles the intent. */
    static void addHandler(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.handler";
        info.activityInfo.name = "Handler";
        // Later queries for a matching intent resolve to this made-up activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    static Object field(Object owner, String name) throws Exception {
        // Always looked up on MainActivity, whatever the owner, and only among fields it declares
        // itself.
        Field field = MainActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static void setField(Object owner, String name, Object value) throws Exception {
        Field field = MainActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }
}
