/*
 * Reacts to a download-complete broadcast by looking up the finished download in the
 * DownloadManager held statically by MainActivity and, when it succeeded, marking the matching
 * entry in MainActivity's shared video list as downloaded. That entry receives its on-disk path
 * and a cleared download id, the activity's adapter is told to redraw, and a toast names the
 * title. Nothing changes when the manager is null, the cursor has no row, the status is anything
 * but successful, or no video carries the id.
 */
package com.seldalin.faalina;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.seldalin.faalina.config.AppConfig;

import java.io.File;

@SuppressWarnings("WeakerAccess")
class DownloadCompleteReceiver extends BroadcastReceiver {

    final MainActivity activity;

    DownloadCompleteReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (MainActivity.downloadManager != null) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor = MainActivity.downloadManager.query(query);

            if (cursor.moveToFirst()) {

                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    for (int i = 0; i < MainActivity.videos.size(); i++) {
                        if (MainActivity.videos.get(i).getDownloadId() == downloadId) {

                            // The path is rebuilt from the naming rule, e.g. file name clip and
                            // extension mp4 give clip.mp4 inside the AppConfig download folder
                            // under the public Documents directory.
                            File fileSource = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS + File.separator + AppConfig.DOWNLOAD_FOLDER + File.separator), MainActivity.videos.get(i).getFileName() + "." + MainActivity.videos.get(i).getExtension());

                            // Zeroing the id means a later broadcast with the same id no longer
                            // matches this entry.
                            MainActivity.videos.get(i).setDownloadId(0L);
                            MainActivity.videos.get(i).setDownloaded(true);
                            MainActivity.videos.get(i).setPath(Uri.fromFile(fileSource).getPath());

                            if (activity.videoAdapter != null) {
                                activity.videoAdapter.notifyDataSetChanged();
                            }

                            Toast.makeText(context , String.format(activity.getString(R.string.loading_end) , MainActivity.videos.get(i).getTitle()), Toast.LENGTH_LONG).show();

                            break;
                        }
                    }
                }
            }
            cursor.close();
        }
    }
}
