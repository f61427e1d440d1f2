/*
 * RecyclerView adapter that shows VideoItem objects as cards from card_video, each with a
 * thumbnail, title and download, cancel, delete and watch buttons. Binding loads the thumbnail
 * from the assets images folder or a default drawable. It then sets which controls show from the
 * item's state: local, remote and downloaded, or remote with a zero or nonzero download id. Taps
 * on the card and on every button go to one OnVideoClickListener with the position and the tapped
 * view, so the listener tells actions apart by view. Long taps on the card go to
 * OnVideoLongClickListener.
 */
package com.seldalin.faalina.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldalin.faalina.R;
import com.seldalin.faalina.model.VideoItem;
import com.seldalin.faalina.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    private OnVideoClickListener clickListener;
    private OnVideoLongClickListener longClickListener;
    private List<VideoItem> videos;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Reassigned on every bind and read only within that bind.
     */
    private VideoItem currentVideo;

    /**
     * Receives taps on the card container and on each of its four buttons.
     */
    public interface OnVideoClickListener {
        void onVideoClick(int position, View v);
    }

    /**
     * Receives long taps on the card container only.
     */
    public interface OnVideoLongClickListener {
        void onItemLongClick(int position, View v);
    }

    public VideoAdapter(ArrayList<VideoItem> videos, Context context) {
        this.videos = videos;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public void setOnVideoClickListener(OnVideoClickListener clickListener){
        this.clickListener = clickListener;
    }

    public void setOnVideoLongClickListener(OnVideoLongClickListener longClickListener){
        this.longClickListener = longClickListener;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        currentVideo = videos.get(position);

        if (currentVideo.getThumbnail() != null && !currentVideo.getThumbnail().equals("")) {
            holder.thumbnail.setVisibility(View.VISIBLE);
            ImageLoader.with(context).load("file:///android_asset/images/" + currentVideo.getThumbnail()).into(holder.thumbnail);
        } else {
            // Both branches set the thumbnail visible, so a recycled holder never keeps a hidden
            // image.
            holder.thumbnail.setVisibility(View.VISIBLE);
            ImageLoader.with(context).load(R.drawable.default_image).into(holder.thumbnail);
        }

        holder.title.setText(currentVideo.getTitle());

        // Online videos show the border and the download, cancel or delete controls
        if (currentVideo.isRemote()) {
            holder.border.setVisibility(View.VISIBLE);
            // A downloaded remote item shows only the delete button; the online label is hidden.
            if (currentVideo.isDownloaded()) {
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.downloadButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.onlineLabel.setVisibility(View.GONE);
            } else {
                holder.onlineLabel.setVisibility(View.VISIBLE);
                holder.deleteButton.setVisibility(View.GONE);
                // A download id of 0 offers the download button; any other id shows cancel in its
                // place.
                if (currentVideo.getDownloadId() == 0) {
                    holder.downloadButton.setVisibility(View.VISIBLE);
                    holder.cancelButton.setVisibility(View.GONE);
                } else {
                    holder.downloadButton.setVisibility(View.GONE);
                    holder.cancelButton.setVisibility(View.VISIBLE);
                }

            }
        } else {
            // Each branch sets all five views because holders are recycled. A branch that skipped
            // one would keep the state from the item bound before. watchButton's visibility is
            // never set here, so it keeps the layout's setting.
            holder.onlineLabel.setVisibility(View.GONE);
            holder.border.setVisibility(View.GONE);
            holder.downloadButton.setVisibility(View.GONE);
            holder.cancelButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, since every card uses the same layout.
        View v = inflater.inflate(R.layout.card_video, parent,false);
        return new VideoViewHolder(v);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{
        private ImageView thumbnail;
        private CardView container;
        private TextView title;
        private TextView onlineLabel;
        private Button downloadButton;
        private Button watchButton;
        private Button cancelButton;
        private Button deleteButton;
        private View border;

        public VideoViewHolder(View v) {
            super(v);
            container = (CardView)v.findViewById(R.id.containerVideo);
            thumbnail = (ImageView) v.findViewById(R.id.ivVideo);
            title = (TextView)v.findViewById(R.id.tvTitle);
            onlineLabel = (TextView)v.findViewById(R.id.tvOnline);
            downloadButton = (Button)v.findViewById(R.id.btnDownload);
            watchButton = (Button)v.findViewById(R.id.btnWatch);
            cancelButton = (Button)v.findViewById(R.id.btnCancel);
            deleteButton = (Button)v.findViewById(R.id.btnDelete);
            border = v.findViewById(R.id.vBorder);
            // The card and all four buttons share this holder as click listener; only the card
            // also takes long clicks.
            container.setOnLongClickListener(this);
            container.setOnClickListener(this);
            downloadButton.setOnClickListener(this);
            watchButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // view is the tapped view, for example downloadButton, so the listener must compare it
            // or its id to choose an action. A click listener must be set before any tap, and the
            // position can be NO_POSITION after a data change.
            clickListener.onVideoClick(getAdapterPosition(), view);
        }

        @Override
        public boolean onLongClick(View v) {
            // A long click listener must be set first; returning true consumes the long click, so
            // lifting the finger does not click as well.
            longClickListener.onItemLongClick(getAdapterPosition(), v);
            return true;
        }
    }
}
