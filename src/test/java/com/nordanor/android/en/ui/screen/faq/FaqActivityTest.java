package com.nordanor.android.en.ui.screen.faq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nordanor.android.en.TestHost;
import com.nordanor.android.en.util.LanguageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FaqActivityTest {

    private FaqActivity open(String language) {
        Context app = RuntimeEnvironment.getApplication();
        LanguageUtil.setLanguage(app, language);
        return Robolectric.buildActivity(FaqActivity.class, FaqActivity.createIntent(app)).setup().get();
    }

    @Test
    public void listsNineItemsInVietnameseSixElseAndFilters() throws Exception {
        TestHost.start();
        assertEquals(9, open("vi").getBinding().rvFaq.getAdapter().getItemCount());

        FaqActivity activity = open("ja");
        assertEquals(6, activity.getBinding().rvFaq.getAdapter().getItemCount());

        activity.getBinding().edtSearch.setText("offline");
        TestHost.waitFor(() -> activity.getBinding().rvFaq.getAdapter().getItemCount() == 1);

        activity.getBinding().btnBack.performClick();
        assertTrue(activity.isFinishing());
    }
}
