package cn.smssdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Mob SMSSDK (SMS verification codes). getVerificationCode "sends" a new 4-digit
 * code by writing it to the log (tag "SMSSDK") and keeps it for that number;
 * submitVerificationCode checks a code against the one sent (a right code is used up). Each
 * request is answered through the registered EventHandlers on the main thread: event 2 (code
 * sent) or 3 (code submitted), result -1 when done, 0 with a Throwable when not.
 */
public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final String TAG = "SMSSDK";
    private static final List<EventHandler> handlers = new ArrayList<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    /** No account stands behind the stand-in: nothing to set up. */
    public static void initSDK(Context context, String appKey, String appSecret) {
    }

    public static synchronized void registerEventHandler(EventHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static synchronized void unregisterAllEventHandler() {
        handlers.clear();
    }

    public static void getVerificationCode(String country, String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        synchronized (SMSSDK.class) {
            codes.put(country + " " + phone, code);
        }
        Log.i(TAG, "verification code for +" + country + " " + phone + ": " + code);
        answer(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, true);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        boolean right;
        synchronized (SMSSDK.class) {
            right = code != null && code.equals(codes.get(country + " " + phone));
            if (right) {
                codes.remove(country + " " + phone);
            }
        }
        if (right) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("country", country);
            data.put("phone", phone);
            answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
        } else {
            answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("wrong verification code"));
        }
    }

    private static void answer(final int event, final int result, final Object data) {
        final List<EventHandler> targets;
        synchronized (SMSSDK.class) {
            targets = new ArrayList<>(handlers);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EventHandler handler : targets) {
                    handler.afterEvent(event, result, data);
                }
            }
        });
    }
}
