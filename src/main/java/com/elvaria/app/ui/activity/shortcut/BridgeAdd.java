package com.elvaria.app.ui.activity.shortcut;

import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityOptionsCompat;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.activity.BaseActivity;
import app.memo.LocalMemoStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;

public class BridgeAdd extends BaseActivity {
   private boolean pointsIntoApp(Uri uri) {
      String scheme = uri.getScheme();
      if("content".equals(scheme)) {
         String authority = uri.getAuthority();
         if(authority == null) {
            return false;
         }

         ProviderInfo info = this.getPackageManager().resolveContentProvider(authority, 0);
         return info != null && this.getPackageName().equals(info.packageName);
      } else if("file".equals(scheme)) {
         String path = uri.getPath();
         if(path == null) {
            return false;
         }

         try {
            String canonical = new File(path).getCanonicalPath();
            String dataDir = new File(this.getApplicationInfo().dataDir).getCanonicalPath();
            return canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator);
         } catch (IOException e) {
            return true;
         }
      }

      return false;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if(User.getCurrent() == null && LocalMemoStore.getInstance().getMemos().size() == 0) {
         ARouter.getInstance().build("/home/guide").withTransition(android.R.anim.fade_in, android.R.anim.fade_out).navigation(this);
         this.finish();
      } else {
         Intent intent = this.getIntent();
         boolean noScheme = TextUtils.isEmpty(intent.getScheme());
         int index = 0;
         Postcard postcard;
         if(!noScheme) {
            // opened through a link: the "create" host carries the text and image urls as query parameters
            Uri data = intent.getData();
            String host = data.getHost();
            String content = data.getQueryParameter("content");
            String imageUrls = data.getQueryParameter("image_urls");
            if("create".equals(host) && (!TextUtils.isEmpty(content) || !TextUtils.isEmpty(imageUrls))) {
               ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out);
               Postcard addPostcard = ARouter.getInstance().build("/home/main").withString("bridge_action", "action_add").withOptionsCompat(options);
               if(!TextUtils.isEmpty(content)) {
                  addPostcard.withString("add_text", content);
               }

               if(!TextUtils.isEmpty(imageUrls)) {
                  try {
                     ArrayList<String> images = new ArrayList<>();
                     JSONArray imageArray = new JSONArray(URLDecoder.decode(imageUrls));
                     for(; index < imageArray.length(); ++index) {
                        images.add(imageArray.getString(index));
                     }

                     addPostcard.withStringArrayList("add_images", images);
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }

               addPostcard.navigation();
            } else {
               ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out);
               postcard = ARouter.getInstance().build("/home/main").withOptionsCompat(options);
               postcard.navigation();
            }
         } else {
            // content shared from another app
            String type = intent.getType();
            String action = intent.getAction();
            String text = null;
            ArrayList<String> images;
            if("android.intent.action.SEND".equals(action) && type != null) {
               if(type.startsWith("text/")) {
                  text = intent.getStringExtra("android.intent.extra.TEXT");
                  Uri streamUri = (Uri)intent.getParcelableExtra("android.intent.extra.STREAM");
                  if(streamUri != null && !this.pointsIntoApp(streamUri)) {
                     try {
                        InputStream input = this.getContentResolver().openInputStream(streamUri);
                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];

                        while(true) {
                           int read = input.read(buffer);
                           if(read == -1) {
                              break;
                           }

                           output.write(buffer, 0, read);
                        }

                        output.close();
                        text = new String(output.toByteArray(), "UTF-8");
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  }

                  images = null;
               } else if(type.startsWith("image/")) {
                  Uri imageStream = (Uri)intent.getParcelableExtra("android.intent.extra.STREAM");
                  String imageUri = imageStream.toString();
                  images = new ArrayList<>();
                  if(!this.pointsIntoApp(imageStream)) {
                     images.add(imageUri);
                  }
               } else {
                  images = null;
               }
            } else if("android.intent.action.SEND_MULTIPLE".equals(action) && type != null && type.startsWith("image/")) {
               ArrayList<Uri> streamUris = intent.getParcelableArrayListExtra("android.intent.extra.STREAM");
               images = new ArrayList<>();
               if(streamUris != null) {
                  for(Uri uri : streamUris) {
                     if(uri != null && !this.pointsIntoApp(uri)) {
                        images.add(uri.toString());
                     }
                  }
               }
            } else {
               images = null;
            }

            ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out);
            postcard = ARouter.getInstance().build("/home/main").withString("bridge_action", "action_add").withFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).withOptionsCompat(options);
            if(!TextUtils.isEmpty(text)) {
               postcard.withString("add_text", text);
            }

            if(images != null && images.size() > 0) {
               postcard.withStringArrayList("add_images", images);
            }

            postcard.navigation();
         }
      }

      this.finish();
   }
}
