/*
 * Fills the code and link fields from the current user's slug and requests promotion info, closing
 * at once when User.getCurrent() is null. The fetch is enqueued with this activity passed to its
 * callback. KEY_PROMOTION_VERIFY is stored as true only on that signed-in path.
 */
package com.elvaria.app.ui.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvaria.app.data.User;
import com.orhanobut.hawk.Hawk;

import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.UserAPI;
import app.ui.callback.PromotionTaskCallback;

@Route(path = "/home/promotion")
public class PromotionActivity extends BaseActivity {

    @BindView(com.elvaria.app.R.id.code)
    public EditText code;

    @BindView(com.elvaria.app.R.id.container)
    public LinearLayout container;

    @BindView(com.elvaria.app.R.id.link)
    public EditText link;

    @BindView(com.elvaria.app.R.id.link_detail)
    public TextView linkDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558443);
        ButterKnife.bind(this);
        // Returning right after finish() keeps the getSlug() calls below from running with no
        // user.
        if (User.getCurrent() == null) {
            finish();
            return;
        }
        this.code.setText(User.getCurrent().getSlug());
        // The link is a fixed registration address with the slug appended as its query string.
        this.link.setText("https://app.example/register2/?" + User.getCurrent().getSlug());
        // 8 is Paint.UNDERLINE_TEXT_FLAG. setFlags replaces all paint flags, so anti-aliasing is
        // switched back on in the next line.
        this.linkDetail.getPaint().setFlags(8);
        this.linkDetail.getPaint().setAntiAlias(true);
        ApiClient.getRetrofit().create(UserAPI.class).getPromotionInfo().enqueue(new PromotionTaskCallback(this));
        // Reached only when a user exists, since the null branch returns first.
        Hawk.put("KEY_PROMOTION_VERIFY", true);
    }
}
