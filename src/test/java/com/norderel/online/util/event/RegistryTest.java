/*
 * Checks the event registries, which are singletons reached through getInstance. A listener hears
 * events only while it is registered. A notifier can reach several registries: a volunteer removal
 * reaches both the team and the friend-removal listeners, and a remark change reaches only the
 * QueueRegistry listener. Each test removes its listeners before asserting, so the shared
 * singletons do not keep them after a failed assertion or for later tests.
 */
package com.norderel.online.util.event;

import com.norderel.online.util.event.callback.IntListener;
import com.norderel.online.util.event.callback.IntListenerSet;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class RegistryTest {

    /** register/unregister (BaseFragment, SubBasicFragment) work on the list notifyEvent walks. */
    @Test
    public void registeredListenerHearsEventsUntilUnregistered() {
        List<Integer> heard = new ArrayList<>();
        IntListener listener = heard::add;
        IntListenerSet registry = FrontInsertRegistry.getInstance();
        registry.register(listener);
        registry.notifyEvent(0);
        registry.unregister(listener);
        // Sent after unregister, so only event 0 is heard.
        registry.notifyEvent(1);
        assertEquals(Arrays.asList(0), heard);
    }

    /** A volunteer removal reaches the team screen and the partner screen; a remark reaches QueueRegistry. */
    @Test
    public void notifiersReachTheListenersOfTheirRegistries() {
        List<Integer> team = new ArrayList<>();
        List<Integer> partners = new ArrayList<>();
        List<Integer> users = new ArrayList<>();
        IntListener teamListener = team::add;
        IntListener partnerListener = partners::add;
        IntListener userListener = users::add;
        TeamChangeRegistry.getInstance().addListener(teamListener);
        FriendRemoveRegistry.getInstance().addListener(partnerListener);
        QueueRegistry.getInstance().addListener(userListener);

        // The single value 7 must reach both the team and the partner lists, and the value 8 must
        // reach only the users list.
        VolunteerRemoveNotifier.getInstance().notifyEvent(7);
        RemarkChangeNotifier.getInstance().notifyEvent(8);

        // Removed before the asserts so that a failing assertion cannot leave listeners in the
        // singletons.
        TeamChangeRegistry.getInstance().removeListener(teamListener);
        FriendRemoveRegistry.getInstance().removeListener(partnerListener);
        QueueRegistry.getInstance().removeListener(userListener);
        assertEquals(Arrays.asList(7), team);
        assertEquals(Arrays.asList(7), partners);
        assertEquals(Arrays.asList(8), users);
    }
}
