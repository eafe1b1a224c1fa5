package io.rong.message;

import io.rong.imlib.model.MessageContent;

/** Stand-in for RongCloud IM's TextMessage: a message body of plain text. */
public class TextMessage extends MessageContent {
    private final String content;

    public TextMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
