package com.norderel.online.util;

import android.content.Context;

import com.norderel.online.base.BaseFragment;
import com.norderel.online.model.Comment;

import java.util.List;

/**
 * Comment rows of a diary: shown name, relative time, avatar (tap opens the profile) and the
 * decoded text, a reply starting with the replied-to name in blue, as CommentAdapter2 binds them.
 * A diary comment has no pictures, so the picture area stays hidden.
 */
final class CommentAdapter extends CommentAdapter2 {

    CommentAdapter(Context context, List<Comment> comments, int layoutId, Context context2, BaseFragment fragment) {
        super(context, comments, layoutId, context2, fragment);
    }
}
