/*
 * Shows a list of videos built from resource arrays, lets the user play, download, cancel or
 * delete each one, and can show a list of other apps fetched from a server, with banner and
 * interstitial ads around them. onCreate fills the static videos list, wires the two adapters so
 * their clicks come back to onVideoClick and onItemClick, starts loading the ads and registers a
 * receiver for finished downloads. The static fields videos, apps, currentVideo and
 * downloadManager hold state beyond a single instance; currentVideo is set before VideoActivity is
 * started. onResume checks each remote video against the download folder again, so the list shows
 * files added or removed while the activity was in the background.
 */
package com.seldalin.faalina;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.JsonArrayRequest;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.seldalin.faalina.adapter.AppAdapter;
import com.seldalin.faalina.adapter.VideoAdapter;
import com.seldalin.faalina.application.StarterApplication;
import com.seldalin.faalina.config.AppConfig;
import com.seldalin.faalina.model.AppItem;
import com.seldalin.faalina.model.VideoItem;
import com.seldalin.faalina.util.AppPreferences;
import com.seldalin.faalina.util.ImageLoader;
import com.seldalin.faalina.util.ImageRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the click listener for both adapters: video rows call onVideoClick and onItemLongClick,
 * app rows call onItemClick.
 */
public class MainActivity extends AppCompatActivity implements 
										VideoAdapter.OnVideoClickListener, 
										VideoAdapter.OnVideoLongClickListener, 
										AppAdapter.OnAppClickListener
{
	static {
		// Runs once when the class loads, before any layout of this activity is inflated, so
		// vector drawables referenced from resources can be used on older platform versions.
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}
	
	
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    private AdView bannerAdView;
    /**
     * Static, so the choice between the two interstitial networks carries over when this activity
     * is finished and created again after each play. It is not saved, so it resets when the
     * process restarts.
     */
    private static boolean showInterstitialNext = true;

	private AppPreferences preferences;
	/**
	 * Stays null until enqueueDownload runs in this process, which is why the cancel branch
	 * returns early while it is null.
	 */
	public static DownloadManager downloadManager;
	private BroadcastReceiver downloadReceiver;
	private RelativeLayout containerMain;
	
	VideoAdapter videoAdapter;
	private LinearLayoutManager layoutManager;
	/**
	 * Replaced in every onCreate by loadVideoItems. Its indexes are the adapter positions and the
	 * index saved as the last played video.
	 */
	public static ArrayList<VideoItem> videos = new ArrayList<VideoItem>();
	public static VideoItem currentVideo;

    AppAdapter appsAdapter;
	public static ArrayList<AppItem> apps = new ArrayList<AppItem>();
	RelativeLayout containerApps;
    /**
     * While false, onCreate asks the server for the app list; once true, the static apps list is
     * shown again without a new request.
     */
    static boolean appsLoaded = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		downloadReceiver = new DownloadCompleteReceiver(this);
        preferences = new AppPreferences(this);

		containerApps = (RelativeLayout)findViewById(R.id.containerApps);
		RecyclerView rvApps = (RecyclerView)findViewById(R.id.rvApps);
		containerMain = (RelativeLayout)findViewById(R.id.containerMain);
		Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
		TextView tvTitle = (TextView)findViewById(R.id.tvTitle);
        RecyclerView rvVideo = (RecyclerView)findViewById(R.id.rvVideo);
        FloatingActionButton fab = (FloatingActionButton)this.findViewById(R.id.fab);
		fab.setOnClickListener(new VoteClickListener(this));
		tvTitle.setText(getString(R.string.label_main));
		
		setSupportActionBar(toolbar);
		
		videos = loadVideoItems(this);

		rvVideo.setHasFixedSize(false);

		videoAdapter = new VideoAdapter(videos, this);
		rvVideo.setAdapter(videoAdapter);
		videoAdapter.setOnVideoClickListener(this);
		videoAdapter.setOnVideoLongClickListener(this);

		layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		rvVideo.setLayoutManager(layoutManager);
		// Scrolls back to the video saved by setLastPlayedIndex in onVideoClick.
		layoutManager.scrollToPosition(preferences.getLastPlayedIndex());

        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(MainActivity.this);
        adMobInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequestInterstitial;
        // A non-personalized request is built only when the consent SDK places the user in the EEA
        // or an unknown region and the stored status is NON_PERSONALIZED; any other case gets a
        // default request.
        if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()
                && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED){
            // Request non-personalized ads.
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            adRequestInterstitial = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

        } else {
            adRequestInterstitial = new AdRequest.Builder()
                    .build();

        }

        adMobInterstitial.loadAd(adRequestInterstitial);

        // Rotate through the Facebook placements on each launch
        int interstitialType = preferences.getInterstitialType();
        // The stored value is the placement used on the previous launch, and each launch takes the
        // next one. Tracing it: 2 uses placement 3 and stores 3, 3 gives 4, 4 gives 5, 5 gives 1,
        // and 1 or any other value goes to placement 2, so the cycle is 2, 3, 4, 5, 1.
        switch (interstitialType)
        {
            case 2:
                preferences.setInterstitialType(3);
                interstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID_3");
                break;

            case 3:
                preferences.setInterstitialType(4);
                interstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID_4");
                break;

            case 4:
                preferences.setInterstitialType(5);
                interstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID_5");
                break;

            case 5:
                preferences.setInterstitialType(1);
                interstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID_1");
                break;

            default:
                preferences.setInterstitialType(2);
                interstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID_2");
                break;
        }


        List<String> testDevices = new ArrayList<String>();
        testDevices.addAll(Arrays.asList(AppConfig.TEST_DEVICE_IDS));

        // Test devices are registered before loadAd so that those devices get test ads from the
        // first request.
        AdSettings.addTestDevices(testDevices);


        interstitialAd.loadAd();


        RelativeLayout containerAds = (RelativeLayout)this.findViewById(R.id.containerAds);

        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        bannerAdView.setAdSize(AdSize.SMART_BANNER);
        // The banner is added to its container before loading, and the container is also passed to
        // BannerAdListener.
        containerAds.addView(bannerAdView);

        AdRequest adRequestBanner;
        if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()
                && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED){
            // Request non-personalized ads.
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            adRequestBanner = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

        } else {
            adRequestBanner = new AdRequest.Builder()
                    .build();

        }

        bannerAdView.loadAd(adRequestBanner);
        bannerAdView.setAdListener(new BannerAdListener(this, containerAds));




		// An empty APPS_URL turns the apps panel off completely.
		if (!AppConfig.APPS_URL.equals("")) 
		{
			rvApps.setHasFixedSize(true);
		    appsAdapter = new AppAdapter(apps, this);
		    rvApps.setAdapter(appsAdapter);
		    appsAdapter.setOnAppClickListener(this);
			
			// A local manager for the apps list; the layoutManager field keeps the manager of the
			// video list.
			LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
			rvApps.setLayoutManager(layoutManager);

			if (!appsLoaded)
			{
				loadAppsFromServer();
			}
			else
			{	
				// When the list was loaded earlier, the panel is shown only if it holds at least
				// one app.
				if(apps.size() > 0)
				{
					containerApps.setVisibility(View.VISIBLE);
                    appsAdapter.notifyDataSetChanged();
				}
			}
		}
		else
		{
			containerApps.setVisibility(View.GONE);
		}
		
		// Registered here and unregistered in onDestroy.
		if(downloadReceiver != null)
		{
			registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		}
	}

	/**
	 * Returns false for a null name or a package the PackageManager does not know, and true only
	 * if getPackageInfo succeeds.
	 */
	boolean isPackageInstalled(String packagename) {
	    boolean app_installed = false;
	    try {
	    	if(null != packagename)
	    	{
	    		PackageManager pm = getPackageManager();
	    		pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
	    		app_installed = true;
	    	}
	    }
	    catch (PackageManager.NameNotFoundException e) {
	        app_installed = false;
	    }
	    return app_installed;
	}
	
	@Override
	protected void onPause() {
		// The banner is paused before super.onPause and resumed only after super.onResume.
		if (bannerAdView != null)
			bannerAdView.pause();
		
		super.onPause();
	}

	@Override
	public void onResume() {
		File downloadFile = null;
		// A remote item counts as downloaded only if its download id is 0 and the file exists.
		// While an id is recorded, the item plays from its source, so a partly written file is not
		// used.
		for (int i = 0; i < videos.size(); i++)
		{
			if(videos.get(i).isRemote())
			{
				// Folder and name must match the destination set in enqueueDownload and the path
				// built in loadVideoItems, or a finished file would not be found.
				downloadFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS + File.separator + AppConfig.DOWNLOAD_FOLDER + File.separator), videos.get(i).getFileName() + "." + videos.get(i).getExtension());
				if(videos.get(i).getDownloadId() == 0 && downloadFile.exists())
				{
					videos.get(i).setDownloaded(true);
					videos.get(i).setPath(Uri.fromFile(downloadFile).getPath());
				}
				else
				{
					videos.get(i).setDownloaded(false);
					videos.get(i).setPath(videos.get(i).getSource());
				}
			}
		}
		// Refreshes every row because the loop above may have changed any item.
		if(videoAdapter != null)
			videoAdapter.notifyDataSetChanged();
			
            
		super.onResume();
		
		if (bannerAdView != null)
			bannerAdView.resume();
	}

	@Override
	public void onDestroy() {
		if (bannerAdView != null)
			bannerAdView.destroy();
		if (interstitialAd != null) {
			interstitialAd.destroy();
		}
		if (downloadReceiver != null)
			unregisterReceiver(downloadReceiver);
		
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back returns to SplashActivity and closes this activity.
		startActivity(new Intent(this, SplashActivity.class));
		finish();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) 
	{
	}
	
	/**
	 * Returns the id from DownloadManager.enqueue; the caller stores it on the item so that the
	 * cancel button can remove that same download. It also stores the service in the static
	 * downloadManager.
	 */
	private long enqueueDownload(VideoItem item) 
	{
		downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
		Uri uri = Uri.parse(item.getSource());
		DownloadManager.Request request = new DownloadManager.Request(uri);
		
		request.setTitle(item.getTitle());		
		request.setDescription(String.format(getString(R.string.loading_file), item.getTitle()));
		// The folder and file name match the paths built in loadVideoItems and onResume, so a
		// finished file is found there again. The folder goes in the sub path: Android 10 and later
		// take only a standard directory as the first argument.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, AppConfig.DOWNLOAD_FOLDER + File.separator + item.getFileName() + "." + item.getExtension());

		return downloadManager.enqueue(request);
	}
	
	// Build the video items from the resource arrays (remote URLs or raw resource names)
	private ArrayList<VideoItem> loadVideoItems(Context context) 
	{
		VideoItem videoItem = null;
		ArrayList<VideoItem> videos = new ArrayList<>();
		
		String[] videoFiles = getResources().getStringArray(R.array.video_files);
		String[] videoTitles = getResources().getStringArray(R.array.video_titles);
		String[] videoImages = getResources().getStringArray(R.array.video_images);
		String[] videoComments = getResources().getStringArray(R.array.video_comments);
		File downloadFile;

		for (int i = 0; i < videoFiles.length; i++) 
		{	
			videoItem = new VideoItem();
			videoItem.setSource(videoFiles[i]);
			if (videoItem.getSource().toLowerCase().contains("http"))
			{
				videoItem.setRemote(true);
				videoItem.setExtension(videoItem.getSource().substring(videoItem.getSource().lastIndexOf(".")+1));
				videoItem.setFileName(videoItem.getSource().substring(videoItem.getSource().lastIndexOf("/")+1).replace("." + videoItem.getExtension(), ""));
				downloadFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS + File.separator + AppConfig.DOWNLOAD_FOLDER + File.separator), videoItem.getFileName() + "." + videoItem.getExtension());
				if (downloadFile.exists())
				{
					videoItem.setDownloaded(true);
					videoItem.setPath(Uri.fromFile(downloadFile).getPath());
				}
				else
				{
                    // Not downloaded yet: play from the remote URL
					videoItem.setPath(videoItem.getSource());
				}
			}
			else
			{
				// Any other source is the name of a raw resource played through an
				// android.resource URI. It is marked downloaded so it plays offline and is never
				// enqueued.
				videoItem.setPath("android.resource://" + getPackageName() + "/raw/" + videoItem.getSource());
				videoItem.setRemote(false);
				videoItem.setDownloaded(true);
			}

            // Title
			if (videoFiles.length != videoTitles.length
					|| videoTitles[i] == null
					|| videoTitles[i].equals(""))
			{
				// If the titles array is not the same length as the files array, every item gets a
				// generated title; for the third item that is the label followed by 3.
				videoItem.setTitle(String.format("%s %s", context.getString(R.string.title_audio_if_null), i+1));
			}
			else
			{
				videoItem.setTitle(videoTitles[i]);
			}

            // Thumbnail
			if (videoFiles.length == videoImages.length
					&& videoImages[i] != null
					&& !videoImages[i].equals(""))
			{
				// Thumbnails and comments are used only when their array is the same length as the
				// files array; otherwise the field is left unset.
				videoItem.setThumbnail(videoImages[i]);
			}

            // Comment
			if (videoFiles.length == videoComments.length
					&& videoComments[i] != null
					&& !videoComments[i].equals(""))
			{
				videoItem.setComment(videoComments[i]);
			}

			videos.add(videoItem);
		}
		return videos;
	}

	@Override
	public void onItemClick(int position, View view) 
	{
		// Builds a dialog with the app's logo and an install message; the confirm button is
		// handled by PlayStoreClickListener, which gets the item and the dialog.
		final AppItem item = apps.get(position);
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_apps);

		final TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);
		final Button btnExit = (Button) dialog.findViewById(R.id.btnExit);
		final Button btnInstall = (Button) dialog.findViewById(R.id.btnConfirm);
		final ImageView ivLogo = (ImageView) dialog.findViewById(R.id.ivLogo);

		ImageRequest<Bitmap> bmpReq = ImageLoader.with(this).asBitmap().load(item.getImage());
		bmpReq.placeholder(R.drawable.no_image_thumbnail);
		bmpReq.centerCrop();
		bmpReq.into(ivLogo);
		
		// Without a title the dialog shows only the install message.
		String content = (item.getTitle() != null && !item.getTitle().equals("")) ? (String.format("%s\n\n%s", item.getTitle(), getString(R.string.install_app_message))) : getString(R.string.install_app_message);
		
		tvContent.setText(content);
		
		btnExit.setOnClickListener(new CloseDialogListener(this, dialog));
		btnInstall.setOnClickListener(new PlayStoreClickListener(this, item, dialog));

		dialog.setCancelable(true);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
	}

	@Override
	public void onVideoClick(int position, View view) 
	{
		if(videos.get(position) == null)
			return;

		if(view.getId() == R.id.btnWatch)
		{
			currentVideo = videos.get(position);

			// Play is blocked only for a remote video that is not downloaded while no network is
			// connected. Local and downloaded videos always play.
			if(currentVideo.isRemote() && !currentVideo.isDownloaded() && !(currentVideo.isRemote() && isNetworkAvailable()))
			{
				Toast.makeText(this, getString(R.string.video_player_error_online), Toast.LENGTH_SHORT).show();
				return;
			}

			// Saved so the next onCreate scrolls the list back to this video.
			preferences.setLastPlayedIndex(position);
			startActivity(new Intent(this, VideoActivity.class));
			finish();

			// The count is checked before it is incremented, so with stored counts 0, 1, 2, 3 an
			// ad is due on the plays that start at 0 and 2.
			showAdIfDue();
			preferences.setAdCount(preferences.getAdCount() + 1);
		}
		else if(view.getId() == R.id.btnDownload)
		{
			// Storage permission is checked before the network, so without the permission the
			// snackbar is shown even when offline.
			if(!hasStoragePermission())
			{
				showStoragePermissionSnackbar();
				return;
			}
			
			if(isNetworkAvailable())
			{			
				VideoItem myItem = videos.get(position);
				// Storing the id makes onResume treat the item as not downloaded until the id goes
				// back to 0.
				myItem.setDownloadId(enqueueDownload(myItem));

				Toast.makeText(this, String.format(getString(R.string.loading_file), myItem.getTitle()), Toast.LENGTH_SHORT).show();
                if(videoAdapter == null)
                    return;

				videoAdapter.notifyItemChanged(position);
			}
			else
			{
				Toast.makeText(this, getString(R.string.video_player_error_download), Toast.LENGTH_SHORT).show();
			}
		}
		else if(view.getId() == R.id.btnCancel)
		{
			// Nothing has been enqueued in this process while the manager is null, so there is no
			// download to cancel.
			if(downloadManager == null)
				return;
			
			VideoItem myItem = videos.get(position);
			
			downloadManager.remove(myItem.getDownloadId());
			// Resetting the id lets onResume decide from the file's existence again.
			myItem.setDownloadId(0);
			
			Toast.makeText(this, String.format(getString(R.string.cancel_download_file), myItem.getTitle()), Toast.LENGTH_SHORT).show();
            if(videoAdapter == null)
                return;

			videoAdapter.notifyItemChanged(position);
		}
		else if(view.getId() == R.id.btnDelete)
		{
			final VideoItem myItem = videos.get(position);
			final Dialog dialog = new Dialog(this);
			
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Not cancelable, so only the two buttons close the dialog; DeleteConfirmListener gets
			// the row position.
			dialog.setCancelable(false);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setContentView(R.layout.dialog_confirm);
			
			TextView tvContent = (TextView)dialog.findViewById(R.id.tvConfirm);
			Button btnExit = (Button)dialog.findViewById(R.id.btnExit);
			Button btnConfirm = (Button)dialog.findViewById(R.id.btnConfirm);
			
			String title = myItem.getTitle();
			tvContent.setText(String.format(getString(R.string.confirm_delet_file), title));
			
			btnExit.setOnClickListener(new ExitDialogListener(this, dialog));
			btnConfirm.setOnClickListener(new DeleteConfirmListener(this, position, dialog));

			dialog.show();			
		}
	}
	
	/**
	 * Deletes the file at the item's path and, on success, returns the item to its remote state
	 * with id 0 and its source as path. If the path is not a file path, such as a URL or a
	 * resource URI, delete fails and only the error toast is shown.
	 */
	final void removeDownloadedFile(int position)
	{
		File file = new File(videos.get(position).getPath());
		boolean success = file.delete();

		if(success)
		{
			Toast.makeText(this, getString(R.string.file_removed_with_success), Toast.LENGTH_SHORT).show();

			videos.get(position).setDownloaded(false);
			videos.get(position).setDownloadId(0);
			videos.get(position).setPath(videos.get(position).getSource());

            if(videoAdapter == null)
                return;

			videoAdapter.notifyItemChanged(position);
		}
		else 
		{
			Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onItemLongClick(int position, View view)
	{

	}
	
	private boolean hasStoragePermission() 
	{
		// Download and delete use WRITE_EXTERNAL_STORAGE; this is a check only and asks for
		// nothing.
		return (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
	}
	
	private boolean isNetworkAvailable() 
	{ 
	    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE); 
	    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo(); 
	    // Returns false when there is no active network as well as when it is not connected.
	    return networkInfo != null && networkInfo.isConnected(); 
	}

	private void showStoragePermissionSnackbar()
	{
		// An indefinite snackbar stays on screen until its OK action runs
		// StoragePermissionListener.
		Snackbar snackBar = Snackbar.make(containerMain, R.string.permission_storage_ask, Snackbar.LENGTH_INDEFINITE);
		snackBar.setAction("OK", new StoragePermissionListener(this));
		
		snackBar.setActionTextColor(ContextCompat.getColor(this, R.color.snackbar_action_color));
		
		View v = snackBar.getView();
	    v.setBackgroundColor(ContextCompat.getColor(this, R.color.snackbar_bg));
	    TextView tv = (TextView) v.findViewById(R.id.snackbar_text);
	    tv.setTextColor(ContextCompat.getColor(this, R.color.snackbar_text_color));            
	    // Allows up to five lines so the permission text is not cut short.
	    tv.setMaxLines(5);

	    snackBar.show();
	}

    // On every second play, alternate between the Facebook and the AdMob interstitial
    private void showAdIfDue(){
        if(preferences.getAdCount() % 2 == 0)
        {
            if(showInterstitialNext)
            {
                showInterstitialNext = false;
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
            }
            else
            {
                showInterstitialNext = true;
                if(adMobInterstitial != null && adMobInterstitial.isLoaded())
                    adMobInterstitial.show();
            }
        }

    }
	
	private void loadAppsFromServer()
	{
		// The JSON array from APPS_URL is handled by AppListCallback, and failures go to
		// AppListErrorListener; both get this activity.
		JsonArrayRequest appsReq = new JsonArrayRequest(AppConfig.APPS_URL,
                new AppListCallback(this), new AppListErrorListener(this));

    	// Sent through the application's shared request queue, so it is not tied to this activity
    	// instance.
    	StarterApplication.getInstance().addToRequestQueue(appsReq);
	}
}
