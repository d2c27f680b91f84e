package cn.seldenor.ezcx.client.apublic.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app's language. The language chosen in the settings is kept in SPUtils
 * ("locale_language", "locale_country") and applied to every context the app attaches; with
 * none chosen, the system's language is used.
 */
public class LocaleUtils {

    private static final String KEY_LANGUAGE = "locale_language";
    private static final String KEY_COUNTRY = "locale_country";

    /**
     * Applies the chosen language to each activity as it is created.
     */
    public static final Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    setLocale(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            };

    private LocaleUtils() {
    }

    /**
     * Sets the chosen language on the context's resources (called from attachBaseContext). With
     * none chosen the context is left as it is.
     */
    public static void setLocale(Context context) {
        Locale locale = chosenLocale(context);
        if (locale != null) {
            apply(context, locale);
        }
    }

    /**
     * The system's languages, most preferred first; never empty.
     */
    public static List<Locale> getSystemLocales() {
        List<Locale> locales = new ArrayList<>();
        Configuration configuration = Resources.getSystem().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList list = configuration.getLocales();
            for (int i = 0; i < list.size(); i++) {
                locales.add(list.get(i));
            }
        } else {
            locales.add(configuration.locale);
        }
        if (locales.isEmpty()) {
            locales.add(Locale.getDefault());
        }
        return locales;
    }

    /**
     * Chooses the language and country (ISO codes) for the app and applies it to the context's
     * resources and the app's. Null for both goes back to following the system's language.
     * Activities already shown keep their texts until they are recreated.
     */
    public static void changeLanguage(Context context, String language, String country) {
        Locale locale;
        if (language == null && country == null) {
            SPUtils.remove(context, KEY_LANGUAGE);
            SPUtils.remove(context, KEY_COUNTRY);
            locale = getSystemLocales().get(0);
        } else {
            SPUtils.put(context, KEY_LANGUAGE, language == null ? "" : language);
            SPUtils.put(context, KEY_COUNTRY, country == null ? "" : country);
            locale = new Locale(language == null ? "" : language, country == null ? "" : country);
        }
        apply(context, locale);
        apply(context.getApplicationContext(), locale);
    }

    private static Locale chosenLocale(Context context) {
        // An empty code is a choice too (the default resources), so the two-argument get, which
        // reads "" as nothing stored, is not used here.
        Object language = SPUtils.get(context, KEY_LANGUAGE, null);
        if (language == null) {
            return null;
        }
        return new Locale(language.toString(), (String) SPUtils.get(context, KEY_COUNTRY, ""));
    }

    @SuppressWarnings("deprecation")
    private static void apply(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(locale));
        } else {
            configuration.locale = locale;
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
