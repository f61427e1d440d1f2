package com.seldalin.faalina.model;

/**
 * One video of the main list: a remote URL or the name of a raw clip, and its state.
 */
public class VideoItem {
    /**
     * A plain holder with no checks; the activity changes its state as downloads start, finish or
     * are removed.
     */
    private String source;
    /**
     * True for a URL, false for a raw clip; a raw clip counts as downloaded from the start.
     */
    private boolean remote;
    /**
     * Without the dot: "mp4" for city_lights.mp4.
     */
    private String extension;
    private String fileName;
    /**
     * Decides path: while false a remote item plays from its URL, once true from the file under
     * Documents.
     */
    private boolean downloaded;
    private String path;
    private String title;
    private String thumbnail;
    private String comment;
    /**
     * A long, like the id DownloadManager.enqueue returns; since 0 means none, a download given id
     * 0 reads as not pending.
     */
    private long downloadId;
    private int position;

    /** The URL or raw clip name the item was made from. */
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isRemote() {
        return remote;
    }

    public void setRemote(boolean remote) {
        this.remote = remote;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /** The file name without its extension, as the download is saved. */
    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    /** Where the video plays from: the downloaded file, the URL, or the raw resource URI. */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The image's file name in assets/images. */
    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /** The DownloadManager id of a pending download, 0 when none is pending. */
    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    /** The playback position in milliseconds, 0 when none is saved. */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
