/*
 * Integer codes from 1 to 4 for a record's processing state; PolishStatusDef is an annotation type
 * with no members.
 */
package com.elvaria.app.data;

public class PolishStatus {
    //等待处理
    public static final int RECORD_WAIT_HANDLE = 1;
    //处理中
    public static final int RECORD_HANDLING = 2;
    //处理成功
    public static final int RECORD_HANDLED_SUCCESS = 3;
    //处理失败
    public static final int RECORD_HANDLED_FAILED = 4;

    public @interface PolishStatusDef {

    }
}
