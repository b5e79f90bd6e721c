package com.elvaria.app.util;

import com.orhanobut.hawk.Hawk;

/**
 * Settings of the input panel's recorder, kept in Hawk: the language recordings are transcribed in
 * ("zh" or "en-US"; Chinese until the user picks another).
 */
public class SettingsManager {

    private static final String KEY_AUDIO_LANGUAGE = "KEY_AUDIO_LANGUAGE";

    private static SettingsManager instance;

    public static synchronized SettingsManager getInstance() {
        if (instance == null) {
            instance = new SettingsManager();
        }
        return instance;
    }

    public String getAudioLanguage() {
        return Hawk.get(KEY_AUDIO_LANGUAGE, "zh");
    }

    public void setAudioLanguage(String language) {
        Hawk.put(KEY_AUDIO_LANGUAGE, language);
    }
}
