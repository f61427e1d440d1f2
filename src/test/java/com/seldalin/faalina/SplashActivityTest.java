package com.seldalin.faalina;

import static com.seldalin.faalina.TestSupport.addHandler;
import static com.seldalin.faalina.TestSupport.assertStarted;
import static com.seldalin.faalina.TestSupport.click;
import static com.seldalin.faalina.TestSupport.dialogRoot;
import static com.seldalin.faalina.TestSupport.root;
import static com.seldalin.faalina.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Runs in the field initializer, so a consent form opened at launch is already the latest
     * dialog when a test body begins.
     */
    private final SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);

    @Test
    public void launcherShowsCopyrightLine() {
        TextView copyright = activity.findViewById(R.id.tvCopyright);
        assertEquals("Copyright © Faalina version 1.0 ( This copy is not the original version )",
                copyright.getText().toString());
    }

    @Test
    public void startButtonShowsTheFakeVersionNotice() {
        // Start only shows a toast, and no screen is opened.
        click(root(activity), R.id.ibStart);
        assertEquals(activity.getString(R.string.fake_version), toast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void focusGrowsAndFadesInTheButtons() {
        // Frames then come only as the clock moves on.
        ShadowChoreographer.setPaused(true);
        // The three buttons are read through package-visible fields of the activity.
        View[] buttons = {activity.startButton, activity.sendButton, activity.legalButton};
        // Focus is given by a direct call, which starts the animation; the looper is then advanced
        // by hand to sample it once mid-way and once after it ends.
        activity.onWindowFocusChanged(true);
        // At 100 ms the buttons have only begun to appear: horizontal scale and alpha are both
        // still under 0.5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (View button : buttons) {
            assertTrue(button.getScaleX() < 0.5f && button.getAlpha() < 0.5f);
        }
        // Two more seconds passes the end of the animation, so every button settles at full
        // vertical scale and full opacity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (View button : buttons) {
            assertEquals(1f, button.getScaleY(), 0.001f);
            assertEquals(1f, button.getAlpha(), 0.001f);
        }
    }

    @Test
    public void sendDialogSharesTheStoreLink() {
        // With no app able to take a plain-text ACTION_SEND, Confirm shows the error toast and
        // still closes the dialog.
        click(root(activity), R.id.ibSend);
        click(dialogRoot(), R.id.btnConfirm);
        assertEquals(activity.getString(R.string.error), toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Once the package manager resolves a plain-text send, Confirm starts a chooser instead.
        addHandler(new Intent(Intent.ACTION_SEND).setType("text/plain"));
        click(root(activity), R.id.ibSend);
        click(dialogRoot(), R.id.btnConfirm);
        // The chooser has no component, hence the null class, and the share intent it wraps sits
        // in EXTRA_INTENT.
        Intent share = assertStarted(activity, Intent.ACTION_CHOOSER, null).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.seldalin.faalina", share.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(root(activity), R.id.ibSend);
        click(dialogRoot(), R.id.btnExit);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void consentFormOpensWhileUnknownAndStoresTheChoice() {
        // No click is needed here: the status starts as UNKNOWN, so creating the activity already
        // opened the form.
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        // The negative button is the non-personalized choice; idling lets the dismissal run.
        form.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertFalse(form.isShowing());
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(activity).getConsentStatus());

        // A second launch adds no dialog, so the count stays at the first form, because the status
        // is no longer unknown.
        SplashActivity next = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Legal opens a dialog whose positive button stores PERSONALIZED over the earlier choice.
        click(root(next), R.id.ibLegal);
        AlertDialog legal = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(legal.isShowing());
        legal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(activity).getConsentStatus());
    }
}
