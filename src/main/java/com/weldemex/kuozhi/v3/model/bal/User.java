/*
 * Account record whose isTeacher is true only when a role equals ROLE_TEACHER exactly; null roles
 * give false.
 */
package com.weldemex.kuozhi.v3.model.bal;

public class User {

    public int id;
    public String nickname;
    public String[] roles;

    public boolean isTeacher() {
        if (roles != null) {
            for (String role : roles) {
                if ("ROLE_TEACHER".equals(role)) {
                    return true;
                }
            }
        }
        return false;
    }
}
