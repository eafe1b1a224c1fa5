package cn.smssdk;

/**
 * Stand-in for Mob SMSSDK's EventHandler: afterEvent(event, result, data) tells how a request
 * ended (see SMSSDK for the values).
 */
public class EventHandler {
    public EventHandler() {
    }

    public void afterEvent(int event, int result, Object data) {
    }
}
