package com.nordanor.android.en.source.model.response.session.tos;

import com.google.gson.annotations.SerializedName;

/**
 * One time-on-screen entry, in seconds: the whole session and the part after login.
 */
public class TosEntry {

    @SerializedName("total")
    private long total;

    @SerializedName("after_login")
    private long afterLogin;

    public TosEntry(long total, long afterLogin) {
        this.total = total;
        this.afterLogin = afterLogin;
    }

    public long getTotal() {
        return total;
    }

    public long getAfterLogin() {
        return afterLogin;
    }
}
