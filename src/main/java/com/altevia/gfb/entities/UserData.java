/*
 * Keeps one process-wide UserData that holds a user's info and credit info on top of the shared
 * result fields.
 */
package com.altevia.gfb.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString(callSuper = true)
@Getter
@Setter
public class UserData extends ResultInfo implements Serializable {

    @Expose
    protected UserInfo userInfo;
    @Expose
    protected CreditInfo creditInfo;

    private static UserData userData;

    /**
     * Creates an empty instance on the first call, or on the first call after setUserData(null),
     * and returns that same object on each later call.
     */
    public static UserData getInstance() {
        if(userData == null) {
            userData = new UserData();
        }
        return userData;
    }

    public static void setUserData(UserData data) {
        if(data == null) {
            userData = null;
        } else {
            userData = data;
        }
    }

    private UserData() {}
}
