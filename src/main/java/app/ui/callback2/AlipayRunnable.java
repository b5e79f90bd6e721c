/*
 * Performs one Alipay payment and hands its result to the fragment. run blocks in PayTask.payV2
 * with the stored order string, then sends the result map to payHandler, which receives it on that
 * handler's thread.
 */
package app.ui.callback2;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.elvaria.app.ui.fragment.ProFragment;

import java.util.Map;

public class AlipayRunnable implements Runnable {
    public final ProFragment fragment;
    public final String payParams;

    public AlipayRunnable(ProFragment fragment, String payParams) {
        this.fragment = fragment;
        this.payParams = payParams;
    }

    @Override
    public void run() {
        Map<String, String> resultMap = new PayTask(fragment.getActivity()).payV2(payParams, true);
        Message msg = new Message();
        // Receivers tell this payment result apart by what being 1.
        msg.what = 1;
        msg.obj = resultMap;
        fragment.payHandler.sendMessage(msg);
    }
}
