/*
 * Binds EmojiActivity's edit field and list from its root view and wires two debounced buttons.
 * The back button finishes the activity. The remove button sends an updateTagEmoji request for the
 * activity's tag with null and "-1", and EmojiRemoveCallback handles the reply. unbind clears the
 * two view fields and may run only once.
 */
package com.elvaria.app.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaria.app.R;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.TagApi;
import app.ui.callback.EmojiRemoveCallback;

public class EmojiActivity_ViewBinding implements Unbinder {
  private EmojiActivity target;

  public EmojiActivity_ViewBinding(EmojiActivity target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view has another type, so the layout must
    // keep these ids.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_remove, "method 'remove'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target.tag is read at click time, so the request uses the value injected in onCreate.
        ApiClient.getRetrofit().create(TagApi.class).updateTagEmoji(target.tag, null, "-1").enqueue(new EmojiRemoveCallback(target));
      }
    });
  }

  @Override
  public void unbind() {
    EmojiActivity target = this.target;
    // target is set to null on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.list = null;
  }
}
