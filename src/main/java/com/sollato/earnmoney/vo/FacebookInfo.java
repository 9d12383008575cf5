package com.sollato.earnmoney.vo;

import com.facebook.AccessToken;

import org.json.JSONObject;

/**
 * The Facebook account as the Graph "me" request answers it.
 */
public class FacebookInfo {
    private String facebookId;
    private String name;
    private String email;

    /**
     * Returns null when there is no answer.
     */
    public static FacebookInfo extractInfo(JSONObject object, AccessToken accessToken) {
        if (object == null) {
            return null;
        }
        FacebookInfo info = new FacebookInfo();
        info.facebookId = object.optString("id");
        info.name = object.optString("name");
        info.email = object.optString("email");
        return info;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
