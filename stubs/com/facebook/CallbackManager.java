// Stand-in for the Facebook SDK's CallbackManager (sign-in service not reachable here).
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        /**
         * @return a new manager, which answers only the callback registered with it
         */
        public static CallbackManager create() {
            return new LoginManager.Callbacks();
        }
    }
}
