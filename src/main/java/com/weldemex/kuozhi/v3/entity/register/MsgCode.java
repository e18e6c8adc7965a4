/*
 * Reply to a mobile-only SMS code request, holding its verified token.
 */
package com.weldemex.kuozhi.v3.entity.register;

public class MsgCode {

    public String verified_token;
}
