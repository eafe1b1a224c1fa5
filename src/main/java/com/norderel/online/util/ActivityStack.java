/*
 * Keeps open activities in one process-wide list so the app can close them all and end its
 * process. Callers get the single instance from getInstance, register each activity with
 * pushActivity, and call exitApp to finish every tracked activity before the process is killed.
 */
package com.norderel.online.util;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.e;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ActivityStack
{

    /**
     * Entries are pruned only when they report isFinishing during a later pushActivity call.
     */
    private List<Activity> activities = new LinkedList<Activity>();
    public static int  activityCounter ;

    private static ActivityStack instance;

    private ActivityStack()
    {

    }

    // 单例模式中获取唯一的ActivityStack实例
    public static synchronized ActivityStack getInstance()
    {
        if (null == instance)
        {
            instance = new ActivityStack();
        }
        return instance;

    }

    public void pushActivity(Activity activity)
    {

        for (Iterator<Activity> it = activities.iterator(); it.hasNext();)
        {
            Activity existing = it.next();
            if (null != existing && existing.isFinishing())
                it.remove();
        }

        // contains uses equality, so pushing the same activity twice keeps one entry.
        if (!activities.contains(activity))
            activities.add(activity);

    }

    // 遍历所有Activity并finish，然后结束进程
    public void exitApp(Context context)
    {

   	 
        try
        {

            for (Activity activity : activities)
            {
           
                if (null != activity)
                    activity.finish();

                System.gc();
            }

        }
        catch (Exception e)
        {

            e.printStackTrace();

        }
        finally
        {

        	e.e(context);

            // Runs in finally, so the process is killed even if finishing an activity throws.
            android.os.Process.killProcess(android.os.Process.myPid());
        }

    }

}
