/*
 * Shows a memo's HTML content as read-only rich text in an Aztec text view and turns taps on its
 * links into app actions. initView inflates the layout, lets ButterKnife fill aztecText, turns off
 * focus and cursor, applies the stored text and tag sizes, wraps the text in an Aztec editor and
 * installs the link handler. setContent and bindContent then parse HTML through that editor,
 * hiding the whole view when the content is empty. Link taps are routed by prefix to EventBus
 * events, an in-app web page or AppUtils.openUrl.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvaria.app.R;
import com.elvaria.app.event.MainTabEvent;
import com.elvaria.app.ui.activity.WebActivity;

import com.elvaria.app.event.AnnotateEvent;
import com.elvaria.app.event.SearchEvent;
import app.memo.ServiceProvider;
import app.memo.ToastUtils;
import app.memo.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.wordpress.aztec.AztecText;
import org.wordpress.aztec.toolbar.AztecToolbar;

import org.wordpress.aztec.Aztec;

public class MemoView extends RelativeLayout {

    /**
     * Filled by ButterKnife.bind in initView from the inflated layout; every other member reads
     * it, so nothing may touch it before initView has run.
     */
    @BindView(R.id.text)
    public AztecText aztecText;


    /**
     * Editor wrapper built over aztecText in initView; setContent and bindContent parse HTML
     * through its visual editor.
     */
    public Aztec aztecEditor;

    /**
     * Each constructor runs initView, so the view is ready whether it is built in code or inflated
     * from XML.
     */
    public MemoView(Context context) {
        super(context);
        initView();
    }

    public MemoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MemoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MemoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /** The text that takes the card's touches. */
    public AztecText contentView;

    /** The card without its frame: the text keeps no padding of its own. */
    public void applyFlatStyle() {
        setPadding(0, 0, 0, 0);
    }

    /**
     * The level is turned into a dp size by AnimationUtil.getTextSizeByLevel, and that size
     * overrides the one set in initView.
     */
    public void applyTextSizeLevel(int level) {
        aztecText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, com.elvaria.app.util.AnimationUtil.getTextSizeByLevel(level));
    }

    /**
     * Order matters: the layout must be inflated and bound before aztecText is used, and the
     * editor is built before the link listener is set.
     */
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(2131558592, this);
        ButterKnife.bind(this, this);
        contentView = aztecText;
        // With focus and cursor off the text can't be edited in place, yet links stay tappable.
        aztecText.setFocusOnVisible(false);
        aztecText.setFocusable(false);
        aztecText.setFocusableInTouchMode(false);
        aztecText.setCursorVisible(false);

        // The base text size comes from a stored setting and is applied in dp.
        aztecText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToastUtils.getTextSize());


        int tagTextLevel = ToastUtils.getTagTextLevel();
        // Tag text is 13 dp for level 1, 15 dp for level 2 and 11 dp for any other level, then
        // converted to pixels; level 2, for example, gives dpToPx(15).
        int textSize = AppUtils.dpToPx( tagTextLevel == 1 ? 13 : (tagTextLevel == 2 ? 15 : 11));
        aztecText.setTagTextSize(textSize);

        aztecEditor = Aztec.with(aztecText, new AztecToolbar(getContext()), new ServiceProvider());

        // Tapped links open a tag search, a memo, an in-app page or an external URL
        aztecText.setOnLinkTappedListener(new AztecText.OnLinkTappedListener() {
            @Override
            public void onLinkTapped(View view, String url) {
                // Every tapped URL is logged at error level before it is routed.
                Log.e("####", "click:" + url);
                // The '#' check runs first, so a tag link such as #work becomes a SearchEvent with
                // tag work and never reaches the URL branches.
                if (url != null && url.startsWith("#")) {
                    Log.e("####", "CLICK TAG");

                    SearchEvent se = new SearchEvent();
                    se.tag = url.substring(1);
                    EventBus.getDefault().post(se);

                } else if (url != null && url.startsWith("https://notebook.example/mine/?memo_id=")) {

                    // Removing the memo link prefix leaves the id that goes into the ACTION_OPEN
                    // event; replace removes every occurrence of the prefix, not only the leading
                    // one.
                    String memo_id = url.replace("https://notebook.example/mine/?memo_id=", "");
                    EventBus.getDefault().post(new AnnotateEvent("ACTION_OPEN", memo_id));

                } else if (url != null && (url.startsWith("/mine?source=membership") || url.startsWith("https://notebook.example/mine?source=membership"))) {
                    // Membership links, relative or absolute, post a MainTabEvent for the PRO tab.
                    EventBus.getDefault().post(new MainTabEvent(MainTabEvent.Tab.PRO));
                } else if (url != null && (url.startsWith("/mine?source=referral") || url.startsWith("https://notebook.example/mine?source=referral"))) {

                    // Referral links always open the fixed referral page in WebActivity, whatever
                    // else the tapped URL carries.
                    WebActivity.start(getContext(), "https://notebook.example/mine?source=referral", true);

                } else if (url != null && url.startsWith("https://notebook.example/mine?source=stat")) {
                    // Stat links and all remaining URLs both go to AppUtils.openUrl and differ
                    // only in its boolean argument.
                    AppUtils.openUrl(getContext(), url, true);
                }else {
                    AppUtils.openUrl(getContext(), url, false);
                }
            }
        });
        aztecText.setLinkTapEnabled(true);


    }

    /**
     * Needs a non-null memo; its content then goes through setContent.
     */
    public void setMemo(com.elvaria.app.data.Memo memo) {
        setContent(memo.getContent());
    }

    public void setMemoContent(String content) {
        setContent(content);
    }

    /** Shows the content as bindContent does, leaving the text colour as it is. */
    public void setContent(String content) {
        // Null or empty content hides the whole view without clearing the text already parsed, so
        // a later non-empty call replaces it.
        if (TextUtils.isEmpty(content)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            this.aztecEditor.getVisualEditor().fromHtml(content, false);
        }
    }

    /**
     * Works like setContent, but also sets the text colour from the read flag.
     */
    public void bindContent(String content, boolean readed) {
        if (TextUtils.isEmpty(content)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            this.aztecEditor.getVisualEditor().fromHtml(content, false);
        }

        // Read items use one colour resource and unread items another; the colour is set even when
        // the content is empty and the view is hidden.
        aztecText.setTextColor(readed ? getResources().getColor(2131099908) : getResources().getColor(2131099909));
    }
}
