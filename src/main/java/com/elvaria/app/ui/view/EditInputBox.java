/*
 * An input box for editing an existing memo, built on InputBoxBase with its own layout. setMemo
 * loads the memo's HTML into the inherited visual editor and, unless the memo is a backup, lists
 * the attached files as already uploaded. addFilesFromPaths turns picked local paths into
 * StoreFile entries, stops at nine files and shows them at once. When the network is available, it
 * uploads each file, and the FileUploader callbacks forward failure, progress and completion to
 * the file adapter, keyed by local path.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import butterknife.ButterKnife;

import com.elvaria.app.data.Memo;
import com.elvaria.app.data.StoreFile;

import app.memo.FileUploader;
import app.memo.AppUtils;
import app.memo.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class EditInputBox extends InputBoxBase {

  public EditInputBox(Context context) {
    super(context);
  }

  public EditInputBox(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public EditInputBox(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public EditInputBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public void initView() {
    // Inflating with this as root adds the layout as children before ButterKnife binds the views.
    LayoutInflater.from(getContext()).inflate(2131558574, this);
    ButterKnife.bind(this, this);
  }

  public void setMemo(Memo memo, boolean backup) {
    String content = TextUtils.isEmpty(memo.getContent()) ? "" : memo.getContent();
    // Paragraph tags become line breaks, so <p>a</p><p>b</p> turns into a<br/>b<br/>.
    content = content.replace("<p>", "").replace("</p>", "<br/>");
    // Strips every trailing <br/>, which is 5 characters long, so the example ends as a<br/>b.
    while (content.endsWith("<br/>")) {
      content = content.substring(0, content.length() - 5);
    }
    // Empty content skips fromHtml, leaving the editor as it was.
    if (!TextUtils.isEmpty(content)) {
      editor.getVisualEditor().fromHtml(content, false);
    }
    // For a backup, the memo's files are not added.
    if (!backup) {
      List<StoreFile> files = memo.getFiles();
      if (files != null) {
        for (int i = 0; i < files.size(); i++) {
          // Each file is flagged as finished before it is added to the adapter.
          files.get(i).setUploadFinish(true);
        }
        // Files are appended to whatever the adapter already holds, so calling setMemo twice lists
        // them twice.
        fileAdapter.files.addAll(files);
        fileAdapter.notifyDataSetChanged();
      }
    }
  }

  public void addFilesFromPaths(List<String> selectedPhotos) {
    List<StoreFile> list = new ArrayList<>();
    List<String> paths = new ArrayList<>();
    for (int i = 0; i < selectedPhotos.size(); i++) {
      // The limit counts picked entries already passed, including ones that failed to load. With 7
      // items and 3 picks, the loop stops at the third pick (7 + 2 = 9).
      if (fileAdapter.getItemCount() + i >= 9) {
        ToastUtils.show(getContext().getString(2131886287));
        break;
      }
      try {
        list.add(StoreFile.createStoreFileFromLocal(selectedPhotos.get(i)));
        // A path is kept only when its StoreFile was created, so list and paths stay in step.
        paths.add(selectedPhotos.get(i));
      } catch (Exception e) {
        e.printStackTrace();
        ToastUtils.show(e.getMessage());
      }
    }
    // Files are shown before any upload starts.
    fileAdapter.files.addAll(list);
    fileAdapter.notifyDataSetChanged();
    // Without a network, the files are listed but this method never uploads them.
    if (AppUtils.isNetworkAvailable()) {
      for (int i = 0; i < paths.size(); i++) {
        // Each callback identifies its file by the local path passed to upload.
        FileUploader.upload(paths.get(i), new FileUploader.UploadCallback() {
          @Override
          public void markFailed(String filePath) {
            fileAdapter.markFailed(filePath);
          }

          @Override
          public void updateProgress(String filePath, float progress) {
            fileAdapter.updateProgress(filePath, progress);
          }

          @Override
          public void updateUploaded(String filePath, StoreFile storeFile) {
            fileAdapter.updateUploaded(filePath, storeFile);
          }
        });
      }
    }
  }
}
