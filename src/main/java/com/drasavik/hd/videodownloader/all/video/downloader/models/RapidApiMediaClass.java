/*
 * Holds one downloadable media variant: its URL, extension, quality, raw and formatted size, and
 * flags for audio, video and chunked delivery. Each field has a plain getter and setter with no
 * checks, so unset fields stay null or false. @Keep stops code shrinking from removing or renaming
 * the class and its members, which keeps the field names intact for any code that looks them up by
 * name.
 */
package com.drasavik.hd.videodownloader.all.video.downloader.models;

import androidx.annotation.Keep;

@Keep
public final class RapidApiMediaClass {

    private String extension;
    private String formattedSize;
    private boolean isAudioAvailable;
    private boolean isChunked;
    private boolean isVideoAvailable;
    private String quality;
    private String size;
    private String url;

    /**
     * The no-argument constructor leaves every field at its default, null for strings and false
     * for flags, until a setter fills it.
     */
    public RapidApiMediaClass() {
    }

    public final String getExtension() {
        return this.extension;
    }

    public final String getFormattedSize() {
        return this.formattedSize;
    }

    public final String getQuality() {
        return this.quality;
    }

    public final String getSize() {
        return this.size;
    }

    public final String getUrl() {
        return this.url;
    }

    public final boolean isAudioAvailable() {
        return this.isAudioAvailable;
    }

    public final boolean isChunked() {
        return this.isChunked;
    }

    public final boolean isVideoAvailable() {
        return this.isVideoAvailable;
    }

    public final void setAudioAvailable(boolean isAudioAvailable) {
        this.isAudioAvailable = isAudioAvailable;
    }

    public final void setChunked(boolean isChunked) {
        this.isChunked = isChunked;
    }

    public final void setExtension(String extension) {
        this.extension = extension;
    }



    public final void setFormattedSize(String formattedSize) {
        this.formattedSize = formattedSize;
    }



    public final void setQuality(String quality) {
        this.quality = quality;
    }

    public final void setSize(String size) {
        this.size = size;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setVideoAvailable(boolean isVideoAvailable) {
        this.isVideoAvailable = isVideoAvailable;
    }
}
