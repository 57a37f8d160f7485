package com.lh.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.lh.sdk.core.data.SdkApiObject;

/**
 * The signed-in account. The last account, its token, the last login type and the server code are
 * kept in SharedPreferences so a later start can offer the quick login; isLogin is true only after
 * a sign-in in this run.
 */
public enum SdkClient {
    INSTANCE;

    private SharedPreferences prefs;
    private boolean loggedIn;
    private long accountId;
    private String accountName;
    private String accessToken;
    private String serverId;
    private int lastLoginType;
    private long timeOffset;

    public static SdkClient getInstance() {
        return INSTANCE;
    }

    synchronized void load(Context context) {
        prefs = context.getSharedPreferences("SdkClient", Context.MODE_PRIVATE);
        loggedIn = false;
        accountId = prefs.getLong("account_id", 0);
        accountName = prefs.getString("account_name", null);
        accessToken = prefs.getString("access_token", null);
        serverId = prefs.getString("server_id", null);
        lastLoginType = prefs.getInt("last_login_type", 0);
        timeOffset = prefs.getLong("time_offset", 0);
    }

    /**
     * Signs in with the account of a code-0 answer whose data holds account_id, account_name,
     * access_token and server_time.
     */
    public void setLogin(SdkApiObject answer) {
        JsonObject data = answer.getData(JsonObject.class);
        setLogin(data.get("account_id").getAsLong(), data.get("account_name").getAsString(),
                data.get("access_token").getAsString(),
                data.has("server_time") ? data.get("server_time").getAsLong() : 0);
    }

    public synchronized void setLogin(long id, String name, String token, long serverTime) {
        accountId = id;
        accountName = name;
        accessToken = token;
        timeOffset = serverTime == 0 ? 0 : serverTime - System.currentTimeMillis() / 1000;
        loggedIn = true;
        if (prefs != null) {
            prefs.edit().putLong("account_id", id).putString("account_name", name)
                    .putString("access_token", token).putLong("time_offset", timeOffset).commit();
        }
    }

    public boolean isLogin() {
        return loggedIn;
    }

    public long getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int loadLastLoginType() {
        return lastLoginType;
    }

    public synchronized void saveLastLoginType(int type) {
        lastLoginType = type;
        if (prefs != null) {
            prefs.edit().putInt("last_login_type", type).commit();
        }
    }

    /**
     * Forgets the account, its token and the last login type, so the next login starts from the
     * login choice.
     */
    public synchronized void logOut(Context context) {
        loggedIn = false;
        accountId = 0;
        accountName = null;
        accessToken = null;
        lastLoginType = 0;
        if (prefs != null) {
            prefs.edit().remove("account_id").remove("account_name").remove("access_token")
                    .remove("last_login_type").commit();
        }
    }

    public synchronized void setServerCode(String serverCode) {
        serverId = serverCode;
        if (prefs != null) {
            prefs.edit().putString("server_id", serverCode).commit();
        }
    }

    public String getServerId() {
        return serverId;
    }

    /**
     * Unix seconds, corrected by the server time of the last sign-in.
     */
    public String getClientTime() {
        return String.valueOf(System.currentTimeMillis() / 1000 + timeOffset);
    }
}
