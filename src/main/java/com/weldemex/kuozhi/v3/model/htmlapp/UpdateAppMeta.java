/*
 * Holds an app code, a version and a URL as public fields.
 */
package com.weldemex.kuozhi.v3.model.htmlapp;

public class UpdateAppMeta {

    public String code;
    public String version;
    public String url;
}
