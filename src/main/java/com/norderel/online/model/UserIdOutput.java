/*
 * Wraps a single user id in a serializable object; its only constructor requires the id, so an
 * instance cannot be created without one.
 */
package com.norderel.online.model;

import java.io.Serializable;

public class UserIdOutput implements Serializable {
    private int userId; //用户ID

    public UserIdOutput(int userId)
    {
        this.userId=userId;
    }

    public int getnUserID() {
        return userId;
    }

    public void setnUserID(int userId) {
        this.userId = userId;
    }
}
