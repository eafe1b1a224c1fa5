/*
 * Receives the chosen avatar image as bytes and stores them on EditInfoFragment, then starts
 * uploadAvatar only when they are non-null. Null bytes still overwrite earlier stored avatarBytes,
 * and file results are ignored.
 */
package com.norderel.online.ui.me.editinfo;

import com.norderel.online.util.image.FileCallback;

import java.io.File;

class AvatarSelectCallback implements FileCallback
{
    final EditInfoFragment fragment;

    AvatarSelectCallback(EditInfoFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onBytesReady(byte[] bytes)
    {
        this.fragment.avatarBytes = bytes;
        if (this.fragment.avatarBytes != null)
        {
            fragment.uploadAvatar();
        }
    }

    @Override
    public void onFileReady(File file)
    {
    }
}
