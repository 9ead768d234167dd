/*
 * Stand-in for the Galvabex SDK's signed-in user: a guest account. Its id and create time are
 * saved as JSON; token and timestamp belong to one login and are not saved.
 */
package com.galvabex.android.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

public class User {
    private final String id;
    private final long createTime;
    private final boolean newUser;
    private final String token = UUID.randomUUID().toString();
    private final long timestamp = System.currentTimeMillis();

    private User(String id, long createTime, boolean newUser) {
        this.id = id;
        this.createTime = createTime;
        this.newUser = newUser;
    }

    /** A new guest account, made at its first login. */
    public static User guest() {
        return new User(UUID.randomUUID().toString(), System.currentTimeMillis(), true);
    }

    /** An account saved by toJson; it is no longer new. */
    public static User parseUser(String json) throws JSONException {
        JSONObject saved = new JSONObject(json);
        return new User(saved.getString("id"), saved.getLong("createTime"), false);
    }

    public String toJson() {
        return new JSONObject(Map.of("id", id, "createTime", createTime)).toString();
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    /** A guest has no third-party account. */
    public String getThirdId() {
        return "";
    }

    public String getPpid() {
        return id;
    }

    public String getLoginType() {
        return "guest";
    }

    public boolean isNewUser() {
        return newUser;
    }

    /** A guest is not verified. */
    public int getVerify() {
        return 0;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    /** A guest gives no age. */
    public int getAge() {
        return 0;
    }
}
