/*
 * Holds a version string and a name string as public fields, with no logic.
 */
package com.weldemex.kuozhi.v3.model.bal;

public class SystemInfo {

    public String version;
    public String name;
}
