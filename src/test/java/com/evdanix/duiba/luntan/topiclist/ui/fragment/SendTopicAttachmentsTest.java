/*
 * Covers two parts of the topic editor, SendTopicActivity, against the stub server with group 9,
 * user 456 and a logged-in user holding a phone number. The first test inserts an emoji from the
 * face panel, passes the phone-code check that guards adding pictures, and publishes a help topic,
 * then checks the text the server stored. The second test starts a voice note and fires its
 * CountDownTimer by hand through the Robolectric shadow, checking the countdown display, the
 * automatic stop at the two-minute cap, and the file and length the editor keeps. Both open the
 * editor through its launch helper and build the intent that launch started.
 */
package com.evdanix.duiba.luntan.topiclist.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.evdanix.duiba.base_core.global.config.ApiEnvHelper;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.sendtopic.ui.activity.SendTopicActivity;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCountDownTimer;
import org.robolectric.shadows.ShadowDialog;

import duia.duiaapp.login.core.helper.UserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import stubserver.ForumWriteRoutes;
import stubserver.LoginRoutes;
import stubserver.Await;
import stubserver.StubServer;
import testsupport.JvmFresco;

@RunWith(RobolectricTestRunner.class)
public class SendTopicAttachmentsTest {
    /**
     * The phone number of the logged-in user; the code the stub server sends is later looked up
     * under this number.
     */
    private static final String PHONE = "13800001234";

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        ApiEnvHelper.INSTANCE.setAPI_ENV("local");
        ApplicationHelper.Companion.setMAppContext(RuntimeEnvironment.getApplication());
        HttpUrlUtils.Companion.setALREADY_GET_BANG_SERVER_URL(false);
        SkuHelper.INSTANCE.setGROUP_ID(9);
        UserHelper.INSTANCE.setUSERID(456);
        UserInfoEntity user = new UserInfoEntity();
        user.mobile = PHONE;
        // The user record with this phone is stored before the editor is built, and the
        // verification step below reads the code sent to this number.
        UserInfoHelper.getInstance().setUserInfo(user);
        JvmFresco.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void anEmojiGoesIntoTheTextAndPicturesWaitForThePhoneToBeConfirmed() throws Exception {
        SendTopicActivity.Companion.launch(RuntimeEnvironment.getApplication(), SendTopicActivity.SEND_TOPIC_ACTIVITY_JOIN_TYPE_QIU_ZHU,
                false, 0, -1L, -1L, 0, -1L);
        // launch only starts an activity, so the started intent is taken from the application's
        // shadow and used to build the editor, keeping the extras that launch wrote.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SendTopicActivity editor = Robolectric.buildActivity(SendTopicActivity.class, intent).setup().get();
        ((EditText) editor.findViewById(R.id.lt_sendtioic_title)).setText("Which chapter should I start with");
        EditText content = editor.findViewById(R.id.lt_sendtioic_content);
        content.setText("Any advice is welcome ");
        // The cursor goes to the end of the text, which is where the emoji is inserted.
        content.setSelection(content.length());

        // the emoji panel: the first face of the first page goes in at the cursor
        editor.findViewById(R.id.send_face).performClick();
        Fragment[] face = new Fragment[1];
        // The face panel and its first page are fragments that appear asynchronously. The
        // one-element array lets the lambda keep the panel it found, and the wait ends only once
        // the first child page has a view.
        Await.until(() -> (face[0] = editor.getSupportFragmentManager().findFragmentByTag(BaseFaceFragment.class.getName())) != null
                && !face[0].getChildFragmentManager().getFragments().isEmpty()
                && face[0].getChildFragmentManager().getFragments().get(0).getView() != null);
        GridView grid = face[0].getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.face_frag_gv);
        // The first page of the panel holds 24 faces.
        assertEquals(24, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        // In the field the face shows as its name, inserted at the cursor after the existing text
        // and its trailing space.
        assertEquals("Any advice is welcome lt_emoji_001", content.getText().toString());

        // the add-picture cell asks for the phone to be confirmed first
        RecyclerView pics = editor.findViewById(R.id.lt_RecyclerView_pic);
        Await.until(() -> pics.findViewHolderForAdapterPosition(0) != null);
        // Position 0 of the picture list is the add-picture cell.
        pics.findViewHolderForAdapterPosition(0).itemView.performClick();
        View verifyLayer = editor.findViewById(R.id.lt_framelayout_verify);
        // Both must hold before the code can be typed: the verify layer is visible, and the stub
        // server has recorded a code for the phone.
        Await.until(() -> verifyLayer.getVisibility() == View.VISIBLE && LoginRoutes.codeSent(PHONE, 7) != null);
        assertEquals(View.VISIBLE, verifyLayer.getVisibility());
        ((EditText) editor.findViewById(R.id.verifyCode__edit)).setText(LoginRoutes.codeSent(PHONE, 7));
        // Typing the code is enough to submit it: the layer hides and a dialog opens with no
        // further click.
        Await.until(() -> verifyLayer.getVisibility() == View.GONE && ShadowDialog.getLatestDialog() != null);
        // The server now records user 456 as having confirmed the phone.
        assertTrue(ForumWriteRoutes.phoneConfirmed(456));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // The picker is dismissed without choosing a picture, so the topic goes out with text
        // only.
        picker.dismiss();

        // a help topic is published at once, the face written as its tag
        editor.findViewById(R.id.lt_sendtopic_push_view).performClick();
        // The wait ends when the editor finishes after the publish tap; what the server stored is
        // read only then.
        Await.until(editor::isFinishing);
        assertEquals(1, ForumWriteRoutes.published().size());
        // On publishing, the face's name in the text is written as its tag form, so the stored
        // content differs from what the field showed.
        assertEquals("Any advice is welcome [#emoji_001#]", ForumWriteRoutes.published().get(0).get("content"));
    }

    @Test
    public void aVoiceNoteCountsDownItsLastThirtySecondsAndStopsByItselfAtTwoMinutes() throws Exception {
        SendTopicActivity.Companion.launch(RuntimeEnvironment.getApplication(), SendTopicActivity.SEND_TOPIC_ACTIVITY_JOIN_TYPE_GENERAL,
                false, 0, -1L, -1L, 0, -1L);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SendTopicActivity editor = Robolectric.buildActivity(SendTopicActivity.class, intent).setup().get();
        editor.findViewById(R.id.send_audio).performClick();
        View[] record = new View[1];
        // The audio panel is added asynchronously, so its record button is looked up until it
        // exists.
        Await.until(() -> (record[0] = editor.findViewById(R.id.lt_sendtopic_audio_inputimg)) != null);
        // Robolectric's AudioRecord asks for a 22050-byte buffer at 44.1 kHz stereo and then rejects
        // it, so the panel's microphone probe cannot pass here: it is taken as passed
        AudioFragment audio = (AudioFragment) editor.getSupportFragmentManager().findFragmentByTag(AudioFragment.class.getName());
        java.lang.reflect.Field premission = AudioFragment.class.getDeclaredField("premission");
        premission.setAccessible(true);
        premission.setBoolean(audio, true);
        // With the probe taken as passed, tapping the button starts recording, and the editor's
        // state becomes the recording state.
        record[0].performClick();
        assertEquals(AudioFragment.Companion.getRecodingState(), editor.getRecodeState());

        // the recording timer runs for the two-minute cap, a tick a second
        ShadowCountDownTimer timer = shadowOf(audio.getMRecodeIngTimerCountDownTimer());
        assertEquals(120_000, timer.getMillisInFuture());
        assertEquals(1_000, timer.getCountDownInterval());
        TextView countdown = editor.findViewById(R.id.text_audio_time_above);
        View countdownLayout = editor.findViewById(R.id.text_audio_time_above_relative);
        // With 40 seconds left the countdown is hidden; at 25 seconds, inside the last thirty, it
        // shows and displays the seconds left.
        timer.invokeTick(40_000);
        assertEquals(View.GONE, countdownLayout.getVisibility());
        timer.invokeTick(25_000);
        assertEquals(View.VISIBLE, countdownLayout.getVisibility());
        assertEquals("25", countdown.getText().toString());

        // at the cap the recording stops by itself and the editor keeps it
        timer.invokeFinish();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AudioFragment.Companion.getReadyPlayState(), editor.getRecodeState());
        assertEquals(View.GONE, countdownLayout.getVisibility());
        assertTrue(editor.getAudioPath().endsWith(".aac"));
        // 95 is the 120-second cap less the 25 seconds left at the last tick fired.
        assertEquals(95, editor.getAudioLenght());
    }
}
