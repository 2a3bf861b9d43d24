package com.zenmevik.billing;

/**
 * The result of an in-app billing call: the store's response code and a message that tells it.
 */
public class IabResult {

    String mMessage;

    public IabResult(int response, String message) {
        // Response 1 with message "not paid" gives "not paid (response: 1)".
        mMessage = message + " (response: " + response + ")";
    }

    public String getMessage() { return mMessage; }
}
