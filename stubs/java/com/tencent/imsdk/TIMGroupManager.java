// Stand-in for the Tencent IM SDK (not served by any registry): the groups of this process and their members.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every operation acts for the user logged in. Callbacks run on the main thread.
 */
public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();

    // group id -> members in joining order, and group id -> creator; guarded by TIMManager.LOCK
    private final Map<String, List<String>> groups = new HashMap<>();
    private final Map<String, String> owners = new HashMap<>();

    private TIMGroupManager() {
    }

    public static TIMGroupManager getInstance() {
        return instance;
    }

    /**
     * Creates the group with the caller as owner and member; an error if the id is taken.
     */
    public void createGroup(String groupId, TIMCallBack cb) {
        synchronized (TIMManager.LOCK) {
            String user = user(cb);
            if (user == null) {
                return;
            }
            if (groupId == null || groupId.length() == 0) {
                TIMManager.callError(cb, TIMManager.ERR_INVALID_PARAMETERS, "empty group id");
                return;
            }
            if (groups.containsKey(groupId)) {
                TIMManager.callError(cb, TIMManager.ERR_GROUP_EXISTS, "group " + groupId + " already exists");
                return;
            }
            List<String> members = new ArrayList<>();
            members.add(user);
            groups.put(groupId, members);
            owners.put(groupId, user);
        }
        TIMManager.callSuccess(cb);
    }

    /**
     * Adds the caller to the group (a member already is one); an error if there is no such group.
     */
    public void applyJoinGroup(String groupId, TIMCallBack cb) {
        synchronized (TIMManager.LOCK) {
            String user = user(cb);
            List<String> members = user == null ? null : group(groupId, cb);
            if (members == null) {
                return;
            }
            if (!members.contains(user)) {
                members.add(user);
            }
        }
        TIMManager.callSuccess(cb);
    }

    public void quitGroup(String groupId, TIMCallBack cb) {
        synchronized (TIMManager.LOCK) {
            String user = user(cb);
            List<String> members = user == null ? null : group(groupId, cb);
            if (members == null) {
                return;
            }
            if (!members.remove(user)) {
                TIMManager.callError(cb, TIMManager.ERR_NOT_MEMBER, user + " is not a member of " + groupId);
                return;
            }
        }
        TIMManager.callSuccess(cb);
    }

    /**
     * Only the owner (the creator) may delete the group.
     */
    public void deleteGroup(String groupId, TIMCallBack cb) {
        synchronized (TIMManager.LOCK) {
            String user = user(cb);
            List<String> members = user == null ? null : group(groupId, cb);
            if (members == null) {
                return;
            }
            if (!owners.get(groupId).equals(user)) {
                TIMManager.callError(cb, TIMManager.ERR_NOT_MEMBER, "only the owner may delete " + groupId);
                return;
            }
            groups.remove(groupId);
            owners.remove(groupId);
        }
        TIMManager.callSuccess(cb);
    }

    // Under TIMManager.LOCK: the user logged in, or null after reporting that nobody is.
    private static String user(TIMCallBack cb) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            TIMManager.callError(cb, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
        }
        return user;
    }

    // Under TIMManager.LOCK: the group's members, or null after reporting that there is no such group.
    private List<String> group(String groupId, TIMCallBack cb) {
        List<String> members = groups.get(groupId);
        if (members == null) {
            TIMManager.callError(cb, TIMManager.ERR_GROUP_NOT_FOUND, "group " + groupId + " does not exist");
        }
        return members;
    }

    // Under TIMManager.LOCK: a copy of the members, or null if there is no such group.
    List<String> members(String groupId) {
        List<String> members = groups.get(groupId);
        return members == null ? null : new ArrayList<>(members);
    }
}
