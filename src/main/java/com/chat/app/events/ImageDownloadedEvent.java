package com.chat.app.events;

public class ImageDownloadedEvent {
    private final String path;

    public ImageDownloadedEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
