/*
 * Loads Firebase Remote Config once and turns its string values into cached objects for the rest
 * of the app. firebaseclient builds the shared instance with in-app defaults and starts an
 * asynchronous fetch and activate. Each getter then reads one key through it, parses it with Gson
 * on first use and keeps the result in a static field. Because each cache is filled only once,
 * values activated after a getter's first call are not seen until the process restarts.
 */
package com.talsaza.lotteryresults.misc;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talsaza.lotteryresults.R;

import java.util.List;

public class FirebaseRemoteConfigTask {

    private static FirebaseRemoteConfig mFirebaseRemoteConfig = null;
    private static JsonObject star_name_list = null;
    private static String wordsReplace = null;
    private static List<Lottery> star_key_value_name_list = null;
    private static JsonArray winningAlgo = null;
    private static List<Lottery> lottery_name_list = null;

    public static synchronized FirebaseRemoteConfig firebaseclient() {
        if (mFirebaseRemoteConfig == null) {

            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(7200) //set to 2 hours
                    .build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            mFirebaseRemoteConfig.setDefaultsAsync(R.xml.fb_arrary);
            // Does not wait, so getters called right after may read the defaults or values
            // activated earlier.
            mFirebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            task.getResult();
                        } else {
                            FirebaseCrashlytics.getInstance().recordException(task.getException());
                        }
                    });
        }
        return mFirebaseRemoteConfig;
    }

    public static synchronized JsonObject getStarObject() {
        if (star_name_list == null) {
            // If the key holds an empty string, Gson returns null, so the cache stays null and the
            // next call parses again.
            star_name_list = new Gson().fromJson(firebaseclient().getString("star_name_object"),
                    JsonObject.class);
        }
        return star_name_list;
    }

    public static synchronized String WordsReplaceList() {
        if (wordsReplace == null) {
            wordsReplace = firebaseclient().getString("words_replace");
        }
        return wordsReplace;
    }

    public static synchronized List<Lottery> getStarNameObject() {
        if (star_key_value_name_list == null) {
            star_key_value_name_list = new Gson().fromJson(firebaseclient().getString("star_name_list"),
                    new TypeToken<List<Lottery>>() {}.getType());
        }
        return star_key_value_name_list;
    }

    public static synchronized JsonArray getWinningAlgo() {
        if (winningAlgo == null) {
            winningAlgo = new Gson().fromJson(firebaseclient().getString("winning_algo"),
                    JsonArray.class);
        }
        return winningAlgo;
    }

    public static synchronized List<Lottery> getLotteryNameObject() {
        if (lottery_name_list == null) {
            lottery_name_list = new Gson().fromJson(firebaseclient().getString("lottery_name_list"),
                    new TypeToken<List<Lottery>>() {}.getType());
        }
        return lottery_name_list;
    }
}
