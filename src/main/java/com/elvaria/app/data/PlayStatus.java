/*
 * Integer codes from 1 to 5 for playback state; PlayStatusDef is an annotation type with no
 * members.
 */
package com.elvaria.app.data;

public class PlayStatus {

    public static final int WAIT = 1;

    // 播放
    public static final int PLAYING = 2;

    public static final int PAUSE = 3;

    public static final int COMPLETE = 4;

    public static final int ERROR = 5;

    public @interface PlayStatusDef {

    }
}
