package io.rong.message;

import io.rong.imlib.model.MessageContent;

/** Stand-in for RongCloud IM's VoiceMessage: a voice message body (only its type is used). */
public class VoiceMessage extends MessageContent {
}
