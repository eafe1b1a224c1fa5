package io.rong.imlib.model;

import java.io.Serializable;

/**
 * Stand-in for RongCloud IM's MessageContent (io.rong.imlib.model): the body of one message.
 * Serializable, as Conversation (which keeps the latest one) is.
 */
public abstract class MessageContent implements Serializable {
}
