// Stand-in for the calling SDK's client: it starts for one user and places voice or video calls
// to other users' uids, keeping each placed call. No audio or video is carried.
package com.sinch.android.rtc;

import java.util.ArrayList;
import java.util.List;

public class CallClient {
    private static CallClient instance;
    private final List<String> placedCalls = new ArrayList<>();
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

    /** Returns whether the call was placed: only a started client places calls. */
    public boolean callUser(String uid, boolean isVideo) {
        if (!started) return false;
        placedCalls.add((isVideo ? "video:" : "voice:") + uid);
        return true;
    }

    public List<String> getPlacedCalls() {
        return placedCalls;
    }
}
