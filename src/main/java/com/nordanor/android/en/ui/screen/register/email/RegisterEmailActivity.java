/*
 * Collects a name, email and password for email sign-up, checks each field as the user types, and
 * passes the values to the presenter to register. Each field has a TextWatcher that shows or hides
 * that field's error label and then calls updateSubmitButton. updateSubmitButton reads the three
 * labels and sets mButtonDisabled, which submitRegistration checks before sending anything. A push
 * token is fetched in the background at creation and stored in fcmToken, so a submit that happens
 * before the fetch finishes sends an empty token. The presenter reports back through
 * onRegistrationSuccess or onRegisterError.
 */
package com.nordanor.android.en.ui.screen.register.email;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.nordanor.android.en.R;
import com.nordanor.android.en.audio.SoundManager;
import com.nordanor.android.en.databinding.ActivityRegisterEmailBinding;
import com.nordanor.android.en.dependency.injection.ActionHandler;
import com.nordanor.android.en.util.ErrorCodes;
import com.nordanor.android.en.util.LanguageUtil;
import com.nordanor.android.en.util.ViewUtil;
import com.nordanor.android.en.ui.base.BaseActivity;
import com.nordanor.android.en.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.en.ui.screen.login.LoginActivity;

import java.util.regex.Pattern;

public class RegisterEmailActivity extends BaseActivity<ActivityRegisterEmailBinding, RegisterEmailPresenter> implements RegisterEmailView {

    /**
     * A password passes when it has at least one ASCII letter or digit, contains no whitespace
     * anywhere, and is six or more characters long. For example, "abc123" passes, "abc12" is too
     * short, "abc 123" has a space, and "!!!!!!" has no letter or digit.
     */
    private static final Pattern PASSWORD_PATTERN = Pattern.compile("^(?=.*[a-zA-Z0-9])(?=\\S+$).{6,}$");

    /**
     * Starts empty and is filled only when the token task succeeds with a result, so registration
     * can carry an empty token.
     */
    private String fcmToken = "";
    /**
     * Used only by togglePasswordVisibility to decide which way to flip; the press-and-hold touch
     * handler does not read or change it.
     */
    private boolean mPasswordVisible = false;
    /**
     * Starts true so submitRegistration does nothing until updateSubmitButton has seen all three
     * fields filled and valid.
     */
    private boolean mButtonDisabled = true;

    private SoundManager mSoundPlayer;

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_email;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, RegisterEmailActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached before the watchers and click handlers are set up, so no
        // callback can reach it without a view.
        viewModel.attachView(this);

        applyHintColors();
        setupNameWatcher();
        setupEmailWatcher();
        setupPasswordWatcher();
        setupPasswordToggle();
        // The request is asynchronous; onFcmTokenTask stores the result in fcmToken whenever the
        // task completes.
        requestFcmToken();

        mSoundPlayer = SoundManager.getInstance();

        // Any tap still reaches submitRegistration, which then checks mButtonDisabled, so the
        // greyed style is only visual and the real block is that flag.
        ViewUtil.setupButtonClick(viewDataBinding.btnSubmit, viewDataBinding.layoutSubmit,
                R.id.btnSubmit,
                15,
                this::submitRegistration);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping in both onStop and onDestroy cuts off a click sound that is still playing when
        // the screen leaves view.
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
    public void goBack() {
        playClickSound();
        finish();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupPasswordToggle() {
        getBinding().btnShowPassword.setOnTouchListener(this::onPasswordToggleTouch);
    }

    /**
     * Press-and-hold reveal: ACTION_DOWN shows the password as plain text, and ACTION_UP or
     * ACTION_CANCEL masks it again. Returning true on ACTION_DOWN claims the gesture so the later
     * up or cancel event reaches this listener; other actions return false.
     */
    private boolean onPasswordToggleTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            playClickSound();
            getBinding().edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            getBinding().edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            return true;
        }
        return false;
    }

    @Override
    public void submitRegistration() {
        // This is the real submit guard, set by updateSubmitButton; no sound plays and nothing is
        // sent while the form is incomplete or shows an error.
        if (mButtonDisabled) return;

        playClickSound();

        String name = getBinding().edtName.getText().toString();
        String email = getBinding().edtEmail.getText().toString();
        String password = getBinding().edtPassword.getText().toString();

        //validate again
        if (!name.isEmpty() && !email.isEmpty() & !password.isEmpty()) {
            // The user level from the data manager is sent as a string, along with the fcmToken
            // held at this moment and the mapped language code.
            viewModel.register(name, email, String.valueOf(viewModel.getDataManager().getUserLevel()), password, fcmToken, getLanguageCode());
        }
    }

    @Override
    public void onRegisterError(String message) {
        // REGISTER_ERROR is logged only when a current user exists, there is no session, and that
        // user has no profile; the toast is shown in every case.
        boolean curSession = viewModel.getDataManager().hasSession();
        if (viewModel.getDataManager().getCurrentUser() != null) {
            if (!curSession && viewModel.getDataManager().getCurrentUser().getProfile() == null) {
                logEvent(ErrorCodes.REGISTER_ERROR);
            }
        }

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRegistrationSuccess() {
        // The profile that is current after registration becomes both the selected and the
        // last-viewed profile before the dashboard opens.
        viewModel.getDataManager().setSelectedProfileId(viewModel.getDataManager().getCurrentProfileId());
        viewModel.getDataManager().setLastViewedProfileId(viewModel.getDataManager().getCurrentProfileId());

        // Chuyển về DashboardActivity
        startActivity(DashboardActivity.newIntentWithLessonAndPopup(this, true, true));
    }

    @Override
    public void togglePasswordVisibility() {
        // Switches masking by input type and relabels the button. Changing the input type can move
        // the cursor, so the selection is set to the text length afterwards to keep the cursor at
        // the end.
        if (!mPasswordVisible) {
            viewDataBinding.btnShowPassword.setText(getString(R.string.text_hide_pass));
            viewDataBinding.edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mPasswordVisible = true;
        } else {
            viewDataBinding.btnShowPassword.setText(getString(R.string.register_hint));
            viewDataBinding.edtPassword.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mPasswordVisible = false;
        }

        //set selection
        viewDataBinding.edtPassword.setSelection(viewDataBinding.edtPassword.length());
    }

    @Override
    public void goToLogin() {
        playClickSound();
        startActivity(LoginActivity.newIntent(this));
    }

    @Override
    public void injectComponent(ActionHandler actionHandler) {
        actionHandler.inject(this);
    }

    @Override
    public void showErrorAndExit(String message) {
        // Shows the message and then leaves the screen through both the normal back handling and
        // finish.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        super.onBackPressed();
        finish();
    }

    // ==============================
    // HELPERS (private)
    // ==============================

    private void playClickSound() {
        mSoundPlayer.play(this, R.raw.click_sound, viewModel.getSoundVolume());
    }

    private void applyHintColors() {
        // Only the default night mode set through AppCompatDelegate is checked, and only the night
        // case changes colors; otherwise the layout's colors stay.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            viewDataBinding.edtEmail.setHintTextColor(getColor(R.color.colorWhite));
            viewDataBinding.edtPassword.setHintTextColor(getColor(R.color.colorWhite));
            viewDataBinding.edtName.setHintTextColor(getColor(R.color.colorWhite));
            viewDataBinding.btnSubmit.setTextColor(getColor(R.color.colorWhite));
        }
    }

    private void setupNameWatcher() {
        viewDataBinding.edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The error label is updated before the button, because updateSubmitButton decides
                // by reading the labels' visibility.
                updateNameError(viewDataBinding.edtName);
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            private void updateNameError(EditText etName) {
                String name = etName.getText().toString();
                // Valid names are 3 to 15 characters inclusive; "Al" (2) and a 16-character name
                // show the error, while "Alice" (5) hides it. Note that this label is hidden with
                // INVISIBLE, unlike the email and password labels.
                if (name.length() < 3 || name.length() > 15) {
                    viewDataBinding.txtNameError.setVisibility(View.VISIBLE);
                } else {
                    viewDataBinding.txtNameError.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void setupEmailWatcher() {
        viewDataBinding.edtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateEmailError(viewDataBinding.edtEmail);
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            public void updateEmailError(EditText etEmail) {
                // Both empty text and text that fails the platform's EMAIL_ADDRESS pattern show
                // the label; only a match hides it with GONE.
                if (etEmail.getText().toString().isEmpty()) {
                    viewDataBinding.txtEmailError.setVisibility(View.VISIBLE);
                } else if (!isValidEmail(etEmail.getText().toString())) {
                    viewDataBinding.txtEmailError.setVisibility(View.VISIBLE);
                } else {
                    viewDataBinding.txtEmailError.setVisibility(View.GONE);
                }
            }

            private boolean isValidEmail(CharSequence target) {
                return Patterns.EMAIL_ADDRESS.matcher(target).matches();
            }
        });
    }

    private void setupPasswordWatcher() {
        viewDataBinding.edtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateShowPasswordButton(viewDataBinding.edtPassword);
                updatePasswordError(viewDataBinding.edtPassword);
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            private void updatePasswordError(EditText etPassword) {
                // Uses the same rules as PASSWORD_PATTERN. Empty text is caught first, and the
                // label is hidden with GONE only on a full match.
                if (etPassword.getText().toString().isEmpty()) {
                    viewDataBinding.txtPasswordError.setVisibility(View.VISIBLE);
                } else if (!PASSWORD_PATTERN.matcher(etPassword.getText().toString()).matches()) {
                    viewDataBinding.txtPasswordError.setVisibility(View.VISIBLE);
                } else {
                    viewDataBinding.txtPasswordError.setVisibility(View.GONE);
                }
            }
        });
    }

    private void updateShowPasswordButton(EditText editText) {
        // The reveal button appears only while there is password text to show.
        if (!editText.getText().toString().isEmpty()) {
            getBinding().btnShowPassword.setVisibility(View.VISIBLE);
        } else {
            getBinding().btnShowPassword.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the submit state from the three fields in order: any empty field disables it, then any
     * visible error label disables it, and only the exact hidden states set by the watchers (name
     * INVISIBLE, email and password GONE) enable it. If none of the branches match, the previous
     * state and style are left unchanged.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateSubmitButton() {
        // Emptiness is checked first, so an untouched field keeps the button disabled whatever its
        // error label currently shows.
        if (viewDataBinding.edtName.getText().toString().isEmpty() ||
                viewDataBinding.edtEmail.getText().toString().isEmpty() ||
                viewDataBinding.edtPassword.getText().toString().isEmpty()) {
            mButtonDisabled = true;
            viewDataBinding.btnSubmit.setBackground(getDrawable(R.drawable.grey_button));
            viewDataBinding.btnSubmitBackground.setBackground(getDrawable(R.drawable.none_bg));
            viewDataBinding.btnSubmit.setTextColor(getColor(R.color.color_828282));
        } else if (viewDataBinding.txtNameError.getVisibility() == View.VISIBLE ||
                viewDataBinding.txtEmailError.getVisibility() == View.VISIBLE ||
                viewDataBinding.txtPasswordError.getVisibility() == View.VISIBLE) {
            // The style is the same as the empty case; a field can be non-empty and still show an
            // error, for example a two-letter name.
            mButtonDisabled = true;
            viewDataBinding.btnSubmit.setBackground(getDrawable(R.drawable.grey_button));
            viewDataBinding.btnSubmitBackground.setBackground(getDrawable(R.drawable.none_bg));
            viewDataBinding.btnSubmit.setTextColor(getColor(R.color.color_828282));
        } else if (viewDataBinding.txtNameError.getVisibility() == View.INVISIBLE &&
                viewDataBinding.txtEmailError.getVisibility() == View.GONE &&
                viewDataBinding.txtPasswordError.getVisibility() == View.GONE) {
            // Only this branch clears mButtonDisabled and switches the button to its green,
            // white-text style.
            mButtonDisabled = false;
            viewDataBinding.btnSubmit.setBackground(getDrawable(R.drawable.green_btn_bg));
            viewDataBinding.btnSubmitBackground.setBackground(getDrawable(R.drawable.green_but));
            viewDataBinding.btnSubmit.setTextColor(getColor(R.color.colorWhite));
        }
    }

    private void requestFcmToken() {
        FirebaseInstanceId.getInstance()
                .getInstanceId()
                .addOnCompleteListener(this::onFcmTokenTask);
    }

    private void onFcmTokenTask(Task<InstanceIdResult> task) {
        // A failed task or a null result leaves fcmToken unchanged, so it stays empty.
        if (task.isSuccessful() && task.getResult() != null) {
            fcmToken = task.getResult().getToken();
        }
    }

    private String getLanguageCode() {
        // The app language is passed through for ja, ko and th; every other value, including
        // English, is sent as "vi".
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
}
