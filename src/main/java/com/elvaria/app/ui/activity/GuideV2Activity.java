/*
 * Welcome screen at route "/home/guide". It shows a sample memo built from a string resource,
 * offers a login button and an action sheet, and shows the agreement dialog until KEY_AGREEMENT is
 * set. Its LoginEvent handler finishes the screen, so a login completed elsewhere also closes it.
 */
package com.elvaria.app.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvaria.app.R;
import com.elvaria.app.data.Memo;
import com.elvaria.app.event.LoginEvent;
import com.elvaria.app.ui.view.ActionSheetDialog;
import com.elvaria.app.ui.view.AgreementDialog;
import com.elvaria.app.ui.view.MemoCard;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/home/guide")
public class GuideV2Activity extends BaseEventActivity {

    @BindView(R.id.sheet)
    public View sheet;

    @BindView(R.id.memo_card)
    public MemoCard memoCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558436);
        ButterKnife.bind(this);
        Log.d("TrackUtil", "guide.view");

        String text_welcome = getString(2131886267);
        boolean hasAgreement = Hawk.get("KEY_AGREEMENT", false);

        // The dialog appears on every creation while the Hawk flag is false or has never been
        // stored.
        if (!hasAgreement) {
            Log.d("TrackUtil", "welcome.check_agreement");
            new AgreementDialog(this).show();
        }

        Memo memo = new Memo();
        memo.setContent(text_welcome);
        memo.setCreated_at("2020-04-18");
        memoCard.bindMemo(memo, true, true, true, false, false);
        // INVISIBLE rather than GONE hides the card's more control but keeps its space in the
        // layout.
        memoCard.more.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.btn_go_login)
    public void goLogin() {
        // This only opens the login route; the guide stays open until a LoginEvent arrives.
        ARouter.getInstance().build("/home/login").navigation();
        Log.d("TrackUtil", "guide.login_click");
    }

    @OnClick(R.id.sheet)
    public void sheet() {
        new ActionSheetDialog(this).show();
    }

    /**
     * Closes the guide once a LoginEvent is posted, so going back after logging in does not return
     * here.
     */
    @Subscribe
    public void loginSuccessEvent(LoginEvent event) {
        finish();
    }

}
