/*
 * Reads and writes the app's settings and cached user data in one private SharedPreferences file
 * whose name comes from the OnLine string resource. Keys either come from string resources (the
 * ByRes methods) or are built from raw strings, such as a user id plus a suffix for that user's
 * gender, avatar and dream fields. ensureInit lazily loads the application context and the
 * preferences, and every getter and setter calls it before touching prefs. Each write commits
 * synchronously, so saveUserData issues one disk commit per field.
 */
package com.norderel.online.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.model.Data;
import com.norderel.online.model.Friend;
import com.norderel.online.model.User;
import com.norderel.online.net.ApiClient;
import com.norderel.online.net.JsonUtil;
import com.norderel.online.rongim.RongImManager;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class PrefsUtil
{
    private static SharedPreferences prefs;

    /**
     * Appended to a user id to form per-user keys; the bare id key holds the real name, so user
     * 42's avatar lives under "42_pic".
     */
    private static final String PIC_SUFFIX = "_pic";
    private static final String GENDER_SUFFIX = "_gender";
    private static final String DREAM_ID_SUFFIX = "_dream_id";
    private static final String DREAM_NAME_SUFFIX = "_dream_name";
    private static final String DREAM_PIC_SUFFIX = "_dream_pic";

    /**
     * Prefix for friend remarks; friend 42's remark is stored under "remark_id42" with no
     * separator.
     */
    private static final String REMARK_ID_KEY = "remark_id";
    private static Context appContext;

    private static void ensureInit()
    {
        // Both fields are filled once; if OnLineApp has no context yet, the getSharedPreferences
        // call below throws a NullPointerException.
        if (appContext == null)
            appContext = OnLineApp.getAppContext();

        if (prefs == null)
            prefs = appContext.getSharedPreferences(appContext.getString(R.string.OnLine), Context.MODE_PRIVATE);
    }

    public static void loadSessionToNetwork(Context context)
    {
        // Reads from the passed context rather than the cached prefs, so it works before
        // ensureInit has run, and pushes the stored session values into ApiClient.
        SharedPreferences prefs = context.getSharedPreferences(
                context.getString(R.string.OnLine),
                Context.MODE_PRIVATE);
        ApiClient.setSalt(prefs.getString(context.getString(R.string.OnLine_strSalt), ""));
        // Missing ids default to 0 and become the string "0"; a missing time offset defaults to
        // the current epoch seconds.
        ApiClient.setUserId(String.valueOf(prefs.getInt(context.getString(R.string.OnLine_USERID), 0)));
        ApiClient.setTimeOffset(prefs.getLong(context.getString(R.string.OnLine_nTime), System.currentTimeMillis() / 1000));
        ApiClient.setAccount(prefs.getString(context.getString(R.string.OnLine_strPswd), ""));
        ApiClient.setToken(prefs.getString(context.getString(R.string.OnLine_strToken), ""));
        ApiClient.setTokenId(String.valueOf(prefs.getInt(context.getString(R.string.OnLine_nTokenID), 0)));
        ApiClient.setCoreToken(prefs.getString(context.getString(R.string.OnLine_strCoreToken), ""));
    }

    /**
     * Copies profile fields from a server Data object into preferences. Most string fields are
     * written only when non-empty and int fields only when non-zero, so an absent value keeps the
     * previously stored one; the auth name, pay-password flag, dream id, money, integral and
     * marital status are always overwritten.
     */
    public static void saveUserData(Data data)
    {
        if (data == null)
            return;

        putStringByRes(R.string.OnLine_AUTH_NAME, data.getStrAuthName());
        putIntByRes(R.string.OnLine_HASPAYPWD, data.getnHasPayPWD());

        // Dream
        putIntByRes(R.string.OnLine_DREAM_ID, data.getnDreamID());
        if (!TextUtils.isEmpty(data.getStrDreamName()))
            putStringByRes(R.string.OnLine_DREAM_NAME, data.getStrDreamName());

        // Money
        String money = TextUtils.isEmpty(data.getStrMoney()) ? "0" : data.getStrMoney();
        // An empty money value has already been replaced by "0", so the stored balance is never
        // blank.
        putStringByRes(R.string.SURPLUS_MONEY, money);

        // Integral
        putIntByRes(R.string.Online_INTEGRAL, data.getnIntegral());

        // UserInfo
        if (!TextUtils.isEmpty(data.getStrNickName()))
            putStringByRes(R.string.OnLine_NICK_NAME, data.getStrNickName());
        if (!TextUtils.isEmpty(data.getStrRealName()))
            putStringByRes(R.string.OnLine_REAL_NAME, data.getStrRealName());

        if (data.getnGender() != 0)
            putIntByRes(R.string.OnLine_GENDER, data.getnGender());

        // Marital
        putIntByRes(R.string.OnLine_MARITAL, data.getnMarital());

        if (!TextUtils.isEmpty(data.getStrMobile()))
            putStringByRes(R.string.OnLine_PHONE, data.getStrMobile());
        if (!TextUtils.isEmpty(data.getStrBackground()))
            putStringByRes(R.string.OnLine_Back_Ground, data.getStrBackground());
        if (!TextUtils.isEmpty(data.getStrAvatar()))
            putStringByRes(R.string.OnLine_PHOTO, data.getStrAvatar());
        if (!TextUtils.isEmpty(data.getStrEmail()))
            putStringByRes(R.string.OnLine_EMAIL, data.getStrEmail());
        if (!TextUtils.isEmpty(data.getStrPersonalNote()))
            putStringByRes(R.string.OnLine_EXPLAIN, data.getStrPersonalNote());
        if (data.getnAreaID() != 0)
            putIntByRes(R.string.OnLine_AREAID, data.getnAreaID());
        if (!TextUtils.isEmpty(data.getStrArea()))
            putStringByRes(R.string.OnLine_AREA, data.getStrArea());
        if (!TextUtils.isEmpty(data.getStrDegree()))
            putStringByRes(R.string.OnLine_DEGREE, data.getStrDegree());
        if (!TextUtils.isEmpty(data.getStrSchool()))
            putStringByRes(R.string.OnLine_SCHOOL, data.getStrSchool());
        if (!TextUtils.isEmpty(data.getStrSpecialty()))
            putStringByRes(R.string.OnLine_SPECIALTY, data.getStrSpecialty());
        if (!TextUtils.isEmpty(data.getStrPerformance()))
            putStringByRes(R.string.OnLine_PERFORMANCE, data.getStrPerformance());
        if (!TextUtils.isEmpty(data.getStrHobby()))
            putStringByRes(R.string.OnLine_HOBBY, data.getStrHobby());
        if (!TextUtils.isEmpty(data.getStrLeague()))
            putStringByRes(R.string.OnLine_LEAGUE, data.getStrLeague());
        if (!TextUtils.isEmpty(data.getStrExperience()))
            putStringByRes(R.string.OnLine_EXPERIENCE, data.getStrExperience());

        // Work List
        if (data.getWorklist() != null)
        {
            // Wraps only the list in a fresh Data so the stored JSON holds the work list in a
            // Data-shaped object rather than the whole profile.
            Data d = new Data();
            d.setWorklist(data.getWorklist());
            putStringByRes(R.string.OnLine_WORK_LIST, JsonUtil.toJson(d));
        }

        // Award List
        if (data.getAwardlist() != null)
        {
            Data d = new Data();
            d.setAwardlist(data.getAwardlist());
            putStringByRes(R.string.OnLine_AWARDS_LIST, JsonUtil.toJson(d));
        }
        //存储当前用户信息到本地
        if (data.getnGender() != 0 && !TextUtils.isEmpty(data.getStrRealName()) && !TextUtils.isEmpty(data.getStrAvatar()))
        {
            // The per-user cache entry is written only when gender, real name and avatar are all
            // present, keyed by the logged-in user's id.
            User user = new User();
            user.setnUserID(OnLineApp.getLoginUserId());
            user.setStrRealName(data.getStrRealName());
            user.setnGender(data.getnGender());
            user.setStrAvatar(data.getStrAvatar());
            user.setnDreamID(data.getnDreamID());
            saveUser(user);
        }
    }

    public static void putRemark(int friendId, String remark)
    {
        putString2(REMARK_ID_KEY + String.valueOf(friendId), remark);
    }

    public static String getRemark(int friendId)
    {
        return getStringByKey(REMARK_ID_KEY + String.valueOf(friendId));
    }

    // 如果有备注名则返回备注名，否则返回默认名称
    public static String getRemarkOrDefault(int friendId, String defaultName)
    {
        String remark = getRemark(friendId);
        return TextUtils.isEmpty(remark)? defaultName : remark;
    }

    public static void saveUser(User user)
    {
        // The bare id gets the real name, and the avatar is always written even when empty, while
        // gender, dream id, dream name and title page are written only when set, so older values
        // survive.
        putString2(String.valueOf(user.getnUserID()), user.getStrRealName());
        if (user.getnGender() != 0)
            putInt2(String.valueOf(user.getnUserID()) + GENDER_SUFFIX, user.getnGender());

        putString2(String.valueOf(user.getnUserID()) + PIC_SUFFIX, user.getStrAvatar());
        if (user.getnDreamID() != 0)
            putInt2(String.valueOf(user.getnUserID()) + DREAM_ID_SUFFIX, user.getnDreamID());
        if (!TextUtils.isEmpty(user.getStrDreamName()))
            putString2(String.valueOf(user.getnUserID()) + DREAM_NAME_SUFFIX, user.getStrDreamName());
        if (!TextUtils.isEmpty(user.getStrTitlePage()))
            putString2(String.valueOf(user.getnUserID()) + DREAM_PIC_SUFFIX, user.getStrTitlePage());
    }

    public static void saveUserBasic(int id, int gender, String strRealName, String strAvatar)
    {
        putString2(String.valueOf(id), strRealName);
        // Unlike saveUser, writes gender even when it is zero.
        putInt2(String.valueOf(id) + GENDER_SUFFIX, gender);
        putString2(String.valueOf(id) + PIC_SUFFIX, strAvatar);
    }

    
    /**
     * Builds the UserInfo the Rong IM library shows for a chat participant from locally cached
     * data; returns null for an empty id.
     */
    public static UserInfo buildRongUserInfo(String userId)
    {

        UserInfo userInfo=null;
        if (!TextUtils.isEmpty(userId)) {
        	String strUserName = getStringByKey(userId);
			// getThumbnailUrl receives the cached avatar path, which is empty for a user with
			// nothing cached.
			String strUserPic = OnLineApp.getThumbnailUrl(getStringByKey(userId + PIC_SUFFIX));
			if(TextUtils.isEmpty(strUserPic)){
				 // With no thumbnail, falls back to a file URI under the cache directory;
				 // appContext is already set here because getStringByKey above ran ensureInit.
				 strUserPic =UriUtils.getFileUri(StoragePaths.getCacheDirectory(appContext) + "RongIm/strNoPicPath.jpg");
			}
			// userId must be numeric, since parseInt throws NumberFormatException otherwise; a
			// stored remark replaces the cached real name as the display name.
			userInfo=new UserInfo(userId, getRemarkOrDefault(Integer.parseInt(userId), strUserName), 
					TextUtils.isEmpty(strUserPic)? null : Uri.parse(strUserPic));
			
		}
		 return userInfo;	
    }
    // 加载本地保存的用户信息
    public static User loadUser(String userId)
    {

        User user=null;
        if (TextUtils.isEmpty(userId)) {
			return user;
		}
        // Passes the id through RongImManager.extractTarget before building keys, unlike
        // loadFriend, which uses the id as given.
        userId = RongImManager.extractTarget(userId);
        int gender = getIntByKey(userId + GENDER_SUFFIX) ;
        String strRealName = getStringByKey(userId);

        int dreamId = getIntByKey(userId + DREAM_ID_SUFFIX);
        String strAvatar = getStringByKey(userId + PIC_SUFFIX);
        // Missing entries come back as 0 or "", so an id with nothing cached still yields a User
        // with an empty name and avatar.
        user = new User(Integer.parseInt(userId), strRealName, gender, strAvatar);
 
       user.setStrTitlePage(getStringByKey(userId + DREAM_PIC_SUFFIX));
        user.setnDreamID(dreamId);
       
        return user;
    }

    // 加载本地保存的好友信息
    public static Friend loadFriend(String userId)
    {
        Friend friend=null;
        if (TextUtils.isEmpty(userId)) {
        	return friend;
		}
        int gender = getIntByKey(userId + GENDER_SUFFIX) ;
        String strRealName = getStringByKey(userId);
        String strAvatar = getStringByKey(userId + PIC_SUFFIX);
        friend = new Friend(Integer.parseInt(userId), strRealName, strAvatar, gender);

        return friend;
    }

    public static void saveThirdPartyLogin(Context context, String uniqueId, String type)
    {
        putStringByRes(R.string.Third_Unique_ID, uniqueId);
        putStringByRes(R.string.Third_Type, type);
        putIntByRes(R.string.Third_Is, 1);
        String typeName = "";
        // Types other than WECHAT, QQ and SINA store an empty display name, and a null type throws
        // NullPointerException at equals.
        if (type.equals("WECHAT"))
        {
            typeName = context.getString(R.string.wechat);
        }
        else if (type.equals("QQ"))
        {
            typeName = context.getString(R.string.qq);
        }
        else if (type.equals("SINA"))
        {
            typeName = context.getString(R.string.sina);
        }
        putStringByRes(R.string.Third_Type_Name, typeName);
    }

    public static boolean isThirdPartyLogin()
    {
        // Third_Is is set to 1 by saveThirdPartyLogin and read back with a default of 0, so a
        // fresh install reports false.
        return getIntByRes(R.string.Third_Is) > 0;
    }

    public static int getIntByRes(int rId)
    {
        ensureInit();
        return prefs.getInt(appContext.getString(rId), 0);
    }

    public static int getIntByKey(String key)
    {
        ensureInit();
        return prefs.getInt(key, 0);
    }

    public static boolean getBooleanByRes(int rId)
    {
        ensureInit();
        return prefs.getBoolean(appContext.getString(rId), false);
    }

    public static String getStringByRes(int rId)
    {
        ensureInit();
        return prefs.getString(appContext.getString(rId), "");
    }

    public static String getStringByKey(String key)
    {
        ensureInit();
        return prefs.getString(key, "");
    }

    public static void putStringByRes(int rId, String value)
    {
        ensureInit();
        // Null is normalized to "" before storing, unlike putString2, which passes null through;
        // SharedPreferences treats a null string as removing the key.
        if (TextUtils.isEmpty(value))
            value = "";
        // commit blocks until the write reaches disk.
        prefs.edit().putString(appContext.getString(rId), value).commit();
    }

    public static void putString2(String key, String value)
    {
        ensureInit();
        prefs.edit().putString(key, value).commit();
    }

    public static void putLongByRes(int rId, long value)
    {
        ensureInit();
        prefs.edit().putLong(appContext.getString(rId), value).commit();
    }

    public static void putLong2(String key, long value)
    {
        ensureInit();
        prefs.edit().putLong(key, value).commit();
    }

    public static void putInt2(String key, int value)
    {
        ensureInit();
        prefs.edit().putInt(key, value).commit();
    }

    public static void putIntByRes(int rId, int value)
    {
        ensureInit();
        prefs.edit().putInt(appContext.getString(rId), value).commit();
    }

    public static void putBooleanByRes(int rId, boolean value)
    {
        ensureInit();
        prefs.edit().putBoolean(appContext.getString(rId), value).commit();
    }

    public static int getGender()
    {
        ensureInit();
        // Defaults to 1 when no gender is stored, whereas getIntByRes would return 0.
        return prefs.getInt(appContext.getString(R.string.OnLine_GENDER), 1);
    }

    public static List<String> getStringArrayList(int rId)
    {
        ensureInit();
        String[] array = appContext.getResources().getStringArray(rId);
        List<String> list = null;
        // A non-null list is returned in both branches; an empty resource array yields an empty
        // list.
        if (array != null && array.length > 0)
        {
            list = new ArrayList<String>();
            for (int i = 0; i < array.length; i++)
            {
                list.add(array[i]);
            }
        } else
        {
            list = new ArrayList<String>();
        }
        return list;
    }

    public static void clearAll(Context context)
    {
        ensureInit();
        // Removes every key in the file, including per-user caches, remarks and third-party login
        // state.
        prefs.edit().clear().commit();
    }
}
