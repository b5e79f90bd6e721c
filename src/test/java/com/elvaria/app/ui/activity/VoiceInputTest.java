/*
 * Drives voice input end to end under Robolectric. A main screen opened with the widget's bridge
 * extra starts the voice screen, recordAndSend records, stops and sends, and server() reads the
 * account's memos back through MemoAPI to check the result. The words heard are set beforehand
 * through the transcription class's hearNext and the test server's own hearNext. The main looper
 * only moves when idle() or until() advance it. close() destroys any main and voice screens still
 * open, both after each test and before every new widget open.
 */
package com.elvaria.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.View;

import com.elvaria.app.R;
import com.elvaria.app.TestApp;
import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.MemoAPI;
import com.elvaria.app.api.UserAPI;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.User;
import com.elvaria.app.event.AnnotateOpenEvent;
import com.elvaria.app.ui.activity.floatt.FloatMemoActivity;
import com.elvaria.app.service.RecordingService;
import com.elvaria.app.ui.view.BaseMemoCard;
import com.elvaria.app.ui.view.NewAudioView;
import com.elvaria.app.ui.view.NewInputActionPanel;
import com.elvaria.app.ui.view.dialog.UpgradeDialog;
import com.elvaria.app.util.PlaybackManager;
import com.huawei.hms.mlsdk.speechrtt.MLSpeechRealTimeTranscription;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Voice input from the quick-voice widget's bridge action: record, stop, send as a memo with its audio. */
@RunWith(RobolectricTestRunner.class)
public class VoiceInputTest {

  private ActivityController<MainActivity> main;
  private ActivityController<VoiceInputActivity> voice;

  @Before
  public void microphone() {
    Application app = RuntimeEnvironment.getApplication();
    // Declares a microphone and grants RECORD_AUDIO to the app before any screen is built, so the
    // voice screen runs with both in place.
    shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    // Robolectric's MediaCodec has no encoder until one is configured: this one passes the PCM through
    // the waveform redraws every frame while recording: frames only come as the test lets time pass
    ShadowChoreographer.setPaused(true);
    // Input and output buffers are 16384 bytes each, and the codec copies each input buffer into
    // the output unchanged; ByteBuffer.put throws if a chunk outgrows the room left in the output.
    ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(16384, 16384, (in, out) -> out.put(in)));
  }

  @After
  public void close() {
    if (voice != null) {
      voice.pause().stop().destroy();
      voice = null;
    }
    if (main != null) {
      main.pause().stop().destroy();
      main = null;
    }
  }

  private static void idle(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  /** Opens the main screen as the widget's voice button does; returns the activity it starts (or null). */
  private Intent widgetVoice() {
    close();
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("bridge_action", "action_add_voice");
    main = Robolectric.buildActivity(MainActivity.class, intent).setup();
    // Half a second of fake time lets whatever the main screen posts after setup run before the
    // started activity is read.
    idle(500);
    // getNextStartedActivity takes the intent off the queue and gives null when nothing was
    // started, which the upgrade and voice-lab tests assert.
    return shadowOf(main.get()).getNextStartedActivity();
  }

  private Intent openVoiceFromWidget(String email) {
    User.setCurrent(TestApp.register(email, "secret1"));
    return widgetVoice();
  }

  /** Lets fake and real time pass (the panel's clock is the real one) until the condition holds. */
  private static void until(java.util.function.BooleanSupplier condition) {
    // At most 100 rounds of 100 ms fake time and 25 ms real sleep each, about 10 s fake and 2.5 s
    // real, before the final assert fails the test instead of hanging.
    for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
      idle(100);
      try {
        Thread.sleep(25);
      } catch (InterruptedException e) {
        throw new IllegalStateException(e);
      }
    }
    assertTrue(condition.getAsBoolean());
  }

  /** Records in the voice screen the intent opens for a second, stops and finishes. */
  private void recordAndSend(Intent started) {
    voice = Robolectric.buildActivity(VoiceInputActivity.class, started).setup();
    Activity activity = voice.get();
    NewInputActionPanel panel = activity.findViewById(R.id.input_panel);
    // The started service is checked only once the panel's status reads 1, so the start has had
    // time to happen.
    until(() -> panel.getRecordStatus() == 1);
    assertEquals(RecordingService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
    // Lets one second of fake clock pass while recording; the first test later requires the sent
    // file to be non-empty.
    idle(1000);
    activity.findViewById(R.id.finish_button).performClick();   // stop
    // The same button serves both steps, so the stopped service is checked between the clicks to
    // prove the first one ended the recording.
    assertEquals(RecordingService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
    activity.findViewById(R.id.finish_button).performClick();   // send
    until(activity::isFinishing);
  }

  /** The account's memos on the server, asked through the app's MemoAPI. */
  private static Memo[] server() {
    // Null until a successful answer arrives; the atomic holder makes the callback's write visible
    // to the polling test thread.
    java.util.concurrent.atomic.AtomicReference<Memo[]> memos = new java.util.concurrent.atomic.AtomicReference<>();
    ApiClient.getRetrofit().create(MemoAPI.class).mine(0, 20, null, null, null).enqueue(new ApiCallback<Memo[]>() {
      @Override
      public void handleSuccess(Memo[] result) {
        // Only this success path sets the holder, so an answer that never succeeds leaves it null
        // and until() fails the test.
        memos.set(result);
      }
    });
    until(() -> memos.get() != null);
    return memos.get();
  }

  @Test
  public void recordsStopsAndSendsAVoiceMemoWithTheWordsHeard() {
    Intent started = openVoiceFromWidget("voice.ann@example.com");
    assertEquals(VoiceInputActivity.class.getName(), started.getComponent().getClassName());
    // Set before recording starts; the test then expects exactly this phrase as the memo's
    // content.
    MLSpeechRealTimeTranscription.hearNext("Buy oat milk tomorrow");
    recordAndSend(started);

    until(() -> server().length == 1);
    Memo memo = server()[0];
    assertEquals("Buy oat milk tomorrow", memo.getContent());
    assertEquals(1, memo.getFiles().size());
    assertTrue(memo.getFiles().get(0).getSize() > 0);

    // the memo's card, in the related-memos sheet of a memo screen: the server transcribes its recording, and it plays
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(memo.getFiles().get(0).getUrl()), new ShadowMediaPlayer.MediaInfo(3000, 0));
    TestApp.server.setPro("voice.ann@example.com", true);
    // The Pro flag set on the server reaches the app only through this refetched user made
    // current.
    User.setCurrent((User) TestApp.answer(ApiClient.getRetrofit().create(UserAPI.class).getUser()));
    ActivityController<FloatMemoActivity> screen = Robolectric.buildActivity(FloatMemoActivity.class).setup();
    screen.get().handleMemoEvent(new AnnotateOpenEvent("ACTION_OPEN", memo, 1));
    idle(500);
    NewAudioView audio = ((BaseMemoCard) screen.get().getRelatedDialog().findViewById(R.id.memo_card)).newAudioView;
    assertEquals(View.VISIBLE, audio.getVisibility());
    // The 3000 ms from the media info shows as 00:03, minutes and seconds.
    assertEquals("00:03", audio.binding.durationText.getText().toString());
    // The server's transcript is set before the toggle, whose click the wait below expects to fill
    // contentText with it.
    TestApp.server.hearNext("voice.ann@example.com", "Buy oat milk tomorrow");
    audio.binding.originalToggle.performClick();
    until(() -> "Buy oat milk tomorrow".equals(audio.binding.contentText.getText().toString()));
    audio.binding.playButton.performClick();
    idle(100);
    assertEquals(PlaybackManager.STATE_PLAYING, PlaybackManager.playState);
    screen.pause().stop().destroy();
  }

  @Test
  public void aVoiceMemosCardShowsTheTranscriptTheServerKeptWithItsRecording() {
    Intent started = openVoiceFromWidget("voice.eve@example.com");
    MLSpeechRealTimeTranscription.hearNext("Water the ferns");
    // Both the on-device transcription and the server get the same phrase, and the card below is
    // expected to show it without any toggle click.
    TestApp.server.hearNext("voice.eve@example.com", "Water the ferns");
    recordAndSend(started);
    until(() -> server().length == 1);

    TestApp.server.setPro("voice.eve@example.com", true);
    User.setCurrent((User) TestApp.answer(ApiClient.getRetrofit().create(UserAPI.class).getUser()));
    ActivityController<FloatMemoActivity> screen = Robolectric.buildActivity(FloatMemoActivity.class).setup();
    screen.get().handleMemoEvent(new AnnotateOpenEvent("ACTION_OPEN", server()[0], 1));
    idle(500);
    NewAudioView audio = ((BaseMemoCard) screen.get().getRelatedDialog().findViewById(R.id.memo_card)).newAudioView;
    assertEquals(View.GONE, audio.binding.noContentLabel.getVisibility());
    assertEquals("Water the ferns", audio.binding.contentText.getText().toString());
    screen.pause().stop().destroy();
  }

  @Test
  public void aRecordingWithNothingHeardIsSentAsItsAudioAlone() {
    // No phrase is set to hear, so the memo is expected with empty content and its one audio file.
    recordAndSend(openVoiceFromWidget("voice.bob@example.com"));

    until(() -> server().length == 1);
    Memo memo = server()[0];
    assertEquals("", memo.getContent());
    assertEquals(1, memo.getFiles().size());
  }

  @Test
  public void aNonProUserPastTheWeeklyVoiceInputsMeetsTheUpgradePrompt() {
    User.setCurrent(TestApp.register("voice.cid@example.com", "secret1"));
    // Four voice inputs pass for this non-Pro account; the fifth open below is expected to start
    // nothing.
    for (int i = 1; i <= 4; i++) {   // the voice screen reads the usage before its own memo is sent
      recordAndSend(widgetVoice());
      // A final copy of i for the lambda; each round waits for its own memo so the next open sees
      // the count so far.
      int sent = i;
      until(() -> server().length == sent);
    }

    assertNull(widgetVoice());
    assertTrue(ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
  }

  @Test
  public void voiceToTextSwitchedOffInTheVoiceLabOpensNoVoiceInput() {
    User.setCurrent(TestApp.register("voice.dee@example.com", "secret1"));
    ActivityController<VoiceLabActivity> lab = Robolectric.buildActivity(VoiceLabActivity.class).setup();
    // One click on the lab's switch is expected to turn voice-to-text off, so the widget open
    // after it starts nothing.
    lab.get().findViewById(R.id.ai_switch).performClick();
    lab.pause().stop().destroy();

    assertNull(widgetVoice());
  }

  @Test
  public void theRecordingNotificationReturnsToTheVoiceInput() {
    // startCommand(0, 1) passes no flags and start id 1, after which the service's last foreground
    // notification is read.
    RecordingService service = Robolectric.buildService(RecordingService.class).create().startCommand(0, 1).get();
    Notification notification = shadowOf(service).getLastForegroundNotification();
    assertEquals(VoiceInputActivity.class.getName(),
        shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
  }
}
