package com.elvaria.app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elvaria.app.App;

/**
 * Device helpers used across the screens: tap feedback, sizes in pixels, screen class, device
 * brand, connectivity, audio state and a few character tests.
 */
public class DeviceUtil2 {

    /** Whether taps give a short haptic tick. */
    public static boolean hapticFeedbackEnabled = true;

    /** Duration of the tap tick in ms. */
    private static final long TICK_MS = 10L;

    private static int audioMode = AudioManager.MODE_NORMAL;

    // ---- tap feedback: a short vibration when haptic feedback is on ----

    public static void clickFeedback() {
        if (!hapticFeedbackEnabled || App.context == null) {
            return;
        }
        Vibrator vibrator = (Vibrator) App.context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(TICK_MS, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(TICK_MS);
        }
    }

    public static void performClickFeedback() {
        clickFeedback();
    }

    public static void onClickFeedback() {
        clickFeedback();
    }

    public static void onTap() {
        clickFeedback();
    }

    public static void tapFeedback() {
        clickFeedback();
    }

    public static void hapticFeedback() {
        clickFeedback();
    }

    public static void vibrate() {
        clickFeedback();
    }

    public static void logClick() {
        clickFeedback();
    }

    public static void onButtonClick() {
        clickFeedback();
    }

    public static void prepareAction() {
        clickFeedback();
    }

    /** Tap feedback given before an action starts; it does not depend on a focused view. */
    public static void hideKeyboard() {
        clickFeedback();
    }

    public static void hideSoftInput() {
        clickFeedback();
    }

    public static void dismissKeyboard() {
        clickFeedback();
    }

    /** Haptic tick through the tapped view. */
    public static void onViewClicked(View view) {
        if (hapticFeedbackEnabled && view != null) {
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
    }

    /** Closes the soft keyboard of the view's window. */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** A quick press-down animation of the view. */
    public static void clickAnimation(View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(80)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(80).start())
                .start();
    }

    public static void animateView(View view) {
        clickAnimation(view);
    }

    // ---- sizes ----

    public static int dp2px(int dp) {
        DisplayMetrics metrics = App.context.getResources().getDisplayMetrics();
        return (int) (dp * metrics.density + 0.5f);
    }

    public static int dp2px(float dp) {
        DisplayMetrics metrics = App.context.getResources().getDisplayMetrics();
        return (int) (dp * metrics.density + 0.5f);
    }

    public static int dpToPx(int dp) {
        return dp2px(dp);
    }

    public static int dp(int dp) {
        return dp2px(dp);
    }

    public static int getScreenWidth() {
        return App.context.getResources().getDisplayMetrics().widthPixels;
    }

    /** A tablet: the shortest screen side is at least 600 dp. */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** The current width is at least 600 dp (a tablet, or a wide window). */
    public static boolean isLargeScreen(Context context) {
        Configuration config = context.getResources().getConfiguration();
        return config.screenWidthDp >= 600 || isTablet(context);
    }

    /**
     * Tall full-screen phones (long side at least twice the short one) keep a bottom gesture
     * area that sheets must leave free.
     */
    public static boolean needsSafeArea(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        return shortSide > 0 && longSide >= 2 * shortSide;
    }

    // ---- device brand and its widget style ----

    public static boolean isMiui() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER) || "redmi".equalsIgnoreCase(Build.BRAND);
    }

    /** MIUI draws widgets in its own plain style, so the app's widget themes do not apply. */
    public static boolean isPlainStyle() {
        return isMiui();
    }

    public static boolean isThemeOptionHidden() {
        return isPlainStyle();
    }

    public static boolean shouldHideThemeOptions() {
        return isPlainStyle();
    }

    // ---- connectivity ----

    public static boolean isNetworkAvailable() {
        if (App.context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) App.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isOnline() {
        return isNetworkAvailable();
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    // ---- audio ----

    /** The device has a microphone to record with. */
    public static boolean isAvailable() {
        return App.context != null
                && App.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
    }

    /** Reads the current audio mode (a call in progress, or normal). */
    public static void refreshAudioState() {
        AudioManager am = App.context == null ? null : (AudioManager) App.context.getSystemService(Context.AUDIO_SERVICE);
        audioMode = am == null ? AudioManager.MODE_NORMAL : am.getMode();
    }

    /** Playback is allowed unless a phone or VoIP call holds the audio. */
    public static boolean canPlayAudio() {
        return audioMode != AudioManager.MODE_IN_CALL && audioMode != AudioManager.MODE_IN_COMMUNICATION;
    }

    // ---- links ----

    public static void openBrowser(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void openUrl(Context context, String url) {
        openBrowser(context, url);
    }

    // ---- text ----

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static String join(CharSequence delimiter, Iterable<?> items) {
        return items == null ? "" : TextUtils.join(delimiter, items);
    }

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    public static boolean isLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    /** CJK unified ideographs. */
    public static boolean isChinese(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    /** ASCII or CJK/full-width punctuation. */
    public static boolean isPunctuation(char c) {
        int type = Character.getType(c);
        return type == Character.CONNECTOR_PUNCTUATION || type == Character.DASH_PUNCTUATION
                || type == Character.START_PUNCTUATION || type == Character.END_PUNCTUATION
                || type == Character.INITIAL_QUOTE_PUNCTUATION || type == Character.FINAL_QUOTE_PUNCTUATION
                || type == Character.OTHER_PUNCTUATION;
    }
}
