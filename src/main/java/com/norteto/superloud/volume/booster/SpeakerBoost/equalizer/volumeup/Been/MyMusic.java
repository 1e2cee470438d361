/*
 * A plain record of one song's media-store columns, filled field by field through setters and then
 * read back by the screens and players. MediaUtils fills one per cursor row. No field is checked
 * or derived here.
 */
package com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Been;

import java.io.Serializable;

/**
 * One song row of the device's media store. It travels between screens as an intent extra and is
 * posted by the playback services, so it stays Serializable.
 */
public class MyMusic implements Serializable {
    /**
     * Boxed, so it is null until setId is called; the primitive fields start at 0 instead.
     */
    private Long id;
    private String title;
    private String arctis;
    private String album;
    /**
     * The album row's id; MediaUtils appends it to the album-art content URI to build uriImage.
     */
    private long idAlbum;
    private String data;
    /**
     * A content URI kept in its string form, not a file path.
     */
    private String uriImage;
    private long duration;
    private long dateAdd;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArctis() {
        return arctis;
    }

    public void setArctis(String arctis) {
        this.arctis = arctis;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public long getIdAlbum() {
        return idAlbum;
    }

    public void setIdAlbum(long idAlbum) {
        this.idAlbum = idAlbum;
    }

    /**
     * The file's path, which the players open as a URI.
     */
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getUriImage() {
        return uriImage;
    }

    public void setUriImage(String uriImage) {
        this.uriImage = uriImage;
    }

    /**
     * In milliseconds.
     */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * MediaStore's DATE_ADDED, in seconds.
     */
    public long getDateAdd() {
        return dateAdd;
    }

    public void setDateAdd(long dateAdd) {
        this.dateAdd = dateAdd;
    }
}
