/*
 * Click listener that requests the WRITE_EXTERNAL_STORAGE permission at runtime for MainActivity.
 */
package com.seldalin.faalina;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.view.View;

class StoragePermissionListener implements android.view.View.OnClickListener {
    final MainActivity activity;

    StoragePermissionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The user's answer comes back to the activity's onRequestPermissionsResult with request
        // code 1001, which identifies this request.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
    }
}
