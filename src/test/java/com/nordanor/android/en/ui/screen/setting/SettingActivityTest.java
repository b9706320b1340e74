/*
 * Covers the settings screen for a guest and for a signed-in premium user. open() builds the
 * activity fully set up; the tests then drive seek bars, a switch, the language spinner and
 * buttons, mostly through their listeners. They check the data manager, LanguageUtil, files on
 * disk, the backend account and the bound music service's player. The guest test marks
 * BackgroundSoundService as unbindable before opening, so the seek bar listener runs with no
 * service connected. The signed-in test lets the service bind and reads its player.
 */
package com.nordanor.android.en.ui.screen.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatDelegate;

import com.nordanor.android.en.R;
import com.nordanor.android.en.TestHost;
import com.nordanor.android.en.databinding.ActivitySettingBinding;
import com.nordanor.android.en.schedule.BackgroundSoundService;
import com.nordanor.android.en.ui.screen.login.LoginActivity;
import com.nordanor.android.en.util.LanguageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class, SettingActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    @Test
    public void guestProfileVolumesAndDarkMode() throws Exception {
        TestHost.start();
        // The music service has not connected yet when the effects bar moves
        Application app = RuntimeEnvironment.getApplication();
        // Declaring the component unbindable means the bind never connects, so the listener call
        // below runs against a screen that has no service yet.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, BackgroundSoundService.class));
        SettingActivity activity = open();
        ActivitySettingBinding binding = activity.getViewDataBinding();
        // Calling the listener directly with fromUser true takes the same path as a drag by the
        // user.
        shadowOf(binding.seekBarMusic).getOnSeekBarChangeListener().onProgressChanged(binding.seekBarMusic, 20, true);
        assertEquals(View.VISIBLE, binding.layoutGuest.getVisibility());
        assertEquals(View.GONE, binding.layoutUser.getVisibility());
        // tvVersion reads "1.0" in the test build.
        assertEquals("1.0", binding.tvVersion.getText().toString());

        SeekBar music = activity.findViewById(R.id.seekBarMusic);
        music.setProgress(35);
        // The test fires onStopTrackingTouch after setProgress, and the stored music volume then
        // reads 35.
        shadowOf(music).getOnSeekBarChangeListener().onStopTrackingTouch(music);
        assertEquals(35, TestHost.dataManager().getMusicVolume());

        // A file inside a subdirectory: after the clear, filesDir lists nothing, so the clear
        // removes directories as well as files.
        File cached = new File(activity.getFilesDir(), "course/word.json");
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        binding.btnClearCache.performClick();
        assertEquals(0, activity.getFilesDir().list().length);

        // Checking the switch both stores night mode and sets AppCompat's default night mode to
        // MODE_NIGHT_YES.
        binding.switchDarkMode.setChecked(true);
        assertTrue(TestHost.dataManager().isNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void signedInPremiumProfileLanguageChangeAndLogout() throws Exception {
        BackendServer backend = TestHost.start();
        BackendServer.Account account = TestHost.signIn(backend);
        // The account fields are changed after sign-in but before the screen opens, so the profile
        // that the screen loads carries them.
        account.name = "Lan";
        account.email = "lan@example.org";
        account.premiumExpiredAt = "2031-05-01";
        SettingActivity activity = open();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        ActivitySettingBinding binding = activity.getViewDataBinding();
        // The loudest setting plays the music at full volume
        binding.seekBarMusic.setProgress(100);
        // Reads the private player field of the bound service; progress 100 gives it a left volume
        // of 1f.
        MediaPlayer music = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "backgroundSoundService"), "player");
        assertEquals(1f, shadowOf(music).getLeftVolume(), 0f);
        // The profile arrives after setup, so the test waits for layoutPremium before reading the
        // text fields. The join date shows today in day/month/year, and the stored year-month-day
        // expiry is reformatted the same way.
        TestHost.waitFor(() -> binding.layoutPremium.getVisibility() == View.VISIBLE);
        assertEquals("Lan", binding.tvName.getText().toString());
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), binding.tvJoinDate.getText().toString());
        assertEquals("01/05/2031", binding.tvPremiumExpiry.getText().toString());
        assertEquals(View.GONE, binding.layoutGuest.getVisibility());

        // Selecting position 1 sets the app language to ja and sends it to the backend, keyed by
        // the account's device token; the wait covers that later request.
        binding.spinnerLanguage.getOnItemSelectedListener().onItemSelected(binding.spinnerLanguage, null, 1, 1);
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("ja", LanguageUtil.getLanguage(app));
        TestHost.waitFor(() -> account.deviceToken != null && "ja".equals(backend.deviceLanguages.get(account.deviceToken)));
        // Back to the language the screen opened with
        binding.spinnerLanguage.getOnItemSelectedListener().onItemSelected(binding.spinnerLanguage, null, 0, 0);
        assertEquals("vi", LanguageUtil.getLanguage(app));

        // Logout clears the current user, resets music volume to 50, opens LoginActivity and
        // finishes the screen.
        binding.btnLogout.performClick();
        assertNull(TestHost.dataManager().getCurrentUser());
        assertEquals(50, TestHost.dataManager().getMusicVolume());
        TestHost.waitForStarted(activity, LoginActivity.class);
        assertTrue(activity.isFinishing());
    }
}
