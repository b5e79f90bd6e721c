package com.elvaria.app.util;

import static org.junit.Assert.assertEquals;

import com.elvaria.app.TestApp;
import com.elvaria.app.data.User;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Usage events go to the analytics log store, here the stub server, and only for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class TraceTest {

  @Test
  public void aTraceReachesTheLogStoreOnlyWithAUser() {
    User user = TestApp.register("trace@example.com", "secret1");
    Trace.INSTANCE.trace("not_like", "memo-a");
    User.setCurrent(user);
    Trace.INSTANCE.trace("like", "memo-b");

    TestApp.await(() -> !TestApp.server.tracked("trace@example.com").isEmpty());
    assertEquals(Arrays.asList("like memo-b"), TestApp.server.tracked("trace@example.com"));
  }
}
