/*
 * Plays one raw sound resource at a time, releasing any previous player first.
 */
package com.devlomi.fireapp.utils;

import android.media.MediaPlayer;

public class SoundPlayer {
    private MediaPlayer player;

    public void play(int rawRes) {
        stop();
        // MediaPlayer.create returns null when the resource cannot be prepared, so start is
        // guarded.
        player = MediaPlayer.create(MyApp.getContext(), rawRes);
        if (player != null) player.start();
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
