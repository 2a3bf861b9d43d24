package com.zenmevik.billing;

/**
 * The result of an in-app billing call: the store's response code and a message that tells it.
 */
public class IabResult {

    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message + " (response: " + response + ")";
    }

    public String getMessage() { return mMessage; }
}
