/*
 * Exercises registration through Facebook on RegisterActivity and through the email form on
 * RegisterEmailActivity, each test against a backend that TestHost starts. The Facebook test
 * captures the login intent that the activity starts for a result and answers it with a result
 * carrying id, name and email, then checks the dashboard intent and the stored profile ids. The
 * email tests set the binding's fields directly, since each text change runs the form's
 * validation, which shows error labels and gates the submit button. They then check the account on
 * the backend or the toast shown.
 */
package com.nordanor.android.en.ui.screen.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.login.LoginManager;
import com.nordanor.android.en.TestHost;
import com.nordanor.android.en.databinding.ActivityRegisterEmailBinding;
import com.nordanor.android.en.source.manager.DataManager;
import com.nordanor.android.en.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.en.ui.screen.register.email.RegisterEmailActivity;
import com.nordanor.android.en.ui.screen.register.main.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void facebookLoginFromRegisterSetsProfilesAndOpensDashboardWithPopup() throws Exception {
        BackendServer backend = TestHost.start();
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class,
                RegisterActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();

        activity.getBinding().btnFacebook.performClick();
        // The button starts LoginManager's login action for a result; the test keeps that intent
        // so receiveResult can deliver the answer back to the activity.
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginManager.ACTION_LOGIN, login.getAction());
        // The nanoTime suffix makes the Facebook id unlikely to match an account made earlier.
        String facebookId = "fb-" + System.nanoTime();
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, new Intent()
                .putExtra("id", facebookId).putExtra("name", "Hoa").putExtra("email", "hoa@example.org"));

        Intent dashboard = TestHost.waitForStarted(activity, DashboardActivity.class);
        // The dashboard is opened with EXTRA_SHOW_POPUP set to true.
        assertTrue(dashboard.getBooleanExtra(DashboardActivity.EXTRA_SHOW_POPUP, false));
        DataManager dataManager = TestHost.dataManager();
        int accountId = dataManager.getAccountProfileId();
        // The backend links the returned Facebook id to the account found by the returned email,
        // and that account's profile becomes the current profile.
        assertEquals(facebookId, backend.findAccount("hoa@example.org").facebookId);
        assertEquals(accountId, dataManager.getCurrentProfileId());
    }

    private RegisterEmailActivity openRegisterEmail() {
        return Robolectric.buildActivity(RegisterEmailActivity.class,
                RegisterEmailActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    /**
     * Each setText runs the form's validation, so callers can check error labels and button state
     * right after this returns.
     */
    private static void fill(ActivityRegisterEmailBinding binding, String name, String email, String password) {
        binding.edtName.setText(name);
        binding.edtEmail.setText(email);
        binding.edtPassword.setText(password);
    }

    @Test
    public void registerWithEmailCreatesTheAccountOnceAndOpensDashboard() throws Exception {
        BackendServer backend = TestHost.start();
        // A unique email, so the first submit creates a new account and does not hit the duplicate
        // path.
        String email = "new" + System.nanoTime() + "@example.org";
        RegisterEmailActivity activity = openRegisterEmail();
        fill(activity.getBinding(), "Minh", email, "secret1");
        activity.getBinding().btnSubmit.performClick();
        TestHost.waitForStarted(activity, DashboardActivity.class);
        assertEquals("Minh", backend.findAccount(email).name);
        // The stored user's token matches the backend account's token, so the sign-up reply was
        // saved as the current user.
        assertEquals(backend.findAccount(email).token, TestHost.dataManager().getCurrentUser().getToken());

        // Submitting the same email again makes the backend refuse it, and the screen shows a
        // toast in place of the dashboard; waitFor polls because the reply arrives later.
        RegisterEmailActivity again = openRegisterEmail();
        fill(again.getBinding(), "Minh", email, "secret1");
        again.getBinding().btnSubmit.performClick();
        TestHost.waitFor(() -> "This email is already registered".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void submitStaysOffUntilNameEmailAndPasswordHold() throws Exception {
        TestHost.start();
        RegisterEmailActivity activity = openRegisterEmail();
        ActivityRegisterEmailBinding binding = activity.getBinding();

        // "Mi", "bad" and "12 45" each fail their check, so all three error labels show.
        fill(binding, "Mi", "bad", "12 45");
        assertEquals(View.VISIBLE, binding.txtNameError.getVisibility());
        assertEquals(View.VISIBLE, binding.txtEmailError.getVisibility());
        assertEquals(View.VISIBLE, binding.txtPasswordError.getVisibility());
        // The 20-character name still fails while the email and password now pass, so only the
        // name error is left.
        fill(binding, "A name too long here", "ok@example.org", "secret1");
        assertEquals(View.VISIBLE, binding.txtNameError.getVisibility());
        // While the name is invalid, submit starts nothing and shows no toast.
        binding.btnSubmit.performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(null, ShadowToast.getLatestToast());

        binding.edtName.setText("Minh");
        // A valid name sets its error label to INVISIBLE rather than GONE. With every field valid,
        // btnShowPassword shows and the submit text turns colorWhite.
        assertEquals(View.INVISIBLE, binding.txtNameError.getVisibility());
        assertEquals(View.VISIBLE, binding.btnShowPassword.getVisibility());
        assertEquals(activity.getColor(com.nordanor.android.en.R.color.colorWhite), binding.btnSubmit.getCurrentTextColor());

        // The password shows while the button is pressed
        binding.btnShowPassword.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(binding.edtPassword.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        binding.btnShowPassword.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(binding.edtPassword.getTransformationMethod() instanceof PasswordTransformationMethod);
        // A click, unlike a held press, switches the input type itself to a visible-password text
        // type.
        binding.btnShowPassword.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, binding.edtPassword.getInputType());
    }
}
