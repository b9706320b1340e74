// Stand-in for the Facebook SDK's LoginManager (sign-in service not reachable here). Logging in
// sends a sign-in request for a result; whoever plays the sign-in service answers it with the
// profile fields (id, name, email) as extras of RESULT_OK, or RESULT_CANCELED.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

public class LoginManager {

    public static final String ACTION_LOGIN = "com.facebook.stand_in.LOGIN";
    public static final int REQUEST_CODE = 64206;

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((Callbacks) callbackManager).callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE);
    }

    public void logOut() {
    }

    /**
     * A screen's CallbackManager: the sign-in request's answer goes to the callback registered with it.
     */
    public static class Callbacks implements CallbackManager {

        private FacebookCallback<LoginResult> callback;

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return false;
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra("id") == null) {
                callback.onError(new FacebookException("Login failed"));
            } else {
                JSONObject profile = new JSONObject();
                try {
                    for (String field : new String[]{"id", "name", "email"}) {
                        if (data.hasExtra(field)) {
                            profile.put(field, data.getStringExtra(field));
                        }
                    }
                    callback.onSuccess(new LoginResult(new AccessToken(profile)));
                } catch (JSONException e) {
                    callback.onError(new FacebookException(e.getMessage()));
                }
            }
            return true;
        }
    }
}
