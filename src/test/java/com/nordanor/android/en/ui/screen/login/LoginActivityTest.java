/*
 * Checks the login screen's sign-in routes against the backend server. Each test gets a new screen
 * and server handle from the setup method. Email login with the right password saves the session
 * and opens the dashboard, and the wrong password shows the confirm popup instead. Google and
 * Facebook logins are fed through activity results. The tests also cover the guest,
 * forgot-password, register and close buttons, and the live form checks on the email and password
 * fields.
 */
package com.nordanor.android.en.ui.screen.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.nordanor.android.en.R;
import com.nordanor.android.en.TestHost;
import com.nordanor.android.en.databinding.ActivityLoginBinding2;
import com.nordanor.android.en.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.en.ui.screen.register.main.RegisterActivity;
import com.nordanor.android.en.widget.dialog.popup.ConfirmPopupDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private BackendServer backend;
    private LoginActivity activity;
    private ActivityLoginBinding2 binding;

    /**
     * Runs before each test, so every test starts from a freshly set-up login screen, with the
     * music service bound and the backend server running.
     */
    @Before
    public void open() throws Exception {
        backend = TestHost.start();
        activity = Robolectric.buildActivity(LoginActivity.class, LoginActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        binding = activity.getBinding();
    }

    /**
     * Dialog fragments are committed asynchronously, so pending transactions are run before the
     * popup is looked up by its class-name tag.
     */
    private boolean popupShown() {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentByTag(ConfirmPopupDialog.class.getSimpleName()) != null;
    }

    @Test
    public void emailLoginWithRightPasswordSavesSessionAndOpensDashboard() throws Exception {
        BackendServer.Account account = backend.createAccount();
        // Building the email from the account id keeps it unique across tests that share the
        // backend server.
        account.email = "mai" + account.id + "@example.org";
        account.password = "secret1";
        binding.edtEmail.setText(account.email);
        binding.edtPassword.setText("secret1");
        binding.btnLogin.performClick();

        // An email login starts the dashboard with EXTRA_WITH_LESSON set to true, saves the token
        // and profile id, and selects course 1.
        assertTrue(TestHost.waitForStarted(activity, DashboardActivity.class).getBooleanExtra(DashboardActivity.EXTRA_WITH_LESSON, false));
        assertEquals(account.token, TestHost.dataManager().getCurrentUser().getToken());
        assertEquals(account.id, TestHost.dataManager().getAccountProfileId());
        assertEquals(1, TestHost.dataManager().getSelectedCourseId());
    }

    @Test
    public void wrongPasswordShowsThePopupAndEmptyFieldsSendNothing() throws Exception {
        // With both fields empty, the click sends no request, so no popup appears.
        binding.btnLogin.performClick();
        assertFalse(popupShown());

        BackendServer.Account account = backend.createAccount();
        account.email = "lan" + account.id + "@example.org";
        account.password = "secret1";
        binding.edtEmail.setText(account.email);
        binding.edtPassword.setText("wrong12");
        // A well-formed but wrong six-character password reaches the backend, which rejects it.
        binding.btnLogin.performClick();
        TestHost.waitFor(this::popupShown);
        // A failed login must not save any user.
        assertEquals(null, TestHost.dataManager().getCurrentUser());
    }

    @Test
    public void googleSignInFindsOrCreatesTheAccountAndOpensDashboard() throws Exception {
        binding.btnGoogle.performClick();
        // The Google button starts the sign-in activity for a result; the test then answers that
        // request itself.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, signIn.getAction());
        // The result's id, email and display name are the extras the test hands back; nanoTime
        // keeps the id new, so the backend account may be created or found.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent()
                .putExtra("id", "g-" + System.nanoTime()).putExtra("email", "g@example.org").putExtra("displayName", "Ga"));

        TestHost.waitForStarted(activity, DashboardActivity.class);
        assertNotNull(TestHost.dataManager().getCurrentUser());
    }

    @Test
    public void facebookLoginAfterTheRegisterScreenWasOpenedSignsInHere() throws Exception {
        // The register screen is opened and fully torn down first, so the Facebook result must
        // still be handled by this login screen.
        binding.btnRegister.performClick();
        Intent register = TestHost.waitForStarted(activity, RegisterActivity.class);
        Robolectric.buildActivity(RegisterActivity.class, register).setup().pause().stop().destroy();

        binding.btnFacebook.performClick();
        // The Facebook button starts the login activity for a result, and the test answers it with
        // id, name and email extras.
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginManager.ACTION_LOGIN, login.getAction());
        String facebookId = "fb-" + System.nanoTime();
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, new Intent()
                .putExtra("id", facebookId).putExtra("name", "Tam").putExtra("email", "tam@example.org"));

        // No popup flag is passed to the dashboard, and the backend account found by email now
        // carries the Facebook id.
        assertFalse(TestHost.waitForStarted(activity, DashboardActivity.class).hasExtra(DashboardActivity.EXTRA_SHOW_POPUP));
        assertEquals(facebookId, backend.findAccount("tam@example.org").facebookId);
    }

    @Test
    public void guestForgotPasswordRegisterAndClose() throws Exception {
        // A guest reaches the dashboard with the default course selected.
        binding.btnGuest.performClick();
        TestHost.waitForStarted(activity, DashboardActivity.class);
        assertEquals(TestHost.dataManager().getDefaultCourseId(), TestHost.dataManager().getSelectedCourseId());

        binding.btnForgotPassword.performClick();
        assertTrue(popupShown());
        ConfirmPopupDialog popup = (ConfirmPopupDialog) activity.getSupportFragmentManager().findFragmentByTag(ConfirmPopupDialog.class.getSimpleName());
        // Confirming the forgot-password popup starts an ACTION_VIEW intent to an external
        // messenger link.
        popup.getView().findViewById(R.id.btnConfirm).performClick();
        Intent messenger = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, messenger.getAction());
        assertTrue(messenger.getDataString().startsWith("https://m.me/"));

        binding.btnRegister.performClick();
        TestHost.waitForStarted(activity, RegisterActivity.class);
        binding.btnClose.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void formRules() {
        // The email error shows as soon as the text is malformed and hides when it becomes valid.
        binding.edtEmail.setText("not-an-email");
        assertEquals(View.VISIBLE, binding.tvEmailError.getVisibility());
        binding.edtEmail.setText("ok@example.org");
        assertEquals(View.GONE, binding.tvEmailError.getVisibility());

        // "12345" fails and greys the login text; "ab c12" also fails despite having six
        // characters, because of its space; "abc123" passes and turns the text white.
        binding.edtPassword.setText("12345");
        assertEquals(View.VISIBLE, binding.tvPasswordError.getVisibility());
        assertEquals(activity.getColor(R.color.color_828282), binding.btnLogin.getCurrentTextColor());
        binding.edtPassword.setText("ab c12");
        assertEquals(View.VISIBLE, binding.tvPasswordError.getVisibility());
        binding.edtPassword.setText("abc123");
        assertEquals(View.GONE, binding.tvPasswordError.getVisibility());
        assertEquals(activity.getColor(R.color.colorWhite), binding.btnLogin.getCurrentTextColor());
    }
}
