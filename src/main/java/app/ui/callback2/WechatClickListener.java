package app.ui.callback2;

import android.content.DialogInterface;

import com.elvaria.app.ui.fragment.WechatFragment;

import com.elvaria.app.api.UserAPI;
import com.elvaria.app.api.ApiClient;

public class WechatClickListener implements DialogInterface.OnClickListener {
    public final WechatFragment fragment;

    public WechatClickListener(WechatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Starts the unbind request whichever dialog button was pressed, since which is never
        // checked.
        ApiClient.getRetrofit().create(UserAPI.class)
                .unBind()
                .enqueue(new WechatBindCallback(fragment));
    }
}
