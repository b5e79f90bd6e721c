/*
 * String constants with no behavior: KEY_ fields are lookup keys and URL_ fields are fixed web
 * addresses. Every field is public static final String, so the compiler copies each value into any
 * class that uses it, and those classes must be recompiled to see a changed value.
 */
package com.elvaria.app;

public class Constants {
   /**
    * Each KEY_ value spells its own field name, except KEY_CACHE_USER_TAGS. Any lookup matches on
    * the string value, not the field name, so renaming a field keeps working but changing a value
    * breaks matching with whatever was saved under the old string.
    */
   public static final String KEY_DARK_MODE = "KEY_DARK_MODE";
   public static final String KEY_DARK_MODE_AUTO = "KEY_DARK_MODE_AUTO";
   public static final String KEY_USER = "KEY_USER";
   public static final String KEY_USER_SETTING = "KEY_USER_SETTING";
   public static final String KEY_AGREEMENT = "KEY_AGREEMENT";
   public static final String KEY_RATTING_MEMO_COUNT = "KEY_RATTING_MEMO_COUNT";
   public static final String KEY_RATTING_DIALOG_COUNT = "KEY_RATTING_DIALOG_COUNT";
   public static final String KEY_MEMO_DRAFT = "KEY_MEMO_DRAFT";
   public static final String KEY_STAT = "KEY_STAT";
   public static final String KEY_MEMO_WIDGET_MEMOS = "KEY_MEMO_WIDGET_MEMOS";
   public static final String KEY_MEMO_WIDGET_SETTING = "KEY_MEMO_WIDGET_SETTING";
   /**
    * The value drops the underscore between USER and TAGS, so it is not the field name written
    * out, and it must stay exactly as written for lookups by this key to keep matching.
    */
   public static final String KEY_CACHE_USER_TAGS = "KEY_CACHE_USERTAGS";
   public static final String KEY_CACHE_USER_PIN_TAGS = "KEY_CACHE_USER_PIN_TAGS";
   public static final String KEY_MEMO_WIDGET_TIMEMAP = "KEY_MEMO_WIDGET_TIMEMAP";
   public static final String KEY_MEMO_WIDGET_DATAS_LAST_UPDATE_DAY = "KEY_MEMO_WIDGET_DATAS_LAST_UPDATE_DAY";
   public static final String KEY_MEMO_WIDGET_DATAS_LAST_UPDATE_TIME = "KEY_MEMO_WIDGET_DATAS_LAST_UPDATE_TIME";
   public static final String KEY_MEMO_WIDGET_LAST_UPDATE_TIME = "KEY_MEMO_WIDGET_LAST_UPDATE_TIME";
   public static final String KEY_PROMOTION_VERIFY = "KEY_PROMOTION_VERIFY";
   /**
    * The URL_ addresses are fixed at compile time. Unlike ApiClient.API_BASE_URL, none of them can
    * be changed at run time.
    */
   public static final String URL_API = "https://notes.example/mine?source=incoming_webhook";
   public static final String URL_ACCOUNT_INFO = "https://notes.example/mine?source=account";
   public static final String URL_RANDOM = "https://help.notes.example/advance/explode";
   public static final String URL_REVIEW = "https://help.notes.example/advance/lucky";
   public static final String URL_TASK = "https://help.notes.example/membership/gift";
   public static final String URL_INVITE = "https://notes.example/mine?source=referral";
   public static final String URL_HELP = "https://help.notes.example";
   public static final String URL_FEEDBACK = "https://help.notes.example/community/wechat-group";
   public static final String URL_PRIVACY = "https://help.notes.example/privacy";
   public static final String URL_FORGOT = "https://notes.example/password/reset/";
   public static final String URL_WECHAT_BIND = "https://help.notes.example/basic/wechat-input";
   public static final String URL_OUT = "https://forms.notes.example/OkTAHBu";
   public static final String URL_WEIBO = "https://weibo.com/notesapp";
}
