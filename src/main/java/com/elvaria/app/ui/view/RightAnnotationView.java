/*
 * Side panel showing one memo in a MemoCard above cards for the memos that link back to it.
 * bindMemo stores the memo, renders its backlinks and binds the top card, then may refresh from
 * the server or from the local MemoRepository. loadMemo does the same starting from a slug. The
 * view listens on EventBus for memo edits and redraws when the shown memo or one of its backlinks
 * changes. Pro users see every backlink; others see the first one plus an upgrade hint.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvaria.app.R;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.User;
import com.elvaria.app.event.MemoChangeEvent;

import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.MemoAPI;
import app.ui.callback3.MemoLinkListener;
import app.memo.ToastUtils;
import app.memo.AppUtils;
import app.memo.MemoRepository;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RightAnnotationView extends RelativeLayout {
    /**
     * The memo currently shown; renderAnnotations and onMemoChange read it, and the close button's
     * event carries it.
     */
    public Memo memo;

    @BindView(R.id.card)
    public MemoCard card;

    @BindView(R.id.annotation_container)
    public LinearLayout annotationContainer;

    @BindView(R.id.count)
    public TextView count;

    @BindView(R.id.countContainer)
    public View countContainer;

    @BindView(R.id.proHint)
    public LinearLayout proHint;

    @BindView(R.id.proHint1)
    public TextView proHint1;


    public RightAnnotationView(Context context) {
        super(context);
        initView();
    }

    public RightAnnotationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RightAnnotationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(2131558591, this);
        ButterKnife.bind(this, this);
        // Registration happens here and again on each attach, matching the unregister on every
        // detach, so a view attached again later keeps receiving events.
        EventBus.getDefault().register(this);

    }

    /**
     * Each backlink gets its own MemoCard at full width and wrap-content height with 12 dp above
     * it, added after any cards already there.
     */
    public final void addAnnotationCard(Memo memo) {
        MemoCard memoCard = new MemoCard(getContext());
        memoCard.bindMemo(memo, true, false, false, false, true);
        memoCard.setListeners();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = AppUtils.dpToPx(12);
        annotationContainer.addView(memoCard, params);
    }

    /**
     * A null memo returns at once and leaves the previous cards on screen.
     */
    public void bindMemo(Memo memo, boolean reload) {
        this.memo = memo;
        if (this.memo == null) return;

        // Backlinks are rendered from the memo as passed in, before any refreshed copy arrives.
        renderAnnotations();

        card.bindMemo(memo, true, true, false, false, true);

        if (reload) {
            if (AppUtils.isNetworkAvailable()) {
                // Online, the fetch result is handed to MemoLinkListener along with this view.
                ApiClient.getRetrofit().create(MemoAPI.class).get(this.memo.getSlug()).enqueue(new MemoLinkListener(this));
            } else {
                // Offline, the stored copy is used only when it has a linked or backlinked list;
                // rebinding with reload false stops the recursion after one level.
                Memo memo1 = MemoRepository.getInstance().getMemoBySlug(this.memo.getSlug());
                if ((memo1 != null) && (memo1.getLinked_memos() != null || memo1.getBacklinked_memos() != null)) {
                    this.memo = memo1;
                    bindMemo(memo1, false);
                }
            }
        }

    }

    public void loadMemo(String slug) {
        if (AppUtils.isNetworkAvailable()) {

            // Unlike bindMemo, a fetch here also saves the result to the repository.
            ApiClient.getRetrofit().create(MemoAPI.class).get(slug).enqueue(new ApiCallback<Memo>() {
                @Override
                public void handleSuccess(Memo object) {
                    bindMemo(object, false);

                    MemoRepository.getInstance().saveMemo(object);
                }

                @Override
                public void handleError(ApiErrorMessage error) {
                    // A failed fetch only shows a toast, and the view keeps what it showed before.
                    ToastUtils.showToast(getContext().getString(2131886361));
                }
            });

        } else {

            // Offline with no stored memo for the slug, nothing changes.
            Memo memo = MemoRepository.getInstance().getMemoBySlug(slug);
            if (memo != null) {
                bindMemo(memo, false);
            }
        }
    }


    public final void renderAnnotations() {
        // Clearing first means each call rebuilds the list from scratch instead of adding
        // duplicates.
        annotationContainer.removeAllViews();
        countContainer.setVisibility(GONE);


        ArrayList<Memo> annotations = new ArrayList<>();

        if (memo.getBacklinked_memos() != null && memo.getBacklinked_memos().size() > 0) {
            annotations.addAll(memo.getBacklinked_memos());
        }

        if (annotations.size() > 0) {
            // The count comes before the string resource: 3 backlinks show 3, a space, then that
            // text.
            count.setText(annotations.size() + " " + getContext().getString(2131886132));
            countContainer.setVisibility(VISIBLE);
        }

        // Non-pro users only see the first backlink plus an upgrade hint
        if (User.getCurrent() != null && User.getCurrent().isPro()) {
            // Pro users get every backlink, and the hint is hidden.
            for (Memo m : annotations) {
                addAnnotationCard(m);
            }

            proHint.setVisibility(GONE);
        } else {
            // A non-pro user with two or more backlinks, say 3, sees one card and the hint; with
            // exactly one backlink there is no hint.
            if (annotations.size() > 0) {
                addAnnotationCard(annotations.get(0));

                if (annotations.size() > 1) {
                    proHint.setVisibility(VISIBLE);
                    proHint1.setText(2131886484);
                } else {
                    proHint.setVisibility(GONE);
                }

            } else {
                proHint.setVisibility(GONE);
            }
        }

        // The footer is added last on every call, even when there are no backlinks.
        annotationContainer.addView(new FooterView(getContext()));
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered check stops a second register when initView already did it, since
        // EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemoChange(MemoChangeEvent event) {
        // Only edits are handled, and only once a memo is shown.
        if (event.type != MemoChangeEvent.TYPE_EDIT || memo == null) {
            return;
        }

        if (memo.getSlug().equals(event.memo.getSlug())) {
            this.memo = event.memo;

            // An edit to the shown memo itself rebinds with reload, fetching its links again.
            bindMemo(this.memo, true);

            return;
        }

        // Replace an edited backlink in place and redraw
        if (memo.getBacklinked_memos() != null && memo.getBacklinked_memos().size() > 0) {
            List<Memo> memos = memo.getBacklinked_memos();

            for (Memo m : memos) {
                if (m.getSlug().equals(event.memo.getSlug())) {
                    // The edited memo takes the old one's index, so the order of the cards is
                    // kept.
                    int index = memos.indexOf(m);
                    memos.remove(index);
                    memos.add(index, event.memo);
                    renderAnnotations();
                    // Leaving the loop right after changing the list means the for-each iterator
                    // never advances over the changed list; only the first matching slug is
                    // replaced.
                    break;
                }
            }
        }
    }
}
