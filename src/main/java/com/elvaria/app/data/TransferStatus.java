/*
 * Names four int codes for a transfer's state, numbered 1 to 4. The IntDef annotation lets Android
 * lint flag any other int wherever the annotation is applied.
 */
package com.elvaria.app.data;

import androidx.annotation.IntDef;

public class TransferStatus {
    public static final int TRANSFER_WAIT_HANDLE = 1; //等待处理
    public static final int TRANSFER_HANDLING =2 ;//正在处理
    public static final int TRANSFER_HANDLED_SUCCESS =3 ;//处理成功
    public static final int TRANSFER_HANDLED_FAILED =4 ;//处理失败

    @IntDef({TRANSFER_WAIT_HANDLE, TRANSFER_HANDLING, TRANSFER_HANDLED_SUCCESS, TRANSFER_HANDLED_FAILED})
    public @interface TransferStatusDef {
    }


}
