// Stand-in for the Facebook SDK's AccessToken (sign-in service not reachable here): it carries the
// profile the sign-in request was answered with.
package com.facebook;

import org.json.JSONObject;

public final class AccessToken {

    private final JSONObject profile;

    public AccessToken(JSONObject profile) {
        this.profile = profile;
    }

    JSONObject getProfile() {
        return profile;
    }
}
