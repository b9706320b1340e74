/*
 * Shows four language buttons: Vietnamese, Japanese, Korean and Thai. Each handler stores its
 * two-letter code in the presenter's data manager, then logs a selection event with a click sound.
 * It then applies the same code through LanguageUtil and opens IntroduceActivity with its close
 * button hidden. The four select methods differ only in the code they pass. This activity is not
 * finished, so it stays beneath the intro.
 */
package com.nordanor.android.en.ui.screen.language;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordanor.android.en.R;
import com.nordanor.android.en.audio.SoundManager;
import com.nordanor.android.en.databinding.ActivityLanguageBinding2;
import com.nordanor.android.en.dependency.injection.ActionHandler;
import com.nordanor.android.en.util.ErrorCodes;
import com.nordanor.android.en.util.LanguageUtil;
import com.nordanor.android.en.util.ViewUtil;
import com.nordanor.android.en.ui.base.BaseActivity;
import com.nordanor.android.en.ui.screen.introduce.IntroduceActivity;

public class LanguageActivity extends BaseActivity<ActivityLanguageBinding2, LanguagePresenter>
                              implements LanguageView {

  public static Intent newIntent(Context context) {
    return new Intent(context, LanguageActivity.class);
  }

  @Override public void onPointerCaptureChanged(boolean hasCapture) {
  }

  private void selectJapanese() {
    // The code is saved in the data manager before it is applied through LanguageUtil, so both
    // hold the same code.
    viewModel.getDataManager().setLanguage("ja");

    trackLanguageSelection();

    applyLanguage("ja");
  }

  private void selectKorean() {
    // IntroduceActivity has no Korean assets and plays its English audio and animation for "ko".
    viewModel.getDataManager().setLanguage("ko");

    trackLanguageSelection();

    applyLanguage("ko");
  }

  private void selectThai() {
    viewModel.getDataManager().setLanguage("th");

    trackLanguageSelection();

    applyLanguage("th");
  }

  private void selectVietnamese() {
    viewModel.getDataManager().setLanguage("vi");

    trackLanguageSelection();

    applyLanguage("vi");
  }

  // HELPERS
  private void trackLanguageSelection() {
    logEvent(ErrorCodes.LANGUAGE_SELECTED);

    // Uses the singleton directly, with the volume read from the data manager.
    SoundManager.getInstance().play(this, R.raw.click_sound,
        viewModel.getDataManager().getSoundVolume());
  }

  private void applyLanguage(String language) {
    LanguageUtil.setLanguage(this, language);
    // Passing false makes IntroduceActivity show its start layout instead of the close button.
    startActivity(IntroduceActivity.newIntent(this, false));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The view is attached before the buttons are wired, so their handlers can reach the
    // presenter.
    viewModel.attachView(this);

    bindLanguageButtons();
  }

  private void bindLanguageButtons() {
    // Each button is paired with its surrounding layout and routed to the matching select method.
    ViewUtil.setupButtonClick(binding.btnVietnamese,
        binding.layoutVietnamese, binding.btnVietnamese.getId(), 10, this::selectVietnamese);
    ViewUtil.setupButtonClick(binding.btnJapanese,
        binding.layoutJapanese, binding.btnJapanese.getId(), 10, this::selectJapanese);
    ViewUtil.setupButtonClick(binding.btnKorean,
        binding.layoutKorean, binding.btnKorean.getId(), 10, this::selectKorean);
    ViewUtil.setupButtonClick(binding.btnThai,
        binding.layoutThai, binding.btnThai.getId(), 10, this::selectThai);
  }

  @Override public int getBindingVariable() {
    return 1;
  }

  @Override public int getLayoutId() {
    return R.layout.activity_language;
  }

  @Override public void injectComponent(ActionHandler actionHandler) {
    actionHandler.injectLanguage(this);
  }
}
