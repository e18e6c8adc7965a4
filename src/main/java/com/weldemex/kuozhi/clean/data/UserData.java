/*
 * Keeps a JSON list of users in a private SharedPreferences file per school domain, and Gson
 * parses the whole list on every call. saveUser rewrites the list with the given user first and
 * drops any earlier entry with the same id.
 */
package com.weldemex.kuozhi.clean.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldemex.kuozhi.v3.model.bal.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The users who have logged in on this device to one school, most recent first.
 */
public class UserData {

    private static final String USERS = "users";
    private final SharedPreferences mPreferences;
    private final Gson mGson = new Gson();

    public UserData(Context context, String domain) {
        // The domain is part of the file name, so each school keeps its own list.
        mPreferences = context.getSharedPreferences("user_data_" + domain, Context.MODE_PRIVATE);
    }

    private List<User> getUsers() {
        // An absent key reads as "[]", which gives an empty list rather than null.
        return mGson.fromJson(mPreferences.getString(USERS, "[]"), new TypeToken<List<User>>() { }.getType());
    }

    public User getFirstUser() {
        List<User> users = getUsers();
        return users.isEmpty() ? null : users.get(0);
    }

    public String[] getUsernames() {
        List<User> users = getUsers();
        String[] names = new String[users.size()];
        for (int i = 0; i < names.length; i++) {
            // Names are taken from nickname, in the stored most-recent-first order.
            names[i] = users.get(i).nickname;
        }
        return names;
    }

    /**
     * Example: with [B, A] saved, saving A gives [A, B]; saving a new C gives [C, B, A].
     */
    public void saveUser(User user) {
        List<User> users = new ArrayList<>();
        users.add(user);
        for (User saved : getUsers()) {
            if (saved.id != user.id) {
                users.add(saved);
            }
        }
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new list for the next read.
        mPreferences.edit().putString(USERS, mGson.toJson(users)).apply();
    }
}
