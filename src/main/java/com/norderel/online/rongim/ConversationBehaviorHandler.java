/*
 * Customises clicks on the RongIM conversation screen: tapping a portrait opens that user's
 * profile in SubActivity, tapping an image message opens it full-screen, and long presses and link
 * clicks are left to the SDK. Each method returns true when it has handled the event itself and
 * false to leave it to the default behaviour.
 */
package com.norderel.online.rongim;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norderel.online.rongim.config.ServiceKeys;
import com.norderel.online.ui.main.SubActivity;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.view.photoview.show.PhotoViewActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

final class ConversationBehaviorHandler implements RongIM.ConversationBehaviorListener {

        @Override
        public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo info) {
            // Taps on the primary id's own portrait are consumed without opening anything.
            if (info.getUserId().equals(ServiceKeys.getPrimaryId())) {
                return true;
            }
            Bundle bundle = new Bundle();
            // SubActivity receives fragment id 6 together with the friend record stored in
            // preferences for the tapped user.
            bundle.putInt("FragmentID", 6);
            bundle.putSerializable("friend_info", PrefsUtil.loadFriend(info.getUserId()));
            // is_chatting is true for every conversation type except GROUP.
            bundle.putBoolean("is_chatting", conversationType != Conversation.ConversationType.GROUP);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(context, SubActivity.class);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo info) {
            return false;
        }

        @Override
        public boolean onMessageClick(Context context, View view, Message message) {
            MessageContent content = message.getContent();
            // Only image messages with a remote URI are handled, shown as a one-image gallery
            // starting at index 0; anything else returns false for default handling.
            if (content instanceof ImageMessage) {
                ImageMessage img = (ImageMessage) content;
                if (img.getRemoteUri() != null) {
                    PhotoViewActivity.start(context, new String[]{img.getRemoteUri().toString()}, 0);
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean onMessageLongClick(Context context, View view, Message message) {
            return false;
        }

        @Override
        public boolean onMessageLinkClick(Context context, String s) {
            return false;
        }
}
