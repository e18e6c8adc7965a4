/*
 * Holds one page of user search results and the total match count.
 */
package com.weldemex.kuozhi.v3.model.bal;

import java.util.List;

public class SearchFriendResult {

    public int total;
    public List<User> data;
}
