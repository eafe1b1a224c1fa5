/*
 * Keeps RongIM's group list in step with the server's dream lists. fetchTeamDreams and
 * fetchJoinedDreams each post a cached request. Their callbacks feed createGroups or joinGroups,
 * which rebuild one half of the group list and sync both halves together with the SDK; the SDK's
 * answer reaches finish. The instance, context and completion callback are static and shared, so
 * the two fetches run in parallel against the same state. Because HttpTask can deliver a cached
 * result before the network one, each half may be rebuilt and synced twice.
 */
package com.norderel.online.rongim;

import android.content.Context;
import android.text.TextUtils;

import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.model.Dream;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.rongim.connect.RongConnector;
import com.norderel.online.rongim.listener.BooleanCallback;
import com.norderel.online.util.Logger;
import com.norderel.online.util.PrefsUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class RongGroupSync {

    /**
     * finish calls it at most once and then clears it; with two parallel fetches, only the first
     * outcome to arrive is reported.
     */
    private static BooleanCallback callback;

    private static Context context;

    private static RongGroupSync instance;

    private List<Group> teamGroups = new ArrayList<>();

    private List<Group> partnerGroups = new ArrayList<>();

    /**
     * Each call replaces the shared context and drops any pending completion callback, so calling
     * it during a sync silences that sync's report.
     */
    public static RongGroupSync getInstance(Context context) {
        if (instance == null) {
            instance = new RongGroupSync();
        }
        RongGroupSync.context = context;
        callback = null;
        return instance;
    }

    /**
     * 从服务器中同步更新 融云群组缓存
     */
    public void syncAll() {
        // Runs without a callback and without a connection check here; createGroups and joinGroups
        // check the connection before touching the SDK.
        fetchTeamDreams();
        fetchJoinedDreams();
    }

    /**
     * 从服务器中同步更新 融云群组缓存
     *
     * @param cb callback
     */
    public void syncAllWithCallback(BooleanCallback cb) {
        // 已连接 融云 时才同步
        if (RongConnector.connected) {
            // Only reached while connected; otherwise nothing is fetched and cb is never invoked.
            callback = cb;
            fetchTeamDreams();
            fetchJoinedDreams();
        }
    }

    /**
     * 在 融云缓存 同步创建群组
     *
     * @param dreams dreams
     */
    public void createGroups(List<Dream> dreams) {
        if (RongConnector.connected) {
            List<Group> groups = new ArrayList<>();
            // A non-zero stored dream id adds the user's own team group, keyed by buildGroupId
            // with the logged-in user id and named from the stored real name.
            int dreamId = PrefsUtil.getIntByRes(R.string.OnLine_DREAM_ID);
            if (dreamId != 0) {
                groups.add(new Group(RongImManager.buildGroupId(dreamId, OnLineApp.getLoginUserId()),
                        context.getString(R.string.of_volunteer_group,
                                PrefsUtil.getStringByRes(R.string.OnLine_REAL_NAME)), null));
            }
            if (dreams != null) {
                for (Dream dream : dreams) {
                    // Only dreams with status 101 and a non-empty real name become groups.
                    if (dream.getnDreamStatus() == 101
                            && !TextUtils.isEmpty(dream.getStrRealName())) {
                        groups.add(new Group(RongImManager.buildGroupId(dream.getnDreamID(), dream.getnUserID()),
                                dream.getStrRealName(), null));
                    }
                }
            }
            // Replacing only the team half keeps the partner half from the other fetch, so every
            // sync sends both halves.
            teamGroups = groups;
            List<Group> all = mergedGroups();
            // An empty merged list finishes as success without calling the SDK.
            if (all.size() > 0) {
                RongIM.getInstance().getRongIMClient()
                        .syncGroup(all, new SyncGroupCallback(this));
            } else {
                finish(true);
            }
        }
    }

    /**
     * 同步 参与的群组
     *
     * @param dreams dreams
     */
    public void joinGroups(List<Dream> dreams) {
        // Mirrors createGroups, but builds ids with buildPartnerId, uses the join-group name and
        // replaces only the partner half.
        if (RongConnector.connected) {
            List<Group> groups = new ArrayList<>();
            new ArrayList<>();
            int dreamId = PrefsUtil.getIntByRes(R.string.OnLine_DREAM_ID);
            if (dreamId != 0) {
                groups.add(new Group(RongImManager.buildPartnerId(dreamId, OnLineApp.getLoginUserId()),
                        context.getString(R.string.of_jion_group,
                                PrefsUtil.getStringByRes(R.string.OnLine_REAL_NAME)), null));
            }
            if (dreams != null) {
                for (Dream dream : dreams) {
                    if (dream.getnDreamStatus() == 101
                            && !TextUtils.isEmpty(dream.getStrRealName())) {
                        groups.add(new Group(RongImManager.buildPartnerId(dream.getnDreamID(), dream.getnUserID()),
                                dream.getStrRealName(), null));
                    }
                }
            }
            partnerGroups = groups;
            List<Group> all = mergedGroups();
            if (all.size() > 0) {
                RongIM.getInstance().getRongIMClient().syncGroup(all, new JoinGroupCallback(this));
            } else {
                finish(true);
            }
        }
    }

    /**
     * 从 服务器拉取 Dream信息
     */
    public void fetchTeamDreams() {
        TeamDreamCallback callback = new TeamDreamCallback(this);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("nPage", String.valueOf(1));
        // Requests page 1 of up to 1000 entries, newest first, of type myteam; NO_ENCRYPT sends
        // these parameters exactly as built, without addSignature.
        params.put("nPageSize", String.valueOf(1000));
        params.put("strOrderBy", "DESC");
        params.put("strType", "myteam");
        HttpTask task = new HttpTask(context)
                .setRequestType(HttpTask.RequestType.NO_ENCRYPT)
                .setPath("Dream/getdreamlist")
                .setParams(params);
        // The cache key includes the list type, so the two fetches never overwrite each other's
        // stored result.
        task.setCacheEnabled(true).setCacheKey("Dream/getdreamlist/myteam");
        task.setListener(callback);
        task.execute();
    }

    /**
     * 从 服务器拉取 join的 Dream信息
     */
    public void fetchJoinedDreams() {
        JoinDreamCallback callback = new JoinDreamCallback(this);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("nPage", String.valueOf(1));
        params.put("nPageSize", String.valueOf(1000));
        params.put("strOrderBy", "DESC");
        params.put("strType", "myjoinpartner");
        HttpTask task = new HttpTask(context)
                .setRequestType(HttpTask.RequestType.NO_ENCRYPT)
                .setPath("Dream/getdreamlist")
                .setParams(params);
        task.setCacheEnabled(true).setCacheKey("Dream/getdreamlist/myjoinpartner");
        task.setListener(callback);
        task.execute();
    }

    private List<Group> mergedGroups() {
        // Builds a new list, team groups first, so the two fields themselves are never handed to
        // the SDK.
        List<Group> all = new ArrayList<>(teamGroups);
        all.addAll(partnerGroups);
        return all;
    }

    /**
     * Logs the outcome, invokes the pending completion callback if there is one, then clears it so
     * later outcomes of the same sync are only logged.
     */
    void finish(boolean result) {
        Logger.forTag("GroupUtil").verbose(result ? "success" : "fail");
        if (callback != null) {
            callback.onResult(result);
        }
        callback = null;
    }

}
