// Stand-in for the Facebook SDK's AccessToken (sign-in service not reachable here): it carries the
// profile the sign-in page answered with.
package com.facebook;

import org.json.JSONObject;

public final class AccessToken {

    private final JSONObject profile;

    public AccessToken(JSONObject profile) {
        this.profile = profile;
    }

    public String getUserId() {
        return profile.optString("id");
    }

    JSONObject getProfile() {
        return profile;
    }
}
