/*
 * Robolectric tests of the main screen: its video list cards, the download, cancel and delete
 * flows through the DownloadManager, restoring the scroll position, gestures, back navigation and
 * the banner. Before each test TestSupport.newProcess runs; then start() builds and resumes
 * MainActivity and runs queued main-thread work, after which the test reads or clicks list cards
 * by position. Download tests go through download(), which grants storage permission first, and
 * finish through broadcastCompletion(), the intent a device sends when a download ends. Several
 * tests read MainActivity.videos directly to check each item's state next to what its card shows.
 */
package com.seldalin.faalina;

import static com.seldalin.faalina.TestSupport.assertStarted;
import static com.seldalin.faalina.TestSupport.centerColor;
import static com.seldalin.faalina.TestSupport.click;
import static com.seldalin.faalina.TestSupport.idle;
import static com.seldalin.faalina.TestSupport.text;
import static com.seldalin.faalina.TestSupport.toast;
import static com.seldalin.faalina.TestSupport.visibility;
import static com.seldalin.faalina.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.seldalin.faalina.model.VideoItem;
import com.seldalin.faalina.util.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private static final int VISIBLE = View.VISIBLE;
    private static final int GONE = View.GONE;

    /**
     * Target where the first video, Ocean waves, is expected to be saved: the Faalina folder under
     * public Documents.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final File oceanFile = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Faalina/ocean_waves.mp4");
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private DownloadManager downloadManager;

    @Before
    public void newProcess() throws Exception {
        TestSupport.newProcess();
    }

    private void start() {
        // setup() takes the activity through create, start and resume, so the list is shown before
        // cards are read.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Lets work posted during start-up run before the test looks at the views.
        idle();
    }

    private View card(int position) {
        return TestSupport.item(activity, R.id.rvVideo, position);
    }

    private void writeOceanFile() throws Exception {
        oceanFile.getParentFile().mkdirs();
        // Asserting true also proves the file did not exist beforehand; the file is left empty.
        assertTrue(oceanFile.createNewFile());
    }

    /** Starts the main screen with the permission granted and downloads the first video. */
    private long download() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start();
        // A device numbers downloads from 1, Robolectric from 0, which the app reads as none.
        downloadManager.enqueue(new DownloadManager.Request(Uri.parse("https://videos.example/other.mp4")));
        click(card(0), R.id.btnDownload);
        // The id the item holds after the click, used to look up the request and to address the
        // completion broadcast.
        return MainActivity.videos.get(0).getDownloadId();
    }

    private void broadcastCompletion(long id) {
        // The broadcast a DownloadManager sends when a download ends; idle() then lets the app's
        // receiver handle it on the main thread.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
    }

    @Test
    public void listShowsACardForEachEntry() throws Exception {
        start();
        // Position 0 is a remote video and position 2 a raw clip; only remote cards show the
        // border, online label and download button, and the raw card shows neither cancel nor
        // delete.
        View remote = card(0);
        View raw = card(2);
        for (int id : new int[] {R.id.vBorder, R.id.tvOnline, R.id.btnDownload}) {
            assertEquals(VISIBLE, visibility(remote, id));
            assertEquals(GONE, visibility(raw, id));
        }
        assertEquals(GONE, visibility(raw, R.id.btnCancel));
        assertEquals(GONE, visibility(raw, R.id.btnDelete));
        assertEquals("Ocean waves", text(remote, R.id.tvTitle));
        assertEquals("Video 2", text(card(1), R.id.tvTitle));
        // ocean_waves.png in assets/images, and default_image for the entry without an image.
        waitFor(() -> centerColor(remote.findViewById(R.id.ivVideo)) == Color.rgb(129, 212, 250)
                && centerColor(raw.findViewById(R.id.ivVideo)) == Color.rgb(120, 144, 156));
    }

    @Test
    public void videoItemsSplitRemoteUrlsFromRawClips() {
        start();
        // Index 1 comes from a URL: its file name is the last path segment without the extension,
        // city_lights from city_lights.mp4, and it plays from the URL until downloaded.
        VideoItem remote = MainActivity.videos.get(1);
        assertTrue(remote.isRemote());
        assertEquals("city_lights", remote.getFileName());
        assertEquals("mp4", remote.getExtension());
        assertEquals("https://videos.example/city_lights.mp4", remote.getPath());
        assertFalse(remote.isDownloaded());
        // A raw clip counts as downloaded from the start and plays from its android.resource URI.
        VideoItem raw = MainActivity.videos.get(2);
        assertFalse(raw.isRemote());
        assertTrue(raw.isDownloaded());
        assertEquals("android.resource://com.seldalin.faalina/raw/sample_clip", raw.getPath());
        assertEquals("A short clip that comes with the app.", raw.getComment());
    }

    @Test
    @Config(qualifiers = "h200dp")
    public void listScrollsBackToTheLastPlayedItem() {
        // Stored before the activity starts so the list finds it when first shown.
        new AppPreferences(app).setLastPlayedIndex(2);
        start();
        // On a 200dp-high screen not all cards fit, so a first visible position above 0 shows the
        // list was scrolled so that item 2 is the last one in view.
        LinearLayoutManager layout = (LinearLayoutManager) ((RecyclerView) activity.findViewById(R.id.rvVideo)).getLayoutManager();
        assertEquals(2, layout.findLastVisibleItemPosition());
        assertTrue(layout.findFirstVisibleItemPosition() > 0);
    }

    @Test
    public void downloadWithoutPermissionAsksForIt() {
        start();
        // Without the storage permission the click shows a snackbar instead of downloading, and
        // its action asks for the permission.
        click(card(0), R.id.btnDownload);
        View decor = activity.getWindow().getDecorView();
        assertEquals(app.getString(R.string.permission_storage_ask), text(decor, R.id.snackbar_text));
        click(decor, R.id.snackbar_action);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, shadowOf(downloadManager).getRequestCount());
    }

    @Test
    public void downloadWithoutNetworkShowsTheError() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start();
        // A null active network makes the device look offline for the app's check.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(card(0), R.id.btnDownload);
        assertEquals(app.getString(R.string.video_player_error_download), toast());
        assertEquals(0, shadowOf(downloadManager).getRequestCount());
    }

    @Test
    public void downloadIsEnqueuedAndItsCompletionMarksTheVideoDownloaded() {
        long id = download();
        // The request is looked up by the id the item holds, proving that id is the one the
        // DownloadManager handed out.
        DownloadManager.Request request = shadowOf(downloadManager).getRequest(id);
        assertEquals("Ocean waves", shadowOf(request).getTitle());
        assertEquals("Downloading Ocean waves", shadowOf(request).getDescription());
        assertEquals(Uri.fromFile(oceanFile), shadowOf(request).getDestination());
        assertEquals("Downloading Ocean waves", toast());
        assertEquals(VISIBLE, visibility(card(0), R.id.btnCancel));
        assertEquals(GONE, visibility(card(0), R.id.btnDownload));

        // Marked successful before the broadcast, as a finished download would be when a device
        // announces it.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        broadcastCompletion(id);
        assertEquals(VISIBLE, visibility(card(0), R.id.btnDelete));
        assertEquals(GONE, visibility(card(0), R.id.btnCancel));
        assertEquals(oceanFile.getPath(), MainActivity.videos.get(0).getPath());
        assertEquals("Ocean waves is downloaded", toast());
    }

    @Test
    public void completionOfAnUnknownDownloadChangesNothing() {
        long id = download();
        shadowOf(shadowOf(downloadManager).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // id + 1 belongs to no item, so the broadcast must leave the pending download untouched.
        broadcastCompletion(id + 1);
        assertFalse(MainActivity.videos.get(0).isDownloaded());
        assertEquals(VISIBLE, visibility(card(0), R.id.btnCancel));
    }

    @Test
    public void resumeFindsADownloadedFileUnlessADownloadIsPending() throws Exception {
        download();
        writeOceanFile();
        // The file exists, but the item still holds a download id, so resume leaves it pending.
        controller.pause().resume();
        assertFalse(MainActivity.videos.get(0).isDownloaded());
        assertEquals(VISIBLE, visibility(card(0), R.id.btnCancel));

        // 0 means no download is pending; the next resume then finds the file and marks the item
        // downloaded.
        MainActivity.videos.get(0).setDownloadId(0);
        controller.pause().resume();
        assertTrue(MainActivity.videos.get(0).isDownloaded());
        assertEquals(VISIBLE, visibility(card(0), R.id.btnDelete));
    }

    @Test
    public void cancelRemovesTheDownload() {
        long id = download();
        click(card(0), R.id.btnCancel);
        // Cancelling removes the request from the DownloadManager, so looking up its id finds
        // nothing.
        assertEquals(null, shadowOf(downloadManager).getRequest(id));
        assertEquals(VISIBLE, visibility(card(0), R.id.btnDownload));
        assertEquals("Download of Ocean waves cancelled", toast());
    }

    @Test
    public void deleteConfirmedRemovesTheFile() throws Exception {
        // Written before the activity starts so the first card opens already downloaded, with its
        // delete button.
        writeOceanFile();
        start();
        click(card(0), R.id.btnDelete);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Delete the downloaded file of Ocean waves?", text(dialog.getWindow().getDecorView(), R.id.tvConfirm));
        click(dialog.getWindow().getDecorView(), R.id.btnConfirm);
        assertFalse(dialog.isShowing());
        assertFalse(oceanFile.exists());
        assertEquals(app.getString(R.string.file_removed_with_success), toast());
        assertEquals(VISIBLE, visibility(card(0), R.id.btnDownload));
        // After the delete the item plays from its URL again.
        assertEquals("https://videos.example/ocean_waves.mp4", MainActivity.videos.get(0).getPath());
    }

    @Test
    public void deleteExitKeepsTheFileAndAFailedDeleteShowsTheError() throws Exception {
        writeOceanFile();
        start();
        click(card(0), R.id.btnDelete);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), R.id.btnExit);
        assertFalse(dialog.isShowing());
        assertTrue(oceanFile.exists());

        // Removing the file behind the app's back makes the confirmed delete fail, which must show
        // the error and keep the delete button.
        assertTrue(oceanFile.delete());
        click(card(0), R.id.btnDelete);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btnConfirm);
        assertEquals(app.getString(R.string.error), toast());
        assertEquals(VISIBLE, visibility(card(0), R.id.btnDelete));
    }

    @Test
    public void longPressOnACardIsNotAlsoAClick() {
        start();
        List<String> gestures = new ArrayList<>();
        activity.videoAdapter.setOnVideoClickListener((position, view) -> gestures.add("click"));
        activity.videoAdapter.setOnVideoLongClickListener((position, view) -> gestures.add("long press"));
        View container = card(0).findViewById(R.id.containerVideo);
        long down = SystemClock.uptimeMillis();
        // Press at one point, then let twice the long-press timeout pass on the main looper so the
        // long press fires before the finger lifts.
        container.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() * 2L, TimeUnit.MILLISECONDS);
        container.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        // The release after a long press must not also count as a click.
        assertEquals(Collections.singletonList("long press"), gestures);
    }

    @Test
    public void backOpensTheSplashScreen() {
        start();
        // Back leaves for the splash screen and finishes this activity rather than just closing
        // it.
        activity.onBackPressed();
        assertStarted(activity, null, SplashActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerShowsWhenItsAdLoadsAndHidesWhenLoadingFails() {
        start();
        RelativeLayout ads = activity.findViewById(R.id.containerAds);
        assertEquals(VISIBLE, ads.getVisibility());
        // A failed load, whatever its error code, hides the banner container.
        new BannerAdListener(activity, ads).onAdFailedToLoad(3);
        assertEquals(GONE, ads.getVisibility());
    }
}
