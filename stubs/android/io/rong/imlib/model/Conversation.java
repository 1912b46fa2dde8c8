/*
 * Stand-in for Rong Cloud IM (io.rong.imkit / io.rong.imlib), which is not served here and whose
 * chat servers cannot be reached. The kinds of conversation.
 */
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE("private"),
        GROUP("group"),
        CHATROOM("chatroom");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
