/*
 * A contact name with its phone numbers that can be written to and read from a Parcel.
 */
package com.devlomi.fireapp.model;

import android.os.*;

import java.util.*;

public class ExpandableContact implements Parcelable {
    private final String name;
    private final List<String> numbers;

    public ExpandableContact(String name, List<String> numbers) {
        this.name = name;
        this.numbers = numbers;
    }

    public static final Creator<ExpandableContact> CREATOR = new Creator<ExpandableContact>() {
        @Override
        public ExpandableContact createFromParcel(Parcel in) {
            // Reads in the same order writeToParcel writes, name then numbers; changing one order
            // without the other mixes up the fields.
            return new ExpandableContact(in.readString(), in.createStringArrayList());
        }

        @Override
        public ExpandableContact[] newArray(int size) {
            return new ExpandableContact[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeStringList(numbers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns a copy, so callers can change the list without changing the contact.
     */
    public List<String> getNumbers() {
        return new ArrayList<>(numbers);
    }
}
