package com.ixlerel.dev921865.app1034536;

import com.bumptech.glide.request.Request;

/**
 * Keeps the image request last attached to a view, so it can be cleared or reused.
 */
public interface RequestHolder {

    Request getRequest();

    void setRequest(Request request);

}
