package com.dratelor.retail.zhiwei.bean;

import java.io.Serializable;

/**
 * The signed-in user (LoginResult "user"), kept as JSON in the preferences. partnerId must not be
 * empty (it marks a login) and partner must not be null.
 */
public class User implements Serializable {
    private String name;
    private String partnerId;
    private Partner partner;

    public String getName() {
        return name;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public Partner getPartner() {
        return partner;
    }

    public static class Partner implements Serializable {
        private String clientName;

        public String getClientName() {
            return clientName;
        }
    }
}
