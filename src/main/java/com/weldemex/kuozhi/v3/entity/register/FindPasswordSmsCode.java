/*
 * Reply to a map-form SMS code request: its verified token and mobile number.
 */
package com.weldemex.kuozhi.v3.entity.register;

public class FindPasswordSmsCode {

    public String verified_token;
    public String mobile;
}
