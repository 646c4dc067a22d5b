/*
 * Robolectric tests that drive the badge and door modules as JS would, and push delivery through
 * the PushAgent stub, on StaffHost's setup. Each test checks callback answers in answers, events
 * the stub React context records in js.emitted, or Android state read through shadows. Posted work
 * runs only when a test calls idle, so a result that arrives later needs one.
 */
package com.privaria.android.property.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.widget.TextView;

import com.privaria.android.property.staff.module.Badge.BadgeModule;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/** One test a job, through the modules as StaffPackage creates them, with the cases each rests on. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest extends StaffHost {

    @Test
    public void showBadgeBroadcastsTheCountForTheLaunchActivity() {
        badge.showBadge(7);
        Intent sent = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(7, BadgeModule.badgeCount);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", sent.getAction());
        assertEquals(7, sent.getIntExtra("badge_count", 0));
        assertEquals(activity.getPackageName(), sent.getStringExtra("badge_count_package_name"));
        assertEquals(MainActivity.class.getName(), sent.getStringExtra("badge_count_class_name"));
    }

    @Test
    public void checkOpenBleAnswersOffThenOn() {
        door.checkOpenBle(cb);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        door.checkOpenBle(cb);
        // Answers are each callback's args through Arrays.toString: a job code, 3 here, then a map
        // where state 2 means Bluetooth is off and 1 means it is on.
        assertEquals(Arrays.asList("[3, {state=2}]", "[3, {state=1}]"), answers);
    }

    @Test
    public void initDoorReplacesTheTableAndUpperCasesTheMac() {
        door.initDoor(doors("A1", "AA:00:00:00:00:01", "key1", "B2", "BB:00:00:00:00:02", "key2"), cb);
        door.initDoor(doors("B2", "bb:00:00:00:00:02", "key2"), cb);
        door.openDoor("A1", cb);
        // The second table dropped A1, so its open gives no answer. B2 was sent as
        // bb:00:00:00:00:02, while the stub lock has BB:00:00:00:00:02 and the stub compares MACs
        // with equals, so result=0 here shows the module stored the MAC in upper case.
        door.openDoor("B2", cb);
        assertEquals(Arrays.asList("[0, {size=2}]", "[0, {size=1}]", "[1, {result=0}]"), answers);
    }

    @Test
    public void searchBleDevAnswersAfterTheScanWindow() {
        door.searchBleDev(cb);
        // The scan answers once 1000 ms pass on the main looper: 999 bring nothing, and one more
        // brings both serials in StaffHost's order.
        idle(999);
        assertEquals(Collections.emptyList(), answers);
        idle(1);
        assertEquals(Arrays.asList("[2, {size=2, device=[A1, B2]}]"), answers);
    }

    @Test
    public void openDoorAnswersSuccessAndEmitsOnlyFailures() {
        door.initDoor(doors("A1", "AA:00:00:00:00:01", "key1", "B2", "BB:00:00:00:00:02", "stale"), cb);
        // Drops initDoor's size answer so that only openDoor answers are counted.
        answers.clear();
        door.openDoor("A1", cb);
        idle(0);
        assertEquals(Arrays.asList("[1, {result=0}]"), answers);
        assertEquals(Collections.emptyList(), js.emitted);
        // B2's key is stale, so the stub refuses it with code 3; no answer is expected, only an
        // OnErrOpenResult event with the code and serial.
        door.openDoor("B2", cb);
        idle(0);
        assertEquals(Arrays.asList("OnErrOpenResult {code=3, sn=B2}"), js.emitted);
        door.openDoor("C3", cb);
        // C3 is not in the table, and A1 is tried after clearDoor; the sizes below show that
        // neither adds an answer or an event.
        door.clearDoor();
        door.openDoor("A1", cb);
        idle(0);
        assertEquals(1, answers.size());
        assertEquals(1, js.emitted.size());
    }

    @Test
    public void playSoundPlaysTheSoundThatInitDoorLoaded() {
        door.initDoor(doors(), cb);
        door.playSound();
        // mSoundPool is read by reflection, so renaming that field in BleDoorRNModule breaks this
        // test.
        SoundPool pool = ReflectionHelpers.getField(door, "mSoundPool");
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.northstar));
    }

    @Test
    public void startRegistersTheDeviceWithThePushService() {
        // Registration ran in MainApplication.onCreate, before the test body; the stub always
        // succeeds with a random UUID, so only the start of the log text is checked.
        assertEquals(0, ShadowLog.getLogsForTag("PushManager").get(0).msg.indexOf("device token: "));
    }

    @Test
    public void customMessageIsToastedAndTracked() {
        UMessage msg = message(0);
        PushAgent.getInstance(activity).deliverCustom(msg);
        idle(0);
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertTrue(UTrack.getInstance(activity).clicks.contains(msg));
    }

    @Test
    public void notificationMessageIsEmittedAndBuiltByBuilderId() {
        Notification custom = PushAgent.getInstance(activity).deliverNotification(message(1));
        View view = custom.contentView.apply(activity, null);
        assertEquals(R.layout.notification_view, custom.contentView.getLayoutId());
        assertEquals("Title", ((TextView) view.findViewById(R.id.notification_title)).getText().toString());
        assertEquals("Text", ((TextView) view.findViewById(R.id.notification_text)).getText().toString());
        UMessage plain = message(0);
        plain.extra = null;
        Notification standard = PushAgent.getInstance(activity).deliverNotification(plain);
        assertNull(standard.contentView);
        assertEquals("Title", standard.extras.getString(Notification.EXTRA_TITLE));
        // Each delivery emits pushEvent with pop=0 followed by the extras; message uses a TreeMap,
        // so a always prints before b.
        assertEquals(Arrays.asList("pushEvent {pop=0, a=1, b=2}", "pushEvent {pop=0}"), js.emitted);
    }

    @Test
    public void tapOpensTheAppAndEmitsOnlyWhenItIsOnTopOrBehind() {
        // Three taps follow: with this app on top, with another app on top, and with no task at
        // all. Only one pushEvent, with pop=1, is expected across them, and the first tap must
        // start MainActivity.
        PushAgent.getInstance(activity).clickNotification(message(1));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
        onTop("com.other.app");
        PushAgent.getInstance(activity).clickNotification(message(1));
        shadowOf(activity.getSystemService(ActivityManager.class)).setTasks(Collections.emptyList());
        PushAgent.getInstance(activity).clickNotification(message(1));
        assertEquals(Collections.singletonList("pushEvent {pop=1, a=1, b=2}"), js.emitted);
    }

    private static UMessage message(int builderId) {
        UMessage msg = new UMessage();
        msg.custom = "hello";
        msg.title = "Title";
        msg.text = "Text";
        msg.builder_id = builderId;
        msg.extra = new TreeMap<>(Map.of("a", "1", "b", "2"));
        return msg;
    }
}
