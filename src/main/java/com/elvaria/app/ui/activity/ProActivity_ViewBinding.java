/*
 * Connects a ProActivity to the views of its layout: the constructor looks up each view by ID in
 * the given root, stores typed references in the activity's fields, and attaches click listeners
 * that call the activity's handler methods. Views that carry a listener are also kept in this
 * binding's own fields so unbind can later detach them. unbind clears both the activity's fields
 * and those listeners, and it may run only once per binding, because a second call throws. The
 * constructor must run after the layout holding every referenced ID is inflated, since any missing
 * view stops the binding.
 */
package com.elvaria.app.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ProActivity_ViewBinding implements Unbinder {

    /**
     * The bound activity; unbind sets it to null, which is how a repeated unbind is detected.
     */
    public ProActivity target;

    /**
     * This field and the View fields below each hold a view that got a click listener in the
     * constructor. They are kept only so unbind can clear that listener and drop the view.
     */
    public View backLinkView;

    public View wechatLinkView;

    public View cloudLinkView;

    public View apiLinkView;

    public View apiLink2View;

    public View emojiLinkView;

    public View tagSystemLinkView;

    public View zenLinkView;

    public View reviewLinkView;

    public View reviewLink2View;

    public View searchLinkView;

    public View statsLinkView;

    public View refLinkView;

    public View passcodeView;

    public View voiceLinkView;

    public View lockLinkView;

    public View sheetCloseView;

    public View inviteView;

    public View buyMonthlyView;

    public View buyYearlyView;

    public View renewContainerView;

    public View redeemView;

    public View subscriptionContainerView;

    public View autoRenewView;

    public View maskView;

    public View backView;

    /**
     * Every lookup is required: if an ID is absent from source, or castView finds a view of
     * another type, the library throws and binding stops partway, with the earlier fields already
     * set. The description strings only feed that error message.
     */
    public ProActivity_ViewBinding(ProActivity proActivity, View source) {
        this.target = proActivity;
        View view;
        // One view serves both a field and a click handler, so it is found once, cast for the
        // field, and reused for the listener.
        view = Utils.findRequiredView(source, 2131362775, "field 'invite' and method 'invite'");
        proActivity.invite = Utils.castView(view, 2131362775, "field 'invite'", TextView.class);
        inviteView = view;
        // The debouncing listener drops further clicks, on this or any other debounced view, until
        // a posted task re-enables them, so a quick double tap calls invite once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                proActivity.invite();
            }
        });
        // Display-only fields are looked up and type-checked but get no listener, so unbind only
        // nulls them.
        proActivity.desc1 = Utils.findRequiredViewAsType(source, 2131363731, "field 'desc1'", TextView.class);
        proActivity.desc2 = Utils.findRequiredViewAsType(source, 2131363732, "field 'desc2'", TextView.class);
        view = Utils.findRequiredView(source, 2131362032, "field 'autoRenewTextView' and method 'manageAutoRenew'");
        proActivity.autoRenewTextView = Utils.castView(view, 2131362032, "field 'autoRenewTextView'", TextView.class);
        autoRenewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                proActivity.manageAutoRenew();
            }
        });
        // Kept as a plain View with no cast, so any view type at this ID satisfies the binding.
        view = Utils.findRequiredView(source, 2131363624, "field 'subscriptionContainer' and method 'onSubscriptionContainerClick'");
        proActivity.subscriptionContainer = view;
        subscriptionContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                proActivity.onSubscriptionContainerClick();
            }
        });
        proActivity.autoRenewContainer = Utils.findRequiredView(source, 2131362033, "field 'autoRenewContainer'");
        // The two purchase buttons follow the same field-plus-handler pattern, and their handlers
        // take no arguments.
        view = Utils.findRequiredView(source, 2131362159, "field 'btnBuyMonthly' and method 'onBuyMonth'");
        proActivity.btnBuyMonthly = Utils.castView(view, 2131362159, "field 'btnBuyMonthly'", TextView.class);
        buyMonthlyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                proActivity.onBuyMonth();
            }
        });
        view = Utils.findRequiredView(source, 2131362160, "field 'btnBuyYearly' and method 'onBuyYear'");
        proActivity.btnBuyYearly = Utils.castView(view, 2131362160, "field 'btnBuyYearly'", TextView.class);
        buyYearlyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                proActivity.onBuyYear();
            }
        });
        // redeemBtn is cast to TextView like the buy buttons; changing its layout element to a
        // type that is not a TextView makes castView throw here.
        view = Utils.findRequiredView(source, 2131363228, "field 'redeemBtn' and method 'redeemClick'");
        proActivity.redeemBtn = Utils.castView(view, 2131363228, "field 'redeemBtn'", TextView.class);
        redeemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                proActivity.redeemClick();
            }
        });
        proActivity.proLabel = Utils.findRequiredViewAsType(source, 2131363136, "field 'proLabel'", ImageView.class);
        proActivity.checkAgreement = Utils.findRequiredViewAsType(source, 2131362204, "field 'checkAgreement'", CheckBox.class);
        // The hint and payment fields share the TextView type check, so swapping one of them to
        // another widget class fails at binding time rather than when the field is used.
        proActivity.hintAgreement = Utils.findRequiredViewAsType(source, 2131362682, "field 'hintAgreement'", TextView.class);
        proActivity.hintHowToCancel = Utils.findRequiredViewAsType(source, 2131362683, "field 'hintHowToCancel'", TextView.class);
        proActivity.hintSheetHowToCancel = Utils.findRequiredViewAsType(source, 2131362685, "field 'hintSheetHowToCancel'", TextView.class);
        proActivity.payMethod = Utils.findRequiredViewAsType(source, 2131363079, "field 'payMethod'", TextView.class);
        proActivity.nextPayDay = Utils.findRequiredViewAsType(source, 2131362996, "field 'nextPayDay'", TextView.class);
        proActivity.nextPayMoney = Utils.findRequiredViewAsType(source, 2131362997, "field 'nextPayMoney'", TextView.class);
        proActivity.payType = Utils.findRequiredViewAsType(source, 2131363080, "field 'payType'", TextView.class);
        // From here on each view is bound for a handler only: the activity gets no field for it,
        // and only this binding's own field keeps the reference for unbind.
        view = Utils.findRequiredView(source, 2131362037, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                proActivity.back();
            }
        });
        view = Utils.findRequiredView(source, 2131363154, "method 'reviewLinkClick'");
        reviewLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                proActivity.reviewLinkClick();
            }
        });
        // Each link view below calls the activity handler named in its description string;
        // renaming a handler means changing both the call inside its listener and that string.
        view = Utils.findRequiredView(source, 2131363142, "method 'cloudLinkClick'");
        cloudLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                proActivity.cloudLinkClick();
            }
        });
        view = Utils.findRequiredView(source, 2131363149, "method 'passcodeClick'");
        passcodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                proActivity.passcodeClick();
            }
        });
        view = Utils.findRequiredView(source, 2131363141, "method 'backLinkClick'");
        backLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                proActivity.backLinkClick();
            }
        });
        view = Utils.findRequiredView(source, 2131363139, "method 'apiLinkClick'");
        apiLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                proActivity.apiLinkClick();
            }
        });
        view = Utils.findRequiredView(source, 2131363144, "method 'emojiLinkClick'");
        emojiLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                proActivity.emojiLinkClick();
            }
        });
        // These handlers receive the clicked view v, unlike the no-argument handlers above.
        view = Utils.findRequiredView(source, 2131363159, "method 'wechatLinkClick'");
        wechatLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                proActivity.wechatLinkClick(v);
            }
        });
        view = Utils.findRequiredView(source, 2131363158, "method 'voiceiLinkClick'");
        voiceLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                proActivity.voiceiLinkClick(v);
            }
        });
        view = Utils.findRequiredView(source, 2131363160, "method 'zenLinkClick'");
        zenLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                proActivity.zenLinkClick(v);
            }
        });
        view = Utils.findRequiredView(source, 2131363140, "method 'apiLinkClick2'");
        apiLink2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                proActivity.apiLinkClick2(v);
            }
        });
        view = Utils.findRequiredView(source, 2131363156, "method 'tagSystemLinkClick'");
        tagSystemLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                proActivity.tagSystemLinkClick(v);
            }
        });
        // Calls the reviewLinkClick overload that takes a View, which is separate from the
        // no-argument reviewLinkClick wired to another ID above.
        view = Utils.findRequiredView(source, 2131363143, "method 'reviewLinkClick'");
        reviewLink2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                proActivity.reviewLinkClick(v);
            }
        });
        view = Utils.findRequiredView(source, 2131363151, "method 'refLinkClick'");
        refLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                proActivity.refLinkClick(v);
            }
        });
        view = Utils.findRequiredView(source, 2131363152, "method 'searchLinkClick'");
        searchLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                proActivity.searchLinkClick(v);
            }
        });
        view = Utils.findRequiredView(source, 2131363155, "method 'statsLinkClick'");
        statsLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                proActivity.statsLinkClick(v);
            }
        });
        view = Utils.findRequiredView(source, 2131363150, "method 'lockLinkClick'");
        lockLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                proActivity.lockLinkClick(v);
            }
        });
        view = Utils.findRequiredView(source, 2131363161, "method 'sheetClose'");
        sheetCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                proActivity.sheetClose();
            }
        });
        // This ID differs from the one bound to autoRenewContainer, so this listener sits on a
        // separate view from that field.
        view = Utils.findRequiredView(source, 2131362034, "method 'onRenewContainerClick'");
        renewContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                proActivity.onRenewContainerClick();
            }
        });
        // This is the last required lookup; reaching the end of the constructor means every field
        // and listener is in place.
        view = Utils.findRequiredView(source, 2131362858, "method 'onMaskClick'");
        maskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                proActivity.onMaskClick();
            }
        });
    }

    /**
     * Releases every reference the constructor created, so neither this binding nor the view
     * listeners keep reaching the activity.
     */
    @Override
    public void unbind() {
        ProActivity proActivity = this.target;
        // A second call finds target already null and throws, instead of reaching the
        // setOnClickListener calls below on fields that are already null.
        if (proActivity == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work, so even if a later step throws, another unbind call is
        // rejected.
        this.target = null;
        // Nulls every activity field the constructor assigned, including those bound together with
        // a listener.
        proActivity.invite = null;
        proActivity.desc1 = null;
        proActivity.desc2 = null;
        proActivity.autoRenewTextView = null;
        proActivity.subscriptionContainer = null;
        proActivity.autoRenewContainer = null;
        proActivity.btnBuyMonthly = null;
        proActivity.btnBuyYearly = null;
        proActivity.redeemBtn = null;
        proActivity.proLabel = null;
        proActivity.checkAgreement = null;
        proActivity.hintAgreement = null;
        proActivity.hintHowToCancel = null;
        proActivity.hintSheetHowToCancel = null;
        proActivity.payMethod = null;
        proActivity.nextPayDay = null;
        proActivity.nextPayMoney = null;
        proActivity.payType = null;
        // Each listener is an anonymous class holding proActivity, so removing it from the view
        // breaks the view-to-activity link before this binding lets go of the view.
        this.inviteView.setOnClickListener(null);
        this.inviteView = null;
        this.autoRenewView.setOnClickListener(null);
        this.autoRenewView = null;
        this.subscriptionContainerView.setOnClickListener(null);
        this.subscriptionContainerView = null;
        this.buyMonthlyView.setOnClickListener(null);
        this.buyMonthlyView = null;
        this.buyYearlyView.setOnClickListener(null);
        this.buyYearlyView = null;
        this.redeemView.setOnClickListener(null);
        this.redeemView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.reviewLinkView.setOnClickListener(null);
        this.reviewLinkView = null;
        this.cloudLinkView.setOnClickListener(null);
        this.cloudLinkView = null;
        this.passcodeView.setOnClickListener(null);
        this.passcodeView = null;
        this.backLinkView.setOnClickListener(null);
        this.backLinkView = null;
        this.apiLinkView.setOnClickListener(null);
        this.apiLinkView = null;
        this.emojiLinkView.setOnClickListener(null);
        this.emojiLinkView = null;
        this.wechatLinkView.setOnClickListener(null);
        this.wechatLinkView = null;
        this.voiceLinkView.setOnClickListener(null);
        this.voiceLinkView = null;
        this.zenLinkView.setOnClickListener(null);
        this.zenLinkView = null;
        this.apiLink2View.setOnClickListener(null);
        this.apiLink2View = null;
        this.tagSystemLinkView.setOnClickListener(null);
        this.tagSystemLinkView = null;
        this.reviewLink2View.setOnClickListener(null);
        this.reviewLink2View = null;
        this.refLinkView.setOnClickListener(null);
        this.refLinkView = null;
        this.searchLinkView.setOnClickListener(null);
        this.searchLinkView = null;
        this.statsLinkView.setOnClickListener(null);
        this.statsLinkView = null;
        this.lockLinkView.setOnClickListener(null);
        this.lockLinkView = null;
        this.sheetCloseView.setOnClickListener(null);
        this.sheetCloseView = null;
        this.renewContainerView.setOnClickListener(null);
        this.renewContainerView = null;
        // Adding a new click binding in the constructor needs a matching pair of lines here;
        // otherwise its listener keeps the activity reachable after unbind.
        this.maskView.setOnClickListener(null);
        this.maskView = null;
    }
}
