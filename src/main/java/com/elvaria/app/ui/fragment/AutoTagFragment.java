/*
 * Fetches the user's automatic tags from the server and shows at most 16 of them in a two-column
 * grid. A hint gives the total count, and an empty view appears when there are none. For pro users
 * the exchange button draws a fresh random 16 when more tags exist; other users are sent to the
 * PRO tab. loadTags runs when the view is created and again on each delivered SearchEvent, and
 * tags keeps the last full response so a reshuffle needs no new request.
 */
package com.elvaria.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.api.UserAPI;
import com.elvaria.app.data.Tag;
import com.elvaria.app.data.User;
import com.elvaria.app.event.MainTabEvent;
import com.elvaria.app.event.MemoChangeEvent;
import com.elvaria.app.event.SearchEvent;
import com.elvaria.app.ui.adapter.AutoTagAdapter;
import app.ui.callback2.BlankFragment;
import app.ui.callback3.TwoColumnDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AutoTagFragment extends BlankFragment {

    @BindView(com.elvaria.app.R.id.empty)
    public View empty;
    @BindView(com.elvaria.app.R.id.list)
    public RecyclerView list;
    @BindView(com.elvaria.app.R.id.exchange)
    public TextView exchange;
    @BindView(com.elvaria.app.R.id.hint)
    public TextView hint;

    public GridLayoutManager layoutManager;

    public AutoTagAdapter adapter;

    /**
     * Full last response; null until the first successful load.
     */
    public Tag[] tags;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558489, container, false);
        ButterKnife.bind(this, view);

        layoutManager = new GridLayoutManager(getContext(), 2);
        adapter = new AutoTagAdapter();
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.addItemDecoration(new TwoColumnDecoration());

        exchange.setTextColor(0xff8f9193);
        exchange.setBackgroundResource(2131230814);

        // Assumes a signed-in user, because User.getCurrent() is dereferenced without a check here
        // and below.
        if (!User.getCurrent().isPro()) {
            this.exchange.setText(2131886388);
        }

        loadTags();

        return view;
    }

    // Shows at most 16 tags, picked at random when there are more
    public final List<Tag> filterTags(Tag[] items) {
        List<Tag> result = new ArrayList<>();
        int count = 16;
        int tagCount = items.length;

        // Copying into a list leaves the caller's array order unchanged by the shuffle; the
        // returned sublist is a view of that copy. Example: 20 tags are shuffled and the first 16
        // are returned, while 16 or fewer come back in server order.
        result.addAll(Arrays.asList(items));

        if (tagCount > count) {
            Collections.shuffle(result);
            return result.subList(0, 16);
        } else {
            return result;
        }
    }

    /**
     * Highlighted button look, used whenever tapping the button does something visible, either a
     * reshuffle or a switch to the PRO tab.
     */
    public void applyProStyle() {
        exchange.setTextColor(getResources().getColor(2131099978));
        exchange.setBackgroundResource(2131230817);
    }

    public void loadTags() {
        ApiClient.getRetrofit().create(UserAPI.class).getAutoTags()
                .enqueue(new ApiCallback<Tag[]>() {
                    @Override
                    public void handleSuccess(Tag[] data) {
                        // Skips the update if the fragment is no longer attached, since getString
                        // and the bound views depend on it.
                        if (isAdded()) {
                            tags = data;
                            adapter.tags.clear();
                            adapter.tags.addAll(filterTags(tags));
                            adapter.notifyDataSetChanged();

                            if (User.getCurrent().isPro()) {
                                // The format receives the total count rather than the number
                                // shown; non-pro users get an extra sentence appended.
                                hint.setText(String.format(getString(2131886492), data.length));
                            } else {
                                hint.setText(String.format(getString(2131886492), data.length) + getString(2131886493));
                            }

                            // Example: a pro user with 10 tags gets the plain gray look, while a
                            // pro user with 20 tags or any non-pro user gets the highlight.
                            if ((data.length > 16 && User.getCurrent().isPro())
                                    || !User.getCurrent().isPro()) {

                                applyProStyle();
                            } else {
                                exchange.setTextColor(0xff8f9193);
                                exchange.setBackgroundResource(2131230814);
                            }

                            if (data.length == 0) {
                                empty.setVisibility(View.VISIBLE);
                            } else {
                                empty.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void handleError(ApiErrorMessage error) {

                    }
                });
    }

    void exChange() {
        if (!User.getCurrent().isPro()) {
            EventBus.getDefault().post(new MainTabEvent(MainTabEvent.Tab.PRO));
        } else {
            // With 16 or fewer tags a reshuffle would show the same set, so nothing happens; tags
            // is null before the first load.
            if (tags != null && tags.length > 16) {
                adapter.tags.clear();
                adapter.tags.addAll(filterTags(tags));
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemoChange(MemoChangeEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(SearchEvent event) {
        // Refetches the whole tag set, then refills the grid and hint.
        loadTags();
    }
}
