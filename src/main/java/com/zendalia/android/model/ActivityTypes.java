/*
 * Holds the integer code the server gives each kind of user activity, with one field per kind,
 * filled one by one through the setters. The class offers only setters, so it serves as a place to
 * write the codes into. Being Serializable, the codes travel with any serialized object that holds
 * it, such as AppConfig's deviceInfo field.
 */
package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;

/**
 * Activity type codes from the server's app preferences ("activity_types").
 */
@EvdezoInclude
public class ActivityTypes implements Serializable {

    /**
     * Every code is a plain int that stays 0 until its setter runs, so a kind the server left out
     * reads as 0 rather than as missing. Each setter overwrites its field with no range check.
     */
    private int dislike;
    private int follow;
    private int gcmUpdate;
    private int like;
    private int likeFromTinder;
    private int purchaseFromLovelist;
    private int rating;
    private int referralDownload;
    private int reinstall;
    private int uninstall;
    private int upgrade;
    private int viewFromLovelist;
    private int viewLovelist;

    public void setDislike(int dislike) {
        this.dislike = dislike;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public void setGcmUpdate(int gcmUpdate) {
        this.gcmUpdate = gcmUpdate;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setLikeFromTinder(int likeFromTinder) {
        this.likeFromTinder = likeFromTinder;
    }

    public void setPurchaseFromLovelist(int purchaseFromLovelist) {
        this.purchaseFromLovelist = purchaseFromLovelist;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setReferralDownload(int referralDownload) {
        this.referralDownload = referralDownload;
    }

    public void setReinstall(int reinstall) {
        this.reinstall = reinstall;
    }

    public void setUninstall(int uninstall) {
        this.uninstall = uninstall;
    }

    public void setUpgrade(int upgrade) {
        this.upgrade = upgrade;
    }

    public void setViewFromLovelist(int viewFromLovelist) {
        this.viewFromLovelist = viewFromLovelist;
    }

    public void setViewLovelist(int viewLovelist) {
        this.viewLovelist = viewLovelist;
    }
}
