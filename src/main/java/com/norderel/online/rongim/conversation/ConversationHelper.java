/*
 * Declares an empty package-private class with no members.
 */
package com.norderel.online.rongim.conversation;

class ConversationHelper {
}
