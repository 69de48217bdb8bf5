/*
 * Holder for the parsed sign-in answer, with getters only: status tells whether sign-in worked,
 * the two tokens and the authority are passed on as received, and user holds the signed-in User.
 */
package com.dratelor.retail.zhiwei.network.result;

import com.dratelor.retail.zhiwei.bean.User;

/**
 * Sign-in answer; status "ok" (any case) means signed in.
 */
public class LoginResult {
    private String status;
    private String token;
    private String bizManToken;
    private String currentAuthority;
    private User user;

    public String getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getBizManToken() {
        return bizManToken;
    }

    public String getCurrentAuthority() {
        return currentAuthority;
    }

    public User getUser() {
        return user;
    }
}
