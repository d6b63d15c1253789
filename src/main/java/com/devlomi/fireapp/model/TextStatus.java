/*
 * Text and background colour of a text status, parcelable so it can be put in Intents and Bundles;
 * StatusFragment uploads it.
 */
package com.devlomi.fireapp.model;

import android.os.*;

public class TextStatus implements Parcelable {
    private final String text;
    private final String backgroundColor;

    public TextStatus(String text, String backgroundColor) {
        this.text = text;
        this.backgroundColor = backgroundColor;
    }

    public static final Creator<TextStatus> CREATOR = new Creator<TextStatus>() {
        @Override
        public TextStatus createFromParcel(Parcel in) {
            // The first string read is the text and the second the background colour, matching
            // writeToParcel; both sides must keep this order.
            return new TextStatus(in.readString(), in.readString());
        }

        @Override
        public TextStatus[] newArray(int size) {
            return new TextStatus[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(backgroundColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getText() {
        return text;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }
}
