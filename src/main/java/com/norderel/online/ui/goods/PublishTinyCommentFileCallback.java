/*
 * Adds each ready image file to the fragment's photo picker. Raw byte results are ignored, so only
 * file results ever reach the picker.
 */
package com.norderel.online.ui.goods;

import com.norderel.online.util.image.FileCallback;

import java.io.File;

class PublishTinyCommentFileCallback implements FileCallback {
	PublishTinyCommentFileCallback(final PublishTinyCommentFragment fragment){

		super();

		this.fragment=fragment;
	}

	final PublishTinyCommentFragment fragment;

	@Override
	public void onFileReady(final File file) {
		fragment.photoPicker.addPic(file);
	}

	@Override
	public void onBytesReady(final byte[] data) {}

}
