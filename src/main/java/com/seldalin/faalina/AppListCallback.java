/*
 * Turns a Volley JSON array of app entries into AppItem objects and adds them to the activity's
 * apps list. An entry is kept only if all four string fields are non-empty and
 * activity.isPackageInstalled reports its package as absent. After the loop, the app container is
 * shown and the adapter refreshed, or the container is hidden when the list is empty or parsing
 * fails. appsLoaded is set before parsing, so it is true even for a malformed response.
 */
package com.seldalin.faalina;

import android.view.View;

import com.android.volley.Response;
import com.seldalin.faalina.model.AppItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AppListCallback implements Response.Listener<JSONArray> {
    final MainActivity activity;

    AppListCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONArray jsonArray) {
        activity.appsLoaded = true;

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject)jsonArray.get(i);

                AppItem item = new AppItem();
                item.setTitle(jsonObject.getString("title"));
                item.setDescription(jsonObject.getString("description"));
                item.setImage(jsonObject.getString("image"));
                item.setPackageName(jsonObject.getString("package"));
                // Only complete entries for apps that are not installed yet are listed
                if (!item.getTitle().equals("") && !item.getDescription().equals("") && !item.getPackageName().equals("") && !item.getImage().equals("")) {
                    if (!activity.isPackageInstalled(item.getPackageName())) {
                        activity.apps.add(item);
                    }
                }
            }

            // This callback only appends to apps and never clears it, so items already in the list
            // count toward this size too.
            if (activity.apps.size() > 0) {
                activity.containerApps.setVisibility(View.VISIBLE);
                activity.appsAdapter.notifyDataSetChanged();
            } else {
                activity.containerApps.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            // A missing key in any entry ends the loop here. Items added before it stay in
            // activity.apps, but the container is hidden and the adapter is not notified.
            e.printStackTrace();
            activity.containerApps.setVisibility(View.GONE);
        }
    }
}
