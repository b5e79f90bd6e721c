// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (the Alipay SDK is not served on Maven Central here).
// There is no Alipay app or cashier page behind it: payV2 never pays and answers resultStatus "4000" (order payment
// failed) with a memo saying why, or, once a test's own call to cancelNext() asks it, "6001" (the user closed the
// cashier without paying). Like the real call it is synchronous and meant for a worker thread.
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;
    private static volatile boolean cancelNext;

    /** A test's own call: the user closes the next cashier without paying (resultStatus "6001"). */
    public static void cancelNext() {
        cancelNext = true;
    }

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** orderInfo is the signed order string from the app's server; isShowPayLoading asks for a loading screen. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        if (cancelNext) {
            cancelNext = false;
            result.put("resultStatus", "6001");
            result.put("memo", "Cancelled by the user");
            return result;
        }
        if (activity == null || TextUtils.isEmpty(orderInfo)) {
            result.put("memo", "No order to pay");
        } else {
            result.put("memo", "Alipay is not available on this device");
        }
        return result;
    }
}
