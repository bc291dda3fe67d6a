/*
 * Holds two callback interfaces, one receiving a success response string and one an error string.
 */
package com.zenbefen.android.util;

/**
 * 网络请求回调
 */
public class HGLNet {

    public interface SuccessResponseListener {
        void successResponse(String response);
    }

    public interface ErrorResponseListener {
        void errorResponse(String error);
    }
}
