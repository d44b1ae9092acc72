/*
 * Carries one in-app notification. Setters fill its fields, and a few getters read them back under
 * other names: getImageUrl reads bigImage, getType reads notifiableType and getLink reads url. The
 * read flag has both a setter and a getter, so it can be changed after the notification is built.
 */
package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;

/**
 * An in-app notification.
 */
@EvdezoInclude
public class Notification2 implements Serializable {

    /**
     * id and notificationId are separate fields with separate setters; getId returns only id.
     */
    private int id;
    private String notificationType;
    private int notificationId;
    private String title;
    private String description;
    private String bigImage;
    private String bigText;
    /**
     * read and delivered are independent flags, and only read has a getter here.
     */
    private boolean read;
    private boolean delivered;
    /**
     * expiresAt and time are stored as text, and nothing in this class parses or compares them.
     */
    private String expiresAt;
    private int notifiableId;
    /**
     * What the notification is about, e.g. "ProductCategory".
     */
    private String notifiableType;
    private String url;
    private String extraDetails;
    private String time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void setBigText(String bigText) {
        this.bigText = bigText;
    }

    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }

    public void setExpiresAt(String expiresAt) {
        this.expiresAt = expiresAt;
    }

    public void setNotifiableId(int notifiableId) {
        this.notifiableId = notifiableId;
    }

    public void setExtraDetails(String extraDetails) {
        this.extraDetails = extraDetails;
    }

    public void setBigImage(String bigImage) {
        this.bigImage = bigImage;
    }

    /**
     * Returns bigImage.
     */
    public String getImageUrl() {
        return bigImage;
    }

    public void setNotifiableType(String notifiableType) {
        this.notifiableType = notifiableType;
    }

    /**
     * Returns notifiableType.
     */
    public String getType() {
        // Gives the notifiable type, not the notificationType field, which has only a setter.
        return notifiableType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns url.
     */
    public String getLink() {
        return url;
    }
}
