/*
 * Sign-in screen with email and password, Google and Facebook login, guest entry, registration and
 * a forgot-password route. onCreate builds the Google client and the Facebook callback, then adds
 * text watchers that toggle error labels and restyle the login button. It also starts an async
 * Firebase instance-id request and wires the buttons. Every login path ends in a presenter call
 * that carries deviceToken and a language code. deviceToken keeps its initial value until the
 * Firebase task succeeds. Google and Facebook results both return through onActivityResult, and
 * failures appear as a ConfirmPopupDialog.
 */
package com.nordanor.android.en.ui.screen.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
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
import com.nordanor.android.en.databinding.ActivityLoginBinding2;
import com.nordanor.android.en.dependency.injection.ActionHandler;
import com.nordanor.android.en.util.LanguageUtil;
import com.nordanor.android.en.util.ViewUtil;
import com.nordanor.android.en.ui.base.BaseActivity;
import com.nordanor.android.en.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.en.ui.screen.register.main.RegisterActivity;
import com.nordanor.android.en.widget.dialog.popup.ConfirmPopupDialog;

import java.util.Arrays;
import java.util.regex.Pattern;

import org.json.JSONException;

import timber.log.Timber;

public class LoginActivity extends BaseActivity<ActivityLoginBinding2, LoginPresenter>
                           implements LoginView {

  // Password: at least 6 characters, no whitespace, at least one letter or digit
  private static final Pattern PASSWORD_PATTERN = Pattern.compile("^(?=.*[a-zA-Z0-9])(?=\\S+$).{6,}$");

  // Facebook login
  private CallbackManager callbackManager;

  // Google login
  private GoogleSignInClient googleSignInClient;
  /**
   * Matched in onActivityResult to recognize the result of the Google sign-in intent.
   */
  private static final int REQUEST_GOOGLE_SIGN_IN = 1;

  // Common Properties
  private String deviceToken = "";

  // Sound Properties
  private SoundManager soundManager;

  @Override
  public void injectComponent(ActionHandler actionHandler) {
    actionHandler.injectLogin(this);
  }

  public static Intent newIntent(Context context) {
    return new Intent(context, LoginActivity.class);
  }

  @SuppressLint("UseCompatLoadingForDrawables")
  private void updateLoginButtonState() {
    // The form counts as filled only when both the email and password fields are non-empty.
    boolean isFormValid =
        !(getBinding().edtEmail.getText().toString().isEmpty()) &&
        !(getBinding().edtPassword.getText().toString().isEmpty());

    // Grey styling applies when a field is empty or either error label is visible; green applies
    // only when both labels are GONE. If a label is INVISIBLE, neither branch runs and the
    // previous styling stays.
    if(!isFormValid || getBinding().tvEmailError.getVisibility() == View.VISIBLE || getBinding().tvPasswordError.getVisibility() == View.VISIBLE) {
      binding.layoutLoginBackground.setBackground(getDrawable(R.drawable.none_bg));
      binding.btnLogin.setBackground(getDrawable(R.drawable.grey_button));
      binding.btnLogin.setTextColor(getColor(R.color.color_828282));
    }else if(getBinding().tvEmailError.getVisibility() == View.GONE && getBinding().tvPasswordError.getVisibility() == View.GONE){
      binding.btnLogin.setBackground(getDrawable(R.drawable.green_btn_bg));
      binding.layoutLoginBackground.setBackground(getDrawable(R.drawable.green_but));
      binding.btnLogin.setTextColor(getColor(R.color.colorWhite));
    }
  }


  private void openMessenger() {
    // Used as the confirm action of the forgot-password dialog.
    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.me/" + "examplepage")));
  }

  private void playClickSound() {
    soundManager.play(this, R.raw.click_sound, viewModel.getSoundVolume());
  }

  private void fetchFirebaseToken() {
    // The request is asynchronous; onFirebaseTokenReceived stores the token once it arrives.
    FirebaseInstanceId.getInstance().getInstanceId()
    .addOnCompleteListener(this::onFirebaseTokenReceived);
  }

  private String getLanguageCode() {
    // Only "ja", "ko" and "th" pass through; every other language, "en" included, is sent as "vi".
    switch (LanguageUtil.getLanguage(this)) {
      case "ja":
        return "ja";
      case "ko":
        return "ko";
      case "th":
        return "th";
      default:
        return "vi";
    }
  }

  // Callback to display a login failed popup
  private void showLoginError() {
    ConfirmPopupDialog
        dialog =
        ConfirmPopupDialog.newInstance(R.drawable.ic_login_error, getString(R.string.txt_login_error),
                getString(R.string.txt_login_retry));
    // Confirming only closes the dialog; nothing is retried.
    dialog.setOnConfirmListener(dialog::close);
    dialog.show(getSupportFragmentManager());
  }

  // Google Login

  private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
    try {
      // getResult throws ApiException when sign-in failed, and the catch below handles it.
      GoogleSignInAccount account = completedTask.getResult(ApiException.class);

      String email = account.getEmail();
      String name = account.getDisplayName();
      String id = account.getId();
      // String.valueOf turns a null photo Uri into the text "null" rather than a null reference.
      String avatarUrl = String.valueOf(account.getPhotoUrl());

      viewModel.loginWithGoogle(email, name, id, avatarUrl, deviceToken, getLanguageCode());
    } catch (ApiException e) {
      showLoginError();
      // The status code is logged after the user has seen the error popup.
      Timber.tag("LoginActivity").w("signInResult:failed code=%s", e.getStatusCode());
    }
  }


  // Setup Helpers
  private void bindLoginButtons() {
    ViewUtil.setupButtonClick(binding.btnLogin,
        binding.layoutLogin, R.id.btnLogin, 15, this::onEmailLoginClicked);
    ViewUtil.setupButtonClick(binding.btnGoogle,
        binding.layoutSocial, R.id.btnGoogle, 15, this::onGoogleSignInClicked);
    ViewUtil.setupButtonClick(binding.btnFacebook,
        binding.layoutSocial, R.id.btnFacebook, 10, this::onFacebookLoginClicked);
  }

  private void setupEmailWatcher() {
    // In night mode, both fields get white hint text.
    if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
      getBinding().edtEmail.setHintTextColor(getColor(R.color.colorWhite));
      getBinding().edtPassword.setHintTextColor(getColor(R.color.colorWhite));
    }

    getBinding().edtEmail.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      // Email is checked on every change, through onTextChanged, and the button state is refreshed
      // after the label is updated.
      @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        validateEmail(getBinding().edtEmail);
        updateLoginButtonState();
      }

      // Method to validate email
      public void validateEmail(EditText editText) {
        String email = editText.getText().toString();
        // An empty field also shows the error label, so clearing the email brings the label back.
        if (email.isEmpty()) {
          getBinding().tvEmailError.setVisibility(View.VISIBLE);
        } else if (!isValidEmail(email)) {
          getBinding().tvEmailError.setVisibility(View.VISIBLE);
        } else {
          getBinding().tvEmailError.setVisibility(View.GONE);
        }
      }

      // Helper method to check if email is valid
      private boolean isValidEmail(CharSequence email) {
        // The whole string must match Android's EMAIL_ADDRESS pattern, not just part of it.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
      }

      @Override public void afterTextChanged(Editable editable) {
      }
    });
  }

  private void setupPasswordWatcher() {
    getBinding().edtPassword.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override public void afterTextChanged(Editable editable) {
        // Password validation runs in afterTextChanged, while email validation runs in
        // onTextChanged.
        validatePassword(getBinding().edtPassword);
        updateLoginButtonState();
      }
      private void validatePassword(EditText editText) {
        String password = editText.getText().toString();
        if (password.isEmpty()) {
          getBinding().tvPasswordError.setVisibility(View.VISIBLE);
        } else if (!PASSWORD_PATTERN.matcher(password).matches()) {
          getBinding().tvPasswordError.setVisibility(View.VISIBLE);
        } else {
          getBinding().tvPasswordError.setVisibility(View.GONE);
        }
      }
    });
  }

  private void setupFacebookLogin() {
    // The SDK is initialized before the CallbackManager and LoginManager are used.
    FacebookSdk.sdkInitialize(getBaseContext());
    callbackManager = CallbackManager.Factory.create();
    LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
      @Override public void onSuccess(LoginResult loginResult) {
        Timber.d("Login");

        AccessToken token = loginResult.getAccessToken();
        // The callback runs when the Graph "me" request completes and receives the user JSON.
        GraphRequest request = GraphRequest.newMeRequest(token, (object, response) -> {
          Timber.tag("LoginActivity").d(response.toString());

          String nEmail = null;
          String nName = null;
          String nId = null;
          String nPicUrl = null;

          try {
            // getString throws JSONException for a missing key; email is read first, so a missing
            // email leaves nId null.
            nEmail = object.getString("email");
            nName = object.getString("name");

            nId = object.getString("id");
            // The avatar URL is built from the user id and asks for a 200x200 picture.
            nPicUrl = "https://graph.facebook.com/" + nId + "/picture?width=200&height=200";

          } catch (JSONException e) {
            showLoginError();

            e.printStackTrace();
          }

          // The presenter is called only if the id was read; otherwise the error popup is shown.
          if (nId != null) {
            viewModel.loginWithFacebook(nEmail, nName, nId, nPicUrl, deviceToken, getLanguageCode());
          } else {
            showLoginError();
          }
        });
        Bundle parameters = new Bundle();
        // These are the profile fields requested from the Graph API for the "me" call.
        parameters.putString("fields", "id,name,email,gender,birthday,picture.type(small)");
        request.setParameters(parameters);
        request.executeAsync();
      }

      @Override public void onCancel() {
        Toast.makeText(LoginActivity.this, "Login Cancel", Toast.LENGTH_LONG).show();
      }

      @Override public void onError(FacebookException exception) {
        Toast.makeText(LoginActivity.this, exception.getMessage(), Toast.LENGTH_LONG).show();
      }
    });
  }

  private void setupGoogleSignIn() {
    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                                     .requestEmail().build();
    // Stored for onGoogleSignInClicked, which launches its sign-in intent.
    googleSignInClient = GoogleSignIn.getClient(this, gso);
  }

  private void onFirebaseTokenReceived(Task<InstanceIdResult> task) {
    // The token is set only when the task succeeds and has a result; otherwise deviceToken keeps
    // its earlier value.
    if (task.isSuccessful()) {
      if (task.getResult() != null) {
        deviceToken = task.getResult().getToken();

        Timber.d("getDeviceTokenFromFirebase: token received");
      }
    }
  }


  // Activity / Lifecycle Methods

  @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Every result goes to Facebook's callbackManager, which drives the FacebookCallback
    // registered in setupFacebookLogin.
    callbackManager.onActivityResult(requestCode, resultCode, data);

    if (requestCode == REQUEST_GOOGLE_SIGN_IN) {
      // A Google sign-in that returns any code other than RESULT_OK is dropped without a popup.
      if (resultCode == RESULT_OK) {
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        handleGoogleSignInResult(task);
      }
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    viewModel.attachView(this);

    // callbackManager must exist before any result reaches onActivityResult, so both providers are
    // set up first.
    setupGoogleSignIn();
    setupFacebookLogin();

    setupEmailWatcher();
    setupPasswordWatcher();

    // The token is requested at startup so it is usually ready before the user logs in.
    fetchFirebaseToken();
    // playClickSound needs this field, so it is set before bindLoginButtons wires the click
    // handlers.
    soundManager = SoundManager.getInstance();
    bindLoginButtons();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (soundManager.isPlaying()) {
      soundManager.stop();
    }
  }

  @Override protected void onStop() {
    super.onStop();
    // The shared sound is stopped whenever the screen leaves view, not only when it is destroyed.
    if (soundManager.isPlaying()) {
      soundManager.stop();
    }
  }
  // Login Callback Methods

  @Override public void onClose() {
    playClickSound();
    finish();
  }

  @Override public void onEmailLoginClicked() {
    playClickSound();

    // This checks only that both fields are non-empty; the format checks behind the error labels
    // do not gate the call.
    if (!binding.edtEmail.getText().toString().isEmpty() &&
      !getBinding().edtPassword.getText().toString().isEmpty()) {
      viewModel.loginWithEmail(
        getBinding().edtEmail.getText().toString(),
        getBinding().edtPassword.getText().toString(),
        deviceToken,
        getLanguageCode()
      );
    }
  }

  @Override public void onFacebookLoginClicked() {
    playClickSound();

    // The login result arrives later through callbackManager in onActivityResult.
    LoginManager.getInstance()
                .logInWithReadPermissions(this,
                    Arrays.asList("public_profile", "email", "user_friends"));
  }

  @Override public void onGoogleSignInClicked() {
    playClickSound();

    // The result returns to onActivityResult under REQUEST_GOOGLE_SIGN_IN.
    startActivityForResult(googleSignInClient.getSignInIntent(), REQUEST_GOOGLE_SIGN_IN);
  }

  @Override public void onLoggedOut(String message) {
    // Signs out of both Facebook and Google before showing the message and revealing the login
    // layout.
    LoginManager.getInstance().logOut();
    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();
    GoogleSignIn.getClient(this, gso).signOut();

    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

    getBinding().layoutLogin.setVisibility(View.VISIBLE);
    getBinding().layoutLogin.setVisibility(View.VISIBLE);
  }

  @Override
  public void onLoginFailed() {
    showLoginError();
  }

  @Override public void onRegisterClicked() {
    playClickSound();
    startActivity(RegisterActivity.createIntent(this));
  }

  @Override public void onForgotPasswordClicked() {
    playClickSound();

    ConfirmPopupDialog dialog = ConfirmPopupDialog.newInstance(getString(R.string.text_inbox_mochi_forget_pass),
        getString(R.string.text_inbox_for_mochi));
    // Confirming opens the Messenger page through openMessenger.
    dialog.setOnConfirmListener(this::openMessenger);
    dialog.show(getSupportFragmentManager());
  }

  @Override
  public void onContinueAsGuest() {
    // A selected id of -1 means no course is selected yet, so the default course is used in its
    // place.
    if(viewModel.getDataManager().getSelectedCourseId() == -1) {
      viewModel.getDataManager().setSelectedCourseId(viewModel.getDataManager().getDefaultCourseId());
    }
    // The current course is always reset to the default, while the last course takes the selected
    // one.
    viewModel.getDataManager().setCurrentCourseId(viewModel.getDataManager().getDefaultCourseId());
    viewModel.getDataManager().setLastCourseId(viewModel.getDataManager().getSelectedCourseId());

    startActivity(DashboardActivity.newIntentWithLesson(LoginActivity.this, true));
  }

  @Override
  public int getBindingVariable() {
    return 1;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_login;
  }
}
