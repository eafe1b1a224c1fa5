package com.norderel.online.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil
{
    /**
     * 检测网络是否可用
     */
    public static boolean isNetworkConnected(Context context)
    {
        boolean bRet = false;
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn == null)
        {
            return bRet;
        }

        // Returns true if any network reports CONNECTED, not only the active one. It returns false
        // when the service or the list is null.
        NetworkInfo[] infos = conn.getAllNetworkInfo();
        if (infos == null)
        {
            return bRet;
        }

        for (int i = 0; i < infos.length; i++)
        {
            if (infos[i].getState() == NetworkInfo.State.CONNECTED)
            {
                bRet = true;
                break;
            }
        }

        return bRet;
    }
    
    /**
     * Network is available
     * @param context: context
     * @return: true: if network is available; otherwise, false will be returned
     */
    public static boolean isNetworkAvailable(Context context)
    {
    	// Only the active network is checked here, and it must be connected.
    	ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	return (conn.getActiveNetworkInfo() != null && conn.getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED);
    }
}
