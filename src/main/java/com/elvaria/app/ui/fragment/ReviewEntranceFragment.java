/*
 * Entry screen for the review feature: it inflates its layout, binds its views, and hides the bar
 * for Pro users, while its binding class handles every click.
 */
package com.elvaria.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvaria.app.R;
import com.elvaria.app.data.User;

import app.ui.callback2.BlankFragment;

public class ReviewEntranceFragment extends BlankFragment {

    @BindView(R.id.bar)
    public View bar;
    @BindView(R.id.btn_action)
    public TextView btnAction;

    public ReviewEntranceFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_review_entrance, container, false);
        ButterKnife.bind(this, view);

        // With no current user the bar stays visible, like it does for non-Pro users.
        if (User.getCurrent() != null && User.getCurrent().isPro()) {
            bar.setVisibility(View.GONE);
        }

        return view;
    }
}
