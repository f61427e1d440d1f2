/*
 * Robolectric tests of playing a video: the Watch button in MainActivity's list, VideoActivity and
 * VideoFullscreenActivity. The video passes between screens through the static
 * MainActivity.currentVideo, which open sets before building a screen, and position changes are
 * read back from that same VideoItem. Player events are driven by calling the listeners
 * ShadowVideoView records, with a null MediaPlayer, and its recorded state and position are
 * checked afterwards. Interstitials are checked through their loaded flag, which loadAd sets and
 * show clears.
 */
package com.seldalin.faalina;

import static com.seldalin.faalina.TestSupport.assertStarted;
import static com.seldalin.faalina.TestSupport.click;
import static com.seldalin.faalina.TestSupport.field;
import static com.seldalin.faalina.TestSupport.root;
import static com.seldalin.faalina.TestSupport.text;
import static com.seldalin.faalina.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.seldalin.faalina.model.VideoItem;
import com.seldalin.faalina.util.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class WatchTest {
    /**
     * The application context gives the expected strings and reads the preferences the app writes.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private VideoItem video;

    @Before
    public void newProcess() throws Exception {
        // Resets static state first, so a video or flag left by an earlier test cannot leak in.
        TestSupport.newProcess();
        video = new VideoItem();
        video.setTitle("Ocean waves");
        video.setComment("Waves rolling onto a sandy beach.");
        // An https path makes the video remote, so watching it needs a network.
        video.setPath("https://videos.example/ocean_waves.mp4");
    }

    private MainActivity main() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    private <T extends Activity> ActivityController<T> open(Class<T> screen, VideoItem item) {
        // Set before the build because the screen reads currentVideo while it is created; a null
        // item sends it straight back to MainActivity.
        MainActivity.currentVideo = item;
        // setup drives the activity through create, start, resume and becoming visible.
        return Robolectric.buildActivity(screen).setup();
    }

    private static ShadowVideoView player(Activity activity) {
        return shadowOf((VideoView) activity.findViewById(R.id.vvPlayer));
    }

    /** The end of play shows the loaded interstitial, and only once, even when play ends again. */
    private static void assertInterstitialShownOnce(ShadowVideoView player, InterstitialAd ad) {
        // Completion passes a null player, so the listener must not use it. As show() clears the
        // loaded flag, isLoaded tells whether the ad was shown: false after the first end, still
        // true after a reload and a second end.
        player.getOnCompletionListener().onCompletion(null);
        assertFalse(ad.isLoaded());
        ad.loadAd(new AdRequest.Builder().build());
        player.getOnCompletionListener().onCompletion(null);
        assertTrue(ad.isLoaded());
    }

    @Test
    public void watchNeedsANetworkForARemoteVideo() {
        MainActivity main = main();
        // With no active network info the app sees no connection.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // item idles first so row 0 is bound before its Watch button is looked up.
        click(TestSupport.item(main, R.id.rvVideo, 0), R.id.btnWatch);
        assertEquals(app.getString(R.string.video_player_error_online), toast());
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void watchOpensTheVideoScreen() {
        MainActivity main = main();
        click(TestSupport.item(main, R.id.rvVideo, 2), R.id.btnWatch);
        // Row 2's index is saved and its video becomes currentVideo before VideoActivity starts
        // and the list finishes.
        assertEquals(2, new AppPreferences(app).getLastPlayedIndex());
        assertEquals("Sample clip", MainActivity.currentVideo.getTitle());
        assertStarted(main, null, VideoActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void everySecondPlayShowsAnInterstitialTakingTheNetworksInTurn() throws Exception {
        boolean[] googleAdLeft = new boolean[3];
        // newProcess runs only before the whole test, so the ad count in preferences and
        // showInterstitialNext carry from one play to the next, which is what alternates the
        // plays.
        for (int play = 0; play < 3; play++) {
            MainActivity main = main();
            click(TestSupport.item(main, R.id.rvVideo, 2), R.id.btnWatch);
            assertFalse(((com.facebook.ads.InterstitialAd) field(main, "interstitialAd")).isAdLoaded());
            // Records, per play, whether the AdMob interstitial is still loaded after Watch; false
            // means show() used it.
            googleAdLeft[play] = ((InterstitialAd) field(main, "adMobInterstitial")).isLoaded();
        }
        // The 1st play is Facebook's turn, which never has an ad here; the 2nd shows none; the
        // 3rd is Google's turn.
        assertTrue(googleAdLeft[0]);
        assertTrue(googleAdLeft[1]);
        assertFalse(googleAdLeft[2]);
        // The count rises on every press, including the play that shows nothing: three plays give
        // 3.
        assertEquals(3, new AppPreferences(app).getAdCount());
    }

    @Test
    public void videoScreenShowsTitleAndDescriptionAndItsBanner() {
        VideoActivity screen = open(VideoActivity.class, video).get();
        assertEquals("Ocean waves", text(root(screen), R.id.tvTitle));
        assertEquals("Waves rolling onto a sandy beach.", text(root(screen), R.id.tvContent));
        assertEquals("https://videos.example/ocean_waves.mp4", player(screen).getVideoURIString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.containerAds).getVisibility());

        // An empty comment hides the description entirely, checked on a second screen opened with
        // the same item.
        video.setComment("");
        assertEquals(View.GONE, open(VideoActivity.class, video).get().findViewById(R.id.tvContent).getVisibility());
    }

    @Test
    public void textSizeTogglesAndIsKeptForTheNextStart() {
        VideoActivity screen = open(VideoActivity.class, video).get();
        TextView content = screen.findViewById(R.id.tvContent);
        // getTextSize reports pixels, so these values depend on the test device's density. Each
        // press of the format button toggles between 18 and 22, and the choice is stored, so the
        // next screen starts at 22.
        assertEquals(18f, content.getTextSize(), 0f);
        click(root(screen), R.id.ibFormat);
        assertEquals(22f, content.getTextSize(), 0f);
        TextView next = open(VideoActivity.class, video).get().findViewById(R.id.tvContent);
        assertEquals(22f, next.getTextSize(), 0f);
        click(next.getRootView(), R.id.ibFormat);
        assertEquals(18f, next.getTextSize(), 0f);
    }

    @Test
    public void fullscreenButtonKeepsThePosition() {
        VideoActivity screen = open(VideoActivity.class, video).get();
        // The fullscreen button copies the player's position, here 1500 ms, into the item before
        // starting VideoFullscreenActivity and finishing.
        screen.videoView.seekTo(1500);
        click(root(screen), R.id.ibFullscreen);
        assertEquals(1500, video.getPosition());
        assertStarted(screen, null, VideoFullscreenActivity.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backReturnsToMainAndClearsTheVideo() {
        VideoActivity screen = open(VideoActivity.class, video).get();
        screen.onBackPressed();
        assertNull(MainActivity.currentVideo);
        assertStarted(screen, null, MainActivity.class);

        // With currentVideo null the screen starts MainActivity and finishes straight away.
        VideoActivity empty = open(VideoActivity.class, null).get();
        assertStarted(empty, null, MainActivity.class);
        assertTrue(empty.isFinishing());
    }

    @Test
    public void videoScreenPlaysFromTheSavedPosition() {
        video.setPosition(1200);
        ActivityController<VideoActivity> controller = open(VideoActivity.class, video);
        ShadowVideoView player = player(controller.get());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        controller.get().videoView.seekTo(2400);
        // Pausing saves the player's position, 2400, into the item and pauses the player.
        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
        assertEquals(2400, video.getPosition());
        // Moving the player to 0 shows that resume seeks back to the saved 2400 rather than
        // keeping the player's own position, then starts again.
        controller.get().videoView.seekTo(0);
        controller.resume();
        assertEquals(2400, controller.get().videoView.getCurrentPosition());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        video.setPosition(600);
        // Preparing seeks to the item's position as it stands at that moment, so the 600 set just
        // before wins over the 2400 saved on pause.
        player.getOnPreparedListener().onPrepared(null);
        assertEquals(600, controller.get().videoView.getCurrentPosition());
    }

    @Test
    public void videoScreenPlaybackErrorReturnsToMain() {
        VideoActivity screen = open(VideoActivity.class, video).get();
        // Returning true tells the player the error was handled; the screen then stops playback,
        // shows the network error toast and returns to the list.
        assertTrue(player(screen).getOnErrorListener().onError(null, 1, 0));
        assertEquals(ShadowVideoView.STOP, player(screen).getCurrentVideoState());
        assertEquals(app.getString(R.string.video_player_error_online), toast());
        assertStarted(screen, null, MainActivity.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void videoScreenShowsTheInterstitialOnceAtTheEnd() {
        VideoActivity screen = open(VideoActivity.class, video).get();
        // adMobInterstitial is read from a package-visible field of the screen.
        assertInterstitialShownOnce(player(screen), screen.adMobInterstitial);
    }

    @Test
    public void fullscreenPlaysFromTheSavedPositionAndBackReturnsThere() {
        video.setPosition(3000);
        VideoFullscreenActivity screen = open(VideoFullscreenActivity.class, video).get();
        // In fullscreen the saved 3000 is applied when the player reports it is prepared, and
        // playback starts.
        player(screen).getOnPreparedListener().onPrepared(null);
        assertEquals(3000, screen.videoView.getCurrentPosition());
        assertEquals(ShadowVideoView.START, player(screen).getCurrentVideoState());

        // Back copies 4000 into the item and returns to VideoActivity rather than the list, where
        // a fresh screen resumes at 4000 and plays.
        screen.videoView.seekTo(4000);
        screen.onBackPressed();
        assertEquals(4000, video.getPosition());
        assertStarted(screen, null, VideoActivity.class);
        VideoActivity back = open(VideoActivity.class, video).get();
        assertEquals(4000, back.videoView.getCurrentPosition());
        assertEquals(ShadowVideoView.START, player(back).getCurrentVideoState());
    }

    @Test
    public void fullscreenPlaybackErrorReturnsToMain() {
        VideoFullscreenActivity screen = open(VideoFullscreenActivity.class, video).get();
        assertTrue(player(screen).getOnErrorListener().onError(null, 1, 0));
        assertEquals(app.getString(R.string.video_player_error_online), toast());
        assertStarted(screen, null, MainActivity.class);
        // A fullscreen error also clears the shared video before returning to the list.
        assertNull(MainActivity.currentVideo);
    }

    @Test
    public void fullscreenShowsTheInterstitialOnceAtTheEnd() {
        VideoFullscreenActivity screen = open(VideoFullscreenActivity.class, video).get();
        assertInterstitialShownOnce(player(screen), screen.adMobInterstitial);
    }
}
