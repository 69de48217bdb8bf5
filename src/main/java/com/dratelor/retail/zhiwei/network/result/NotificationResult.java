package com.dratelor.retail.zhiwei.network.result;

import com.google.gson.annotations.SerializedName;

/**
 * Service notice. An empty Message shows nothing; IsAlive picks how a notice is shown.
 */
public class NotificationResult extends BaseResult2 {
    @SerializedName("Notification")
    private Notification notification;

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        @SerializedName("Message")
        private String message;
        @SerializedName("IsAlive")
        private boolean alive;

        public String getMessage() {
            return message;
        }

        public boolean isAlive() {
            return alive;
        }
    }
}
