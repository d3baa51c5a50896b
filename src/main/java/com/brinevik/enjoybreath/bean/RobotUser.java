/*
 * Creates an EaseUser for the given username, adding no fields or behavior.
 */
package com.brinevik.enjoybreath.bean;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser{
    public RobotUser(String username) {
        super(username);
    }
}
