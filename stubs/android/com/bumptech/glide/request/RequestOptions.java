/*
 * Stand-in for Glide's RequestOptions (image loading library, not served here): the
 * placeholder shown until the picture is loaded.
 */
package com.bumptech.glide.request;

public class RequestOptions {
    private int mPlaceholderId;

    public RequestOptions placeholder(int resourceId) {
        mPlaceholderId = resourceId;
        return this;
    }

    public int getPlaceholderId() {
        return mPlaceholderId;
    }
}
