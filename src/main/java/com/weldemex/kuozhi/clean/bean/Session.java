package com.weldemex.kuozhi.clean.bean;

import java.io.Serializable;

/**
 * A face session on the scan host: "login" checks a registered face, "register" records one.
 */
public class Session implements Serializable {

    public String id;
    public String type;
    public String username;
}
