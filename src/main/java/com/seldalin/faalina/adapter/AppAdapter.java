/*
 * RecyclerView adapter that shows AppItem objects as image-only cards inflated from card_app.
 * Binding hides the title and loads the item's image through ImageLoader with a placeholder and
 * center crop, or clears the thumbnail when there is no image. Each card container forwards taps
 * to the OnAppClickListener given to setOnAppClickListener, passing the adapter position. The
 * adapter keeps the list it was given rather than a copy, so whoever changes that list must notify
 * the adapter.
 */
package com.seldalin.faalina.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.seldalin.faalina.R;
import com.seldalin.faalina.model.AppItem;
import com.seldalin.faalina.util.ImageLoader;
import com.seldalin.faalina.util.ImageRequest;

import java.util.ArrayList;
import java.util.List;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {
    private OnAppClickListener listener;
    private List<AppItem> apps;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Reassigned on every bind and read only within that bind.
     */
    private AppItem currentApp;

    public interface OnAppClickListener {
        void onItemClick(int position, View v);
    }

    public AppAdapter(ArrayList<AppItem> apps, Context context) {
        this.apps = apps;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Follows the shared list's size directly, so an added item counts only once the adapter
        // is notified.
        return apps.size();
    }

    public void setOnAppClickListener(OnAppClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        currentApp = apps.get(position);

        // The title is hidden for every card, so only the thumbnail shows.
        holder.title.setVisibility(View.GONE);

        // A null image and an empty string both take the clear branch.
        if (currentApp.getImage() != null && !currentApp.getImage().equals("")) {
            ImageRequest<Bitmap> request = ImageLoader.with(context).asBitmap().load(currentApp.getImage());
            request.placeholder(R.drawable.no_image_thumbnail);
            request.centerCrop();
            request.into(holder.thumbnail);
        } else {
            // Cancels any pending load and removes the image a recycled holder showed for an
            // earlier item, so no stale picture stays.
            Glide.with(context).clear(holder.thumbnail);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // One view type means every holder comes from card_app. The viewType handed to the holder
        // is not used there.
        return 0;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.card_app, parent,false);
        return new AppViewHolder(v, viewType);
    }

    public class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView thumbnail;
        private CardView container;
        private TextView title;
        private View itemView;

        public AppViewHolder(View itemView, int viewType) {
            super(itemView);
            this.itemView = itemView;
            thumbnail = (ImageView) itemView.findViewById(R.id.ivApp);
            container = (CardView)itemView.findViewById(R.id.containerApp);
            title = (TextView)itemView.findViewById(R.id.tvTitle);
            // Only the card container is clickable; the thumbnail and title themselves have no
            // listener.
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A listener must be set before any card is tapped. getAdapterPosition returns
            // NO_POSITION (-1) if the item's position is not yet known after a data change.
            listener.onItemClick(getAdapterPosition(), view);
        }
    }
}
