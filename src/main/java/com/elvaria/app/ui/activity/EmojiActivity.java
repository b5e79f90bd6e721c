/*
 * Screen at route "/home/emoji" that shows a grid of emojis for one tag. onCreate binds the views
 * and injects the tag, then sets up a nine-column grid with a custom span lookup and an adapter
 * built for that tag. It also attaches a text watcher to the edit field. Finally it fills the
 * adapter from the Hawk cache, or starts a network request whose callback is handed this activity.
 */
package com.elvaria.app.ui.activity;

import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvaria.app.R;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.TagApi;
import com.elvaria.app.data.Emoji;
import com.elvaria.app.ui.adapter.EmojiAdapter;
import app.ui.callback.EmojiFilterWatcher;
import app.ui.callback.EmojiLoadCallback;
import app.ui.callback.EmojiSpanSizeLookup;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

@Route(path = "/home/emoji")
public class EmojiActivity extends BaseActivity {
    @BindView(R.id.edit_text)
    public EditText editText;
    @BindView(R.id.list)
    public RecyclerView list;

    @Autowired
    public String tag;

    public EmojiAdapter adapter;
    public ArrayList<Emoji> emojis;
    public GridLayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558435);
        ButterKnife.bind(this);
        // Injection has to run before the adapter is built on the lines below, because the adapter
        // takes the injected tag.
        ARouter.getInstance().inject(this);

        layoutManager = new GridLayoutManager(this, 9);
        // How many of the nine columns each item spans is decided by EmojiSpanSizeLookup, which is
        // given this activity.
        layoutManager.setSpanSizeLookup(new EmojiSpanSizeLookup(this));
        adapter = new EmojiAdapter(tag, this);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);

        editText.addTextChangedListener(new EmojiFilterWatcher(this));

        // A missing timestamp reads as 0, so the very first launch always takes the network
        // branch.
        long lastTime = Hawk.get("KEY_CACHE_EMOJIS_TIME", 0L);
        // reload the emoji list from the server once the cache is older than 7 days
        if (System.currentTimeMillis() - lastTime > 604800000L) {
            TagApi retrofit = ApiClient.getRetrofit().create(TagApi.class);
            // The request runs asynchronously, and EmojiLoadCallback receives this activity so it
            // can act on the response.
            retrofit.getEmojis().enqueue(new EmojiLoadCallback(this));
        } else {
            emojis = Hawk.get("KEY_CACHE_EMOJIS");
            if (emojis != null && emojis.size() > 0) {
                adapter.loadEmojis(emojis);
            } else {
                // A fresh but empty or absent cache resets the timestamp to 0, so the next launch
                // fetches from the server instead of showing an empty grid again.
                Hawk.put("KEY_CACHE_EMOJIS_TIME", 0L);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit transition with the page_stay and bottom_out animations.
        overridePendingTransition(R.anim.page_stay, R.anim.bottom_out);
    }
}
