/*
 * Plain data holder for a school app: its id, name and url.
 */
package com.weldemex.kuozhi.v3.model.bal;

public class SchoolApp {

    public int id;
    public String name;
    public String url;
}
