/*
 * Wraps the list of in-app notifications; getNotifications and getItems return the same list
 * object that setNotifications stored.
 */
package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The user's in-app notifications.
 */
@EvdezoInclude
public class NotificationList implements Serializable {

    /**
     * Starts empty, so both getters return a list until a setter replaces it.
     */
    private ArrayList<Notification2> notifications = new ArrayList<Notification2>();

    public ArrayList<Notification2> getNotifications() {
        return notifications;
    }

    public void setNotifications(ArrayList<Notification2> notifications) {
        this.notifications = notifications;
    }

    /**
     * Returns notifications.
     */
    public ArrayList<Notification2> getItems() {
        return notifications;
    }
}
