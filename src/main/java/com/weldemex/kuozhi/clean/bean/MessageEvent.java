package com.weldemex.kuozhi.clean.bean;

/**
 * An event bus message: a body and the type number that tells its receivers what it means.
 */
public class MessageEvent<T> {

    private final T mMessageBody;
    private final int mType;

    public MessageEvent(T messageBody, int type) {
        mMessageBody = messageBody;
        mType = type;
    }

    public T getMessageBody() {
        return mMessageBody;
    }

    public int getType() {
        return mType;
    }
}
