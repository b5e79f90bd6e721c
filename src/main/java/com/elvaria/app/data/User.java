/*
 * Holds the account profile the server returns and, in static members, the app-wide signed-in user
 * and a per-type settings cache. The current user is a static field backed by Hawk under
 * "KEY_USER": getCurrent loads it lazily, setCurrent and refresh replace and persist it, and
 * logout wipes it along with the settings and every stored memo. Settings are read through
 * settingMap, which is filled on a miss from the list syncUserSetting stores in Hawk. Pro status,
 * derived from pro_expired_at, and the server's recording quota decide the voice-input limits and
 * whether images skip compression.
 */
package com.elvaria.app.data;

import android.text.TextUtils;
import android.util.Log;

import com.elvaria.app.App;
import com.elvaria.app.R;
import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.api.UserAPI;
import app.memo.MemoRepository;
import app.memo.WidgetUpdater;
import com.elvaria.app.ui.view.MemoCard;
import com.orhanobut.hawk.Hawk;

import io.objectbox.Box;

import io.objectbox.Cursor;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class User implements Serializable {
    public static final String SUBS_MONTHLY = "monthly";
    public static final String SUBS_YEARLY = "yearly";

    public static final int TYPE_MOBILE_PHONE = 1;
    public static final int TYPE_WEIBO = 2;
    public static final int TYPE_WECHAT = 3;
    public static final int TYPE_QQ = 4;

    public static final int SETTING_TYPE_IMAGE_NO_COMPRESS = 1002;

    public String id;
    public String api_token;
    public String name;
    public String email_verified_at;
    public String email;
    public String language;
    public String created_at;
    public int referee_pro_days;
    public String pro_expired_at;
    public String google_play_subscription;
    /**
     * Cache for isPro(): null means not computed yet; once set it is returned as is, so
     * setPro_expired_at or the expiry passing does not change it for this object.
     */
    public Boolean isPro = null;
    public String slug;

    public WechatInfo wechatInfo;

    /**
     * Parses and formats the server's date strings, such as pro_expired_at and email_verified_at,
     * in the device's default time zone.
     */
    public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static User current;
    /**
     * Keeps syncUserSetting to one request at a time; cleared on both success and error.
     */
    public static boolean inSyncUserSetting = false;

    /**
     * Reads Hawk only while the field is null, so later calls return the cached user; null when
     * nothing is stored under "KEY_USER".
     */
    public static User getCurrent() {
        if (current == null) {
            current = Hawk.get("KEY_USER", null);
        }
        return current;
    }

    public static HashMap<Integer, String> settingMap = new HashMap<>();

    /**
     * Checks the in-memory map first. On a miss it reads the stored list: if that is missing or
     * empty it starts a background sync and returns null now, so the setting counts as unset until
     * a later call. Otherwise it copies every stored entry into the map, overwriting the same
     * types, including values from updateLocalSwitch, and returns the requested type or null. A
     * type absent from the stored list rereads the list on each call.
     */
    public static String getSetting(int type) {
        String val = settingMap.get(type);
        if (val == null) {
            List<UserSetting> userSettingList = Hawk.get("KEY_USER_SETTING");
            if (userSettingList == null || userSettingList.size() == 0) {
                syncUserSetting();
                return null;
            } else {
                for (UserSetting setting : userSettingList) {
                    settingMap.put(setting.type, setting.value);
                }
                return settingMap.get(type);
            }
        }
        return val;
    }

    /**
     * True only for a signed-in Pro user whose setting is exactly "1"; an unsynced (null) setting
     * gives false.
     */
    public static boolean isNoCompress() {
        if (User.getCurrent() != null && User.getCurrent().isPro()) {
            String setting = getSetting(User.SETTING_TYPE_IMAGE_NO_COMPRESS);
            if (setting != null && setting.equals("1")) {
                return true;
            }
        }

        return false;
    }

    /** A switch setting (AI settings): on when its value is "1". */
    public static boolean getUserConfig(int type) {
        // A missing setting, including one whose lookup just started a sync, reads as off.
        return "1".equals(getSetting(type));
    }

    /** Keeps a switch's new value in memory until the next sync brings the server's list. */
    public static void updateLocalSwitch(int type, String value) {
        settingMap.put(type, value);
    }

    public static void refresh() {
        refresh(null);
    }

    /**
     * Fetches the user asynchronously; on success it replaces and persists the current user,
     * resets the widgets and then runs callback. On error nothing changes and callback is not run.
     */
    public static void refresh(Runnable callback) {
        ApiClient.getRetrofit().create(UserAPI.class).getUser().enqueue(new ApiCallback<User>() {
            @Override
            public void handleSuccess(User user) {
                // An answer that arrives after logout is dropped, so it signs no one in again.
                if (User.getCurrent() == null) return;
                // The fetched user may lack WeChat data; reusing the old value keeps a known
                // binding instead of losing it.
                WechatInfo wInfo = User.getCurrent().wechatInfo;
                if (user.getWechatInfo() == null) {
                    user.wechatInfo = wInfo;
                }
                User.setCurrent(user);

                WidgetUpdater.resetAllWidgets();
                if (callback != null) {
                    callback.run();
                }
            }

            @Override
            public void handleError(ApiErrorMessage error) { }
        });
    }

    /**
     * Passing null clears only the memory copy; the stored user stays, so the next getCurrent
     * loads it again, whereas logout clears both.
     */
    public static void setCurrent(User current) {
        User.current = current;
        if (current != null) {
            Hawk.put("KEY_USER", current);
            Hawk.put("KEY_ACCESS_TOKEN", current.getApi_token());
        }
    }

    /**
     * Replaces the stored list with the server's settings, storing an empty list for a null or
     * empty answer. It does nothing without a signed-in user or while a request runs, and it
     * leaves settingMap alone, so cached types keep old values until logout.
     */
    public static void syncUserSetting() {
        if (getCurrent() != null && !inSyncUserSetting) {
            inSyncUserSetting = true;
            ApiClient.getRetrofit().create(UserAPI.class).getUserSettings().enqueue(new ApiCallback<UserSetting[]>() {
                @Override
                public void handleError(ApiErrorMessage error) {
                    Log.e("####", "获取user setting失败:" + (error != null ? error.message : "null"));
                    inSyncUserSetting = false;
                }

                @Override
                public void handleSuccess(UserSetting[] userSettings) {
                    List<UserSetting> userSettingList = new ArrayList<>();
                    if (userSettings != null && userSettings.length > 0) {
                        userSettingList.addAll(Arrays.asList(userSettings));
                    }
                    Hawk.put("KEY_USER_SETTING", userSettingList);
                    inSyncUserSetting = false;
                }
            });
        }
    }

    /**
     * Formatting to "yyyy-MM-dd" and parsing back drops the time of day; the millisecond gap is
     * then divided by one day and rounded, so a 23-hour gap between two midnights across a
     * daylight-saving change is 0.96 days and gives 1. Negative when late precedes early.
     */
    public static int daysBetween(Date early, Date late) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        early = sdf.parse(sdf.format(early));
        late = sdf.parse(sdf.format(late));

        Calendar earlyCalendar = Calendar.getInstance();
        Calendar lateCalendar = Calendar.getInstance();
        earlyCalendar.setTime(early);
        long earlyMillis = earlyCalendar.getTimeInMillis();
        lateCalendar.setTime(late);
        long lateMillis = lateCalendar.getTimeInMillis();
        return Integer.parseInt(String.valueOf(Math.round((lateMillis - earlyMillis) / (1000.0 * 3600 * 24))));
    }

    public String getApi_token() {
        return api_token;
    }

    public String getCreated_at() {
        return created_at;
    }

    /**
     * Days from email_verified_at to today, or 0 on any exception such as an unparsable date.
     */
    public int getDays() {
        try {
            return daysBetween(sdf.parse(email_verified_at), new Date());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String getEmail() {
        return email;
    }

    public String getEmail_verified_at() {
        return email_verified_at;
    }

    public String getGoogle_play_subscription() {
        return google_play_subscription;
    }

    public String getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public String getName() {
        return name;
    }

    public String getPro_expired_at() {
        return pro_expired_at;
    }

    public int getReferee_pro_days() {
        return referee_pro_days;
    }

    public String getSlug() {
        return slug;
    }

    public WechatInfo getWechatInfo() {
        return wechatInfo;
    }

    /**
     * With WechatInfo known, bound means a non-empty open id. Otherwise it starts syncWechatInfo
     * and answers false now; a later call can see the fetched info once it is stored on the
     * current user.
     */
    public boolean isBindWechat() {
        if (wechatInfo != null) {
            return !TextUtils.isEmpty(wechatInfo.getWechat_open_id());
        }
        syncWechatInfo();
        return false;
    }

    public boolean isEn() {
        return language != null && language.startsWith("en");
    }

    /** Whether the signed-in user's language is English; false when nobody is signed in. */
    public static boolean isEnglish() {
        User user = getCurrent();
        return user != null && user.isEn();
    }

    /**
     * Pro lasts up to and including the expiry millisecond; an unparsable date caches false.
     */
    public boolean isPro() {
        if (isPro == null) {
            Date exDate = null;
            try {
                exDate = sdf.parse(pro_expired_at);
            } catch (ParseException e) {
                e.printStackTrace();
                isPro = false;
                return isPro;
            }
            if (new Date().getTime() > exDate.getTime()) {
                isPro = false;
            } else {
                isPro = true;
            }
        }
        return isPro;
    }

    /**
     * The answer is stored on whichever user is current when it arrives and is not written to Hawk
     * here, so it survives a restart only after updateLocalUser or setCurrent. Errors are ignored.
     */
    public static void syncWechatInfo() {
        if (getCurrent() == null) return;

        ApiClient.getRetrofit().create(UserAPI.class).getWechatInfo().enqueue(new ApiCallback<WechatInfo>() {
            @Override
            public void handleSuccess(WechatInfo wechatInfo) {
                if (current != null) {
                    current.wechatInfo = wechatInfo;
                }
            }

            @Override
            public void handleError(ApiErrorMessage error) {

            }
        });
    }

    /**
     * Clears the user and settings in memory and in Hawk, resets the collapse flag and
     * MemoCard.autoExpand, then deletes every memo in the local ObjectBox box.
     */
    public static void logout() {
        current = null;
        Hawk.put("KEY_USER", null);
        settingMap.clear();
        Hawk.put("KEY_USER_SETTING", null);
        Hawk.put("KEY_COLLAPSED_SETTING", false);
        MemoCard.autoExpand = false;
        // Remove all locally stored memos
        Box<Memo> memoBox = MemoRepository.getInstance().memoBox;
        memoBox.removeAll();
    }

    /**
     * Persists fields changed in place on the current user; nothing happens when nobody is signed
     * in.
     */
    public static void updateLocalUser() {
        if (current != null) {
            Hawk.put("KEY_USER", current);
        }
    }

    /**
     * The output pattern comes from the expire_time_format string resource; any failure returns
     * "unknown".
     */
    public String getExpireDateString() {
        try {
            Date date = sdf.parse(pro_expired_at);
            SimpleDateFormat formatter = new SimpleDateFormat(App.context.getString(R.string.expire_time_format));
            return formatter.format(date);
        } catch (Exception e) {
            return "unknown";
        }
    }

    public void setApi_token(String api_token) {
        this.api_token = api_token;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmail_verified_at(String email_verified_at) {
        this.email_verified_at = email_verified_at;
    }

    public void setGoogle_play_subscription(String google_play_subscription) {
        this.google_play_subscription = google_play_subscription;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPro_expired_at(String pro_expired_at) {
        this.pro_expired_at = pro_expired_at;
    }

    public void setReferee_pro_days(int referee_pro_days) {
        this.referee_pro_days = referee_pro_days;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setWechatInfo(WechatInfo wechatInfo) {
        this.wechatInfo = wechatInfo;
    }

    // ---- voice input: Pro check and the recording quota (storage info from the server) ----

    /** the server's storage and recording quota of this user; refreshed by the voice screens */
    public UserStorageInfo storageInfo;

    public UserStorageInfo getStorageInfo() {
        return storageInfo;
    }

    public void setStorageInfo(UserStorageInfo storageInfo) {
        this.storageInfo = storageInfo;
    }

    /**
     * Whether the signed-in user belongs to the partner ("nav") user group that gets its own badge,
     * artwork and an account button on the membership screen. Nothing in the user data the server
     * sends marks such a user, so nobody is one.
     */
    public static boolean isNavUser() {
        return false;
    }

    /** The account may use related memos (the server's related_memo_permission). */
    @com.google.gson.annotations.SerializedName("related_memo_permission")
    public boolean relatedMemoPermission;

    /** The related-memos sheet offers its AI insight to signed-in Pro users. */
    public static boolean enableRelatedInsight() {
        return isProUser();
    }

    /** A signed-in Pro user; false when nobody is signed in. */
    public static boolean isProUser() {
        return getCurrent() != null && getCurrent().isPro();
    }

    /**
     * Null when nobody is signed in or no storage info was fetched; the checks below treat null as
     * an unknown quota.
     */
    private static RecordedStorageInfo recordedInfo() {
        User user = getCurrent();
        return user == null || user.storageInfo == null ? null : user.storageInfo.getRecorded();
    }

    /**
     * Longest single recording in seconds: the server's once_recording_duration, or until it is
     * known 5 minutes for Pro users and 30 seconds for others (the limits the input panel shows).
     */
    public static int getMaxVoiceDuration() {
        // A server value of 120 returns 120; 0 or no info falls back to 300 seconds for Pro users,
        // 30 otherwise.
        RecordedStorageInfo recorded = recordedInfo();
        if (recorded != null && recorded.getOnce_recording_duration() > 0) {
            return recorded.getOnce_recording_duration();
        }
        return isProUser() ? 5 * 60 : 30;
    }

    /** True when the free weekly voice inputs are used up (unknown quota: not reached). */
    public static boolean checkWeekUsageLimit() {
        RecordedStorageInfo recorded = recordedInfo();
        return recorded != null && recorded.isWeekLimit();
    }

    /** Voice-to-text is on unless the user turned it off in the voice lab (AI_VOICE_SWITCH "0"). */
    public static boolean enableVoiceAI() {
        return !"0".equals(MMKVConstants.INSTANCE.getAI_VOICE_SWITCH());
    }

    /** True while this month's recorded minutes are below the quota (unknown quota: allowed). */
    public static boolean checkVoiceStorageUsage() {
        RecordedStorageInfo recorded = recordedInfo();
        // A max of 0 or less means no limit; with usage 10 and max 10 the result is false.
        return recorded == null || recorded.getDuration_max() <= 0 || recorded.getDuration_usage() < recorded.getDuration_max();
    }
}
