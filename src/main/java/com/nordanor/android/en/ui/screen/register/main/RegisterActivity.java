/*
 * Entry screen for sign-up that sends the user to email registration or signs them in with Google
 * or Facebook. Google sign-in goes out through startActivityForResult and comes back in
 * onActivityResult. Facebook goes through LoginManager, whose callback is registered on
 * callbackManager in onCreate; on success it requests the user's profile fields before calling the
 * presenter. Both providers pass the profile along with the background-fetched fcmToken and a
 * language code to the presenter, which replies through onLoginSuccess, onLoginError or
 * onLogoutAndShow.
 */
package com.nordanor.android.en.ui.screen.register.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.nordanor.android.en.R;
import com.nordanor.android.en.audio.SoundManager;
import com.nordanor.android.en.databinding.ActivityRegisterBinding;
import com.nordanor.android.en.widget.dialog.popup.ConfirmPopupDialog;
import com.nordanor.android.en.dependency.injection.ActionHandler;
import com.nordanor.android.en.util.LanguageUtil;
import com.nordanor.android.en.util.ViewUtil;
import com.nordanor.android.en.ui.base.BaseActivity;
import com.nordanor.android.en.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.en.ui.screen.login.LoginActivity;
import com.nordanor.android.en.ui.screen.register.email.RegisterEmailActivity;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class RegisterActivity extends BaseActivity<ActivityRegisterBinding, RegisterPresenter> implements RegisterView {

    /**
     * The request code that onActivityResult uses to pick out the Google sign-in result from the
     * others.
     */
    private static final int RC_GOOGLE_SIGN_IN = 1;

    /**
     * Empty until the token task succeeds, so a sign-in that finishes first sends an empty token.
     */
    private String fcmToken = "";
    private GoogleSignInClient googleSignInClient;
    /**
     * Created in setupFacebookLogin during onCreate and used in every onActivityResult, so it must
     * exist before any result arrives.
     */
    private CallbackManager callbackManager;

    private SoundManager mSoundPlayer;

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, RegisterActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel.attachView(this);

        // Both sign-in clients are built before the buttons are wired, so a click never finds
        // googleSignInClient or the Facebook callback missing.
        setupGoogleSignIn();
        setupFacebookLogin();
        requestFcmToken();

        mSoundPlayer = SoundManager.getInstance();

        // The Google and Facebook buttons share layoutSocial as their container.
        ViewUtil.setupButtonClick(viewDataBinding.btnRegisterEmail, viewDataBinding.layoutRegisterEmail,
                R.id.btnRegisterEmail,
                15,
                this::onEmailRegisterClick);

        ViewUtil.setupButtonClick(viewDataBinding.btnGoogle, viewDataBinding.layoutSocial,
                R.id.btnGoogle,
                15,
                this::onGoogleSignInClick);

        ViewUtil.setupButtonClick(viewDataBinding.btnFacebook, viewDataBinding.layoutSocial,
                R.id.btnFacebook,
                10,
                this::onFacebookLoginClick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSoundPlayer.isPlaying()) {
            mSoundPlayer.stop();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mSoundPlayer.isPlaying()) {
            mSoundPlayer.stop();
        }
    }

    // ==============================
    // VIEW METHODS
    // ==============================

    @Override
    public void onBackClick() {
        playClickSound();
        finish();
    }

    @Override
    public void onLoginClick() {
        playClickSound();
        startActivity(LoginActivity.newIntent(this));
    }

    @Override
    public void onEmailRegisterClick() {
        playClickSound();
        startActivity(RegisterEmailActivity.createIntent(this));
    }

    @Override
    public void onGoogleSignInClick() {
        playClickSound();
        // The result comes back in onActivityResult under RC_GOOGLE_SIGN_IN and is read by
        // handleGoogleSignInResult.
        startActivityForResult(googleSignInClient.getSignInIntent(), RC_GOOGLE_SIGN_IN);
    }

    @Override
    public void onFacebookLoginClick() {
        playClickSound();
        // The outcome arrives through the FacebookCallback registered in setupFacebookLogin, by
        // way of callbackManager in onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(this,
                Arrays.asList("public_profile", "email", "user_birthday", "user_friends"));
    }

    @Override
    public void onLoginSuccess() {
        // -1 means no current profile is set; in that case the account's own profile becomes the
        // current one. For example, current -1 with account profile 42 gives current, selected and
        // last-viewed all set to 42.
        if (viewModel.getDataManager().getCurrentProfileId() == -1) {
            // profile id sẽ là account profile đã đăng ký
            viewModel.getDataManager().setCurrentProfileId(viewModel.getDataManager().getAccountProfileId());
        }

        viewModel.getDataManager().setSelectedProfileId(viewModel.getDataManager().getCurrentProfileId());
        viewModel.getDataManager().setLastViewedProfileId(viewModel.getDataManager().getCurrentProfileId());

        // Chuyển về DashboardActivity
        startActivity(DashboardActivity.newIntentWithLessonAndPopup(this, true, true));
    }

    @Override
    public void onLoginError() {
        showLoginError();
    }

    /**
     * Signs out of both Facebook and Google so the next attempt asks for an account again, then
     * shows the message. Google sign-out uses a fresh client with default options, not
     * googleSignInClient.
     */
    @Override
    public void onLogoutAndShow(String message) {
        // Facebook logout
        LoginManager.getInstance().logOut();
        // Google logout
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();
        GoogleSignIn.getClient(this, options).signOut();

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void injectComponent(ActionHandler actionHandler) {
        actionHandler.inject(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every result is handed to the Facebook callbackManager first, which is how the Facebook
        // login callback gets its outcome; the Google check follows.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Google request code is handled here; other codes have already gone to
        // callbackManager.
        if (requestCode == RC_GOOGLE_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        }
    }

    // ==============================
    // HELPERS (private)
    // ==============================

    private void playClickSound() {
        mSoundPlayer.play(this, R.raw.click_sound, viewModel.getSoundVolume());
    }

    private void setupGoogleSignIn() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);
    }

    private void setupFacebookLogin() {
        // The SDK is set up before the callback manager is created and the callback is registered.
        FacebookSdk.sdkInitialize(getBaseContext());
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Timber.d("Login");
                // A successful login only grants a token; the profile data comes from this
                // asynchronous request, which asks for the listed fields and sends the reply to
                // parseProfile.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), (object, response) -> parseProfile(object, response));
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email,gender,birthday");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                Toast.makeText(RegisterActivity.this, "Login Cancel", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(FacebookException exception) {
                Toast.makeText(RegisterActivity.this, exception.getMessage(), Toast.LENGTH_LONG).show();
            }

            // All three fields are read with getString, which throws JSONException when a field is
            // missing, and the catch then shows the error popup. The avatar link is built only
            // from the id, so it is set only when every read succeeds.
            private void parseProfile(JSONObject object, GraphResponse response) {
                String email = null;
                String name = null;
                String id = null;
                String avatar = null;
                try {
                    email = object.getString("email");
                    name = object.getString("name");
                    id = object.getString("id");
                    avatar = "https://graph.facebook.com/" + id + "/picture?width=200&height=200";
                } catch (JSONException e) {
                    showLoginError();
                    e.printStackTrace();
                }

                // The presenter is called only when id was read; email, name and avatar can still
                // be null if a later read failed.
                if (id != null) {
                    viewModel.loginWithFacebook(email, name, id, avatar, fcmToken, getLanguageCode());
                } else {
                    showLoginError();
                }
            }
        });
    }

    private void requestFcmToken() {
        FirebaseInstanceId.getInstance()
                .getInstanceId()
                .addOnCompleteListener(this::onFcmTokenTask);
    }

    private void onFcmTokenTask(Task<InstanceIdResult> task) {
        if (task.isSuccessful() && task.getResult() != null) {
            fcmToken = task.getResult().getToken();
        }
    }

    private void handleGoogleSignInResult(Task<GoogleSignInAccount> task) {
        try {
            // getResult throws ApiException on a failed or cancelled sign-in, which the catch
            // turns into the error popup and a log of the status code.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            String email = account.getEmail();
            String name = account.getDisplayName();
            String id = account.getId();
            // String.valueOf turns a missing photo URL into the text "null" rather than a null
            // value.
            String avatar = String.valueOf(account.getPhotoUrl());

            viewModel.loginWithGoogle(email, name, id, avatar, fcmToken, getLanguageCode());
        } catch (ApiException e) {
            showLoginError();
            Timber.tag("RegisterActivity").w("signInResult:failed code=%s", e.getStatusCode());
        }
    }

    private String getLanguageCode() {
        // ja, ko and th pass through, and every other app language maps to "vn", unlike the email
        // screen, which sends "vi".
        switch (LanguageUtil.getLanguage(this)) {
            case "ja":
                return "ja";
            case "ko":
                return "ko";
            case "th":
                return "th";
            default:
                return "vn";
        }
    }

    private void showLoginError() {
        // The popup can be dismissed, and its confirm button only closes it, so the user stays on
        // this screen to try again.
        ConfirmPopupDialog popupDialog = ConfirmPopupDialog.newInstance(
                R.drawable.ic_login_error,
                getString(R.string.txt_login_error),
                getString(R.string.txt_login_retry)
        );
        popupDialog.setDismissible(true);
        popupDialog.setOnConfirmListener(popupDialog::close);
        popupDialog.show(getSupportFragmentManager());
    }
}
