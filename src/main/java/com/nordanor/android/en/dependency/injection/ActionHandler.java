/*
 * Declares one members-injection method per screen activity. InjectionComponent extends this
 * interface, so Dagger implements each method by filling that activity's @Inject fields and
 * methods from the screen graph, which combines ActivityModule with what AppComponent exposes. A
 * screen calls its method on a built InjectionComponent before it reads any injected member, since
 * those members stay unset until then.
 */
package com.nordanor.android.en.dependency.injection;

import com.nordanor.android.en.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.en.ui.screen.faq.FaqActivity;
import com.nordanor.android.en.ui.screen.hallfame.HallOfFameActivity;
import com.nordanor.android.en.ui.screen.introduce.IntroduceActivity;
import com.nordanor.android.en.ui.screen.language.LanguageActivity;
import com.nordanor.android.en.ui.screen.login.LoginActivity;
import com.nordanor.android.en.ui.screen.register.email.RegisterEmailActivity;
import com.nordanor.android.en.ui.screen.register.main.RegisterActivity;
import com.nordanor.android.en.ui.screen.setting.SettingActivity;
import com.nordanor.android.en.ui.screen.splash.SplashActivity;
import com.nordanor.android.en.ui.screen.trial.TrialCourseActivity;
import com.nordanor.android.en.ui.screen.trial.course.ChooseCourseActivity;
import com.nordanor.android.en.ui.screen.vip.VipUserActivity;
import com.nordanor.android.en.ui.screen.vocabulary.learn.ending.LearnEndingActivity;
import com.nordanor.android.en.ui.screen.vocabulary.learn.game.LearningGameActivity;
import com.nordanor.android.en.ui.screen.vocabulary.learn.ending.statistical.EndingStatisticalActivity;
import com.nordanor.android.en.ui.screen.vocabulary.learn.ending.streakday.EndingStreakDayActivity;
import com.nordanor.android.en.ui.screen.vocabulary.perfecttime.EndingPerfectTimeActivity;
import com.nordanor.android.en.ui.screen.vocabulary.review.ending.streakday.EndingReviewStreakDayActivity;
import com.nordanor.android.en.ui.screen.vocabulary.review.ending.trophy.EndingReviewTrophyActivity;
import com.nordanor.android.en.ui.screen.vocabulary.review.game.ReviewingGameActivity;
import com.nordanor.android.en.ui.screen.vocabulary.search.SearchWordsActivity;
import com.nordanor.android.en.ui.screen.vocabulary.words.LearnedWordsActivity;
import com.nordanor.android.en.ui.screen.webview.WebViewActivity;

/**
 * Injects each screen's presenter.
 */
public interface ActionHandler {

    /**
     * Dagger picks the method by its parameter type, so each activity class may appear in only one
     * method here.
     */
    void inject(DashboardActivity activity);

    void inject(FaqActivity activity);

    void inject(WebViewActivity activity);

    /**
     * The name does not matter to Dagger, so injectLogin behaves the same as the plain inject
     * overloads; the parameter type selects what gets injected.
     */
    void injectLogin(LoginActivity activity);

    void inject(RegisterActivity activity);

    void inject(RegisterEmailActivity activity);

    void inject(SplashActivity activity);

    void injectLanguage(LanguageActivity activity);

    void injectIntroduce(IntroduceActivity activity);

    void inject(TrialCourseActivity activity);

    void inject(ChooseCourseActivity activity);

    void inject(SettingActivity activity);

    void inject(HallOfFameActivity activity);

    void inject(VipUserActivity activity);

    void injectSearchWords(SearchWordsActivity activity);

    void injectLearnedWords(LearnedWordsActivity activity);

    void inject(LearnEndingActivity activity);

    void injectEndingStatistical(EndingStatisticalActivity activity);

    void injectEndingStreakDay(EndingStreakDayActivity activity);

    void inject(EndingPerfectTimeActivity activity);

    /**
     * Passing a subclass of a listed activity injects only the members declared on the listed type
     * and its supertypes, not those the subclass adds.
     */
    void inject(LearningGameActivity activity);

    void inject(EndingReviewStreakDayActivity activity);

    void inject(ReviewingGameActivity activity);

    void inject(EndingReviewTrophyActivity activity);
}
