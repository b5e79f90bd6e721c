/*
 * Checks what the Help screen's guide buttons open, and where the storage sheet's action button
 * leads for a free user and for a Pro user. Each test builds a HelpActivity, clicks one view and
 * drains the main looper. It then inspects the latest dialog or the next started activity.
 * storageSheet puts a fixed usage of 250 out of 1000 on the given user, makes that user current
 * and shows the sheet on a new Help screen.
 */
package com.elvaria.app.ui.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elvaria.app.R;
import com.elvaria.app.TestApp;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.UserAPI;
import com.elvaria.app.data.User;
import com.elvaria.app.data.UserStorageInfo;
import com.elvaria.app.ui.activity.HelpActivity;
import com.elvaria.app.ui.activity.ProActivityV2;
import com.elvaria.app.ui.view.MainGuideDialog;
import com.elvaria.app.ui.view.ReviewGuideDialog;
import com.elvaria.app.ui.view.WidgetReviewGuideHelpDialog;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Guides and notices: the writing and widget guides from Help, and the storage-full sheet that leads to Pro or, for Pro, to more storage. */
@RunWith(RobolectricTestRunner.class)
public class GuidesTest {

  @Test
  public void helpOpensTheWritingGuideAndRemembersItWasSeen() {
    HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
    help.findViewById(R.id.main_list_guide_button).performClick();
    // The guide is shown through the main looper, so the looper is drained before the latest
    // dialog is read.
    shadowOf(Looper.getMainLooper()).idle();

    Dialog guide = ShadowDialog.getLatestDialog();
    assertTrue(guide instanceof MainGuideDialog && guide.isShowing());
    // Opening the writing guide stores true under this Hawk key, which records that the guide was
    // seen.
    assertEquals(true, Hawk.get("KEY_MAIN_LIST_GUIDE_TIP_1"));
  }

  @Test
  public void helpOpensTheReviewGuideAndTheHelpCentreInTheBrowser() {
    HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
    help.findViewById(R.id.review_guide_button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(ShadowDialog.getLatestDialog() instanceof ReviewGuideDialog);

    help.findViewById(R.id.help_center_text_view).performClick();
    // The help centre opens as an ACTION_VIEW intent for a web page rather than as one of the
    // app's screens.
    Intent page = shadowOf(help).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, page.getAction());
    assertEquals("http://help.memoapp.example/", page.getDataString());
  }

  @Test
  public void helpOpensTheWidgetGuideAndItsCloseDismissesIt() {
    HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
    help.findViewById(R.id.widget_guide_button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Dialog guide = ShadowDialog.getLatestDialog();
    assertTrue(guide instanceof WidgetReviewGuideHelpDialog && guide.isShowing());
    // The close view inside the guide dismisses it once the looper has run.
    guide.findViewById(R.id.close).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(guide.isShowing());
  }

  private static StorageNotificationDialog storageSheet(User user) {
    UserStorageInfo storage = new UserStorageInfo();
    // A usage of 250 out of 1000 gives the 25% that the sheet's text shows.
    storage.used_storage = 250;
    storage.max_storage = 1000;
    user.setStorageInfo(storage);
    User.setCurrent(user);
    // Each sheet is hosted on its own newly built Help screen.
    StorageNotificationDialog sheet = new StorageNotificationDialog(Robolectric.buildActivity(HelpActivity.class).setup().get());
    sheet.show();
    return sheet;
  }

  @Test
  public void storageSheetShowsTheUsageAndLeadsToProOrForProToMoreStorage() {
    StorageNotificationDialog free = storageSheet(TestApp.register("storage@example.com", "secret1"));
    assertEquals("25% used", ((TextView) free.findViewById(R.id.storageUsageText)).getText().toString());
    // For a free user the action button starts the Pro screen.
    free.findViewById(R.id.actionButton).performClick();
    Intent membership = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(ProActivityV2.class.getName(), membership.getComponent().getClassName());

    // Pro is set on the server, and a fresh login then returns a user that carries it, for the
    // second sheet.
    TestApp.server.setPro("storage@example.com", true);
    User pro = (User) TestApp.answer(ApiClient.getRetrofit().create(UserAPI.class).login("storage@example.com", "secret1"));
    StorageNotificationDialog paid = storageSheet(pro);
    // For a Pro user the same button opens a web form instead of the Pro screen.
    paid.findViewById(R.id.actionButton).performClick();
    Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, form.getAction());
    assertEquals("https://forms.example/storage-request", form.getDataString());
  }
}
