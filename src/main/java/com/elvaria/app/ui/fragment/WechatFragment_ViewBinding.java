/*
 * Binds WechatFragment's views and attaches click handlers. The unbind button opens a confirmation
 * dialog, and its OK button is handled by a WechatClickListener built with the fragment. The help
 * button opens the WeChat-input help page, and unbind does nothing.
 */
package com.elvaria.app.ui.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaria.app.R;
import com.elvaria.app.ui.activity.WebActivity;

import app.ui.callback2.WechatClickListener;

public class WechatFragment_ViewBinding implements Unbinder {
    public WechatFragment_ViewBinding(final WechatFragment target, View source) {
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        View view;
        // The description strings are used only in the exception raised when the view is missing
        // from the layout.
        view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'unBind'");
        target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AlertDialog alertDialog;
                // Built from the fragment's context; a new dialog is created on every click.
                alertDialog = new AlertDialog.Builder(target.getContext())
                        .setTitle(R.string.unbind_dialog_title)
                        .setPositiveButton(R.string.dialog_ok, new WechatClickListener(target))
                        .setNegativeButton(R.string.cancel, null)
                        .create();
                alertDialog.show();
            }
        });
        target.nickName = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickName'", TextView.class);
        target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
        view = Utils.findRequiredView(source, R.id.more, "method 'moreInfoClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Uses the fragment's context, so the page is started from the fragment's host.
                WebActivity.start(target.getContext(), "https://help.notes.example/basic/wechat-input", false);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
