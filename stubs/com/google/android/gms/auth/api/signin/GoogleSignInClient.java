// Stand-in for Google Sign-In's GoogleSignInClient (sign-in service not reachable here).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    /**
     * The sign-in request: whoever plays the sign-in service answers it with the account (id,
     * email, displayName, photoUrl extras) as RESULT_OK, or RESULT_CANCELED.
     */
    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN);
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
