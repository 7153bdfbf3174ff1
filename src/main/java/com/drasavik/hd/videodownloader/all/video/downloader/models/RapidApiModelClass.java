/*
 * Holds the details of one source item, its title, duration, thumbnail, source, sid and URL, along
 * with the list of RapidApiMediaClass variants it can be downloaded in. The accessors only store
 * and return values, and @Keep protects the class and its members from removal or renaming by code
 * shrinking.
 */
package com.drasavik.hd.videodownloader.all.video.downloader.models;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public final class RapidApiModelClass {

    private String duration;
    private ArrayList<RapidApiMediaClass> medias;
    private String sid;
    private String source;
    private String thumbnail;
    private String title;
    private String url;

    public final String getDuration() {
        return this.duration;
    }

    /**
     * Returns the list itself rather than a copy, so a caller's changes show in this object; it is
     * null until setMedias is called.
     */
    public final ArrayList<RapidApiMediaClass> getMedias() {
        return this.medias;
    }

    public final String getSid() {
        return this.sid;
    }

    public final String getSource() {
        return this.source;
    }

    public final String getThumbnail() {
        return this.thumbnail;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setDuration(String duration) {
        this.duration = duration;
    }

    public final void setMedias(ArrayList<RapidApiMediaClass> medias) {
        this.medias = medias;
    }

    public final void setSid(String sid) {
        this.sid = sid;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
