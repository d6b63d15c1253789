// Stand-in for the calling SDK's client: places calls once started, without audio or video.
package com.sinch.android.rtc;

public class CallClient {
    private static CallClient instance;
    private final String userId;
    private boolean started;

    private CallClient(String userId) {
        this.userId = userId;
    }

    public static synchronized CallClient getInstance(String userId) {
        if (instance == null || !instance.userId.equals(userId)) instance = new CallClient(userId);
        return instance;
    }

    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Ignores uid and isVideo and places no call, unlike the real SDK.
     */
    public boolean callUser(String uid, boolean isVideo) {
        return started;
    }
}
