/*
 * A banner entry: its URL and an action string, both public fields.
 */
package com.weldemex.kuozhi.v3.model.sys;

public class SchoolBanner {

    public String url;
    public String action;
}
