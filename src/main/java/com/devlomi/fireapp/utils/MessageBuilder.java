/*
 * Creates a locally stored outgoing message for one user. build first makes sure the recipient
 * exists in the local database, then takes a fresh push key from the messages node as the message
 * id. It stamps the current time, saves the record locally and returns it. Only the text can be
 * set through the builder.
 */
package com.devlomi.fireapp.utils;

import com.devlomi.fireapp.model.realms.*;

public class MessageBuilder {
    public static final int TYPE_TEXT = 1;

    public static class Builder {
        private final User user;
        private final int type;
        private String text;

        public Builder(User user, int type) {
            this.user = user;
            this.type = type;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public GroupMember build() {
            DatabaseHelper helper = DatabaseHelper.getInstance();
            if (helper.getUser(user.getUid()) == null) helper.saveUser(user);
            GroupMember message = new GroupMember(FirebaseRefs.messagesRef.push().getKey(), user.getUid(), GroupHelper.getMyUid(), type, text,
                    System.currentTimeMillis());
            helper.saveMessage(message);
            return message;
        }
    }
}
