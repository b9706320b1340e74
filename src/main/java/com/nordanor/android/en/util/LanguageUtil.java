package com.nordanor.android.en.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app language: saved in the app's preferences and applied to contexts.
 */
public class LanguageUtil {

    // The same preferences file as AppModule's @PrefName
    private static final String PREF_NAME = "moichien_pref";
    private static final String KEY_LANGUAGE = "language";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return the saved language code, or the text "null" when none is saved yet
     */
    public static String getSavedLanguage(Context context) {
        return String.valueOf(preferences(context).getString(KEY_LANGUAGE, null));
    }

    /**
     * @return the language code of the device's first locale
     */
    public static String getDeviceLanguage() {
        return Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
    }

    /**
     * @return the app language: the saved code, "vi" while none is saved
     */
    public static String getLanguage(Context context) {
        return preferences(context).getString(KEY_LANGUAGE, "vi");
    }

    public static void setLanguage(Context context, String language) {
        preferences(context).edit().putString(KEY_LANGUAGE, language).apply();
    }

    /**
     * @return a context whose resources use the saved language, or the given one while none is saved
     */
    public static Context applyLanguage(Context context) {
        String language = getSavedLanguage(context);
        if (language.equals("null")) {
            return context;
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration);
    }
}
