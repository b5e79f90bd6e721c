/*
 * Robolectric tests of MemoRepository against the real ObjectBox store. The first drives
 * MainFragment offline to check the feed's tag filter and its order. The second checks that saving
 * by slug replaces the earlier memo and persists when the store is reopened. The third checks that
 * clearing a memo's files is stored.
 */
package app.memo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.elvaria.app.App;
import com.elvaria.app.TestApp;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.MyObjectBox;
import com.elvaria.app.data.StoreFile;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.activity.MainActivity;
import com.elvaria.app.ui.fragment.MainFragment;

import io.objectbox.BoxStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The memo store (ObjectBox through MemoRepository) as the feed reads it. */
@RunWith(RobolectricTestRunner.class)
public class MemoRepositoryTest {

  /**
   * Builds an unsaved memo with only a slug, HTML content and a creation timestamp.
   */
  private static Memo memo(String slug, String content, String createdAt) {
    Memo memo = new Memo();
    memo.setSlug(slug);
    memo.setContent(content);
    memo.setCreated_at(createdAt);
    return memo;
  }

  /**
   * Reduces memos to their slugs, so one list comparison checks both membership and order.
   */
  private static List<String> slugs(List<Memo> memos) {
    List<String> slugs = new ArrayList<>();
    for (Memo memo : memos) {
      slugs.add(memo.getSlug());
    }
    return slugs;
  }

  @Test
  public void offlineFeedShowsTheStoredMemosOfItsTagOldestFirst() {
    // Registers an account through TestApp and makes it the current user before the feed is built.
    User.setCurrent(TestApp.register("eve@example.com", "secret"));
    MemoRepository repository = MemoRepository.getInstance();
    repository.saveMemo(memo("s1", "<p>plan #work</p>", "2024-01-02 10:00:00"));
    repository.saveMemo(memo("s2", "<p>idea #home</p>", "2024-01-03 10:00:00"));
    // s3 is saved last but created earliest, so an oldest-first result must come from created_at
    // and not from insertion order.
    repository.saveMemo(memo("s3", "<p>call #work</p>", "2024-01-01 10:00:00"));
    ConnectivityManager network = (ConnectivityManager) App.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Clearing the active network info makes the device look offline, leaving the feed only the
    // stored memos.
    shadowOf(network).setActiveNetworkInfo(null);

    MainFragment feed = Robolectric.buildActivity(MainActivity.class).setup().get().mainFragment;
    // The tag is given without its hash; s2, tagged home, must be left out.
    feed.searchTag = "work";
    feed.loadMemos();

    assertEquals(List.of("s3", "s1"), slugs(feed.adapter.memos));
  }

  @Test
  public void savingBySlugReplacesTheMemoAndSurvivesReopeningTheStore() {
    MemoRepository repository = MemoRepository.getInstance();
    repository.saveMemo(memo("s1", "<p>draft</p>", "2024-01-01 10:00:00"));
    // The same slug is saved twice; the second save must overwrite the first rather than add a
    // row.
    repository.saveMemo(memo("s1", "<p>final #done</p>", "2024-01-01 10:00:00"));

    // Closing the shared store and reading through a freshly built one shows the data was written
    // to disk.
    ToastUtils.boxStore.close();
    BoxStore reopened = MyObjectBox.builder().androidContext(App.context).build();
    List<Memo> stored = reopened.boxFor(Memo.class).getAll();
    // The reopened store is closed right after reading, so its files are released.
    reopened.close();

    assertEquals(1, stored.size());
    assertEquals("<p>final #done</p>", stored.get(0).getContent());
  }

  @Test
  public void filesRemovedFromAStoredMemoStayRemoved() {
    MemoRepository repository = MemoRepository.getInstance();
    Memo memo = memo("s1", "<p>trip</p>", "2024-01-01 10:00:00");
    StoreFile photo = new StoreFile();
    photo.setUrl("https://files.example/trip.jpg");
    memo.setFiles(new ArrayList<>(List.of(photo)));
    repository.saveMemo(memo);

    Memo stored = repository.getMemoBySlug("s1");
    // One image before clearing shows the first save kept the attached file.
    assertEquals(1, stored.getImages().size());
    // An empty list is saved over the stored memo; zero images afterwards shows the old file was
    // not re-attached.
    stored.setFiles(new ArrayList<>());
    repository.saveMemo(stored);

    assertEquals(0, repository.getMemoBySlug("s1").getImages().size());
  }
}
