/*
 * Walks through the app's jobs in the form of a test: on StaffHost's setup it calls each badge,
 * door and push job in turn and prints what came back. After each call, show lets one second of
 * main-looper time pass so that delayed answers such as the scan's arrive. It then prints the
 * answers and emitted events and clears both, so each printed line holds only that call's results.
 * It asserts nothing.
 */
package com.privaria.android.property.staff;

import static org.robolectric.Shadows.shadowOf;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/**
 * The README's start command: the running MainApplication, MainActivity and the React package,
 * with each job called as JS would and every answer and event printed. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample extends StaffHost {

    @Test
    public void run() {
        badge.showBadge(3);
        show("showBadge(3): broadcast " + shadowOf(activity.getApplication()).getBroadcastIntents().get(0).getExtras());
        door.checkOpenBle(cb);
        show("checkOpenBle");
        // B2 is given a key that differs from its lock's key2, so its open ends in the failure
        // event; both MACs are sent in lowercase.
        door.initDoor(doors("A1", "aa:00:00:00:00:01", "key1", "B2", "bb:00:00:00:00:02", "stale"), cb);
        show("initDoor(A1, B2 with a stale key)");
        door.searchBleDev(cb);
        show("searchBleDev");
        door.openDoor("A1", cb);
        show("openDoor(A1)");
        door.openDoor("B2", cb);
        show("openDoor(B2)");
        // C3 is not in the table, so this line is expected to print no answer and no event.
        door.openDoor("C3", cb);
        show("openDoor(C3, unknown)");
        door.playSound();
        show("playSound: played " + shadowOf((android.media.SoundPool) ReflectionHelpers.getField(door, "mSoundPool"))
                .wasResourcePlayed(R.raw.northstar));
        door.clearDoor();
        door.openDoor("A1", cb);
        show("clearDoor, then openDoor(A1)");

        PushAgent push = PushAgent.getInstance(activity);
        UMessage msg = new UMessage();
        msg.custom = "Water off at 14:00";
        push.deliverCustom(msg);
        idle(0);
        show("custom message: toast " + ShadowToast.getTextOfLatestToast());
        // The message is reused: builder_id 1 asks for the custom layout, as in JobsTest, and its
        // extra map goes into the pushEvent.
        msg.builder_id = 1;
        msg.title = "Repair order";
        msg.text = "Room 1203: leaking tap";
        msg.extra = Collections.singletonMap("orderId", "42");
        push.deliverNotification(msg);
        show("notification message (builder_id 1)");
        push.clickNotification(msg);
        show("tap on it: started " + shadowOf(activity.getApplication()).getNextStartedActivity().getComponent());
    }

    private void show(String call) {
        // One second covers the 1000 ms scan wait seen in JobsTest, so searchBleDev's answer
        // prints on its own line.
        idle(1000);
        System.out.println(call + " -> answers " + answers + ", events " + js.emitted);
        answers.clear();
        js.emitted.clear();
    }
}
