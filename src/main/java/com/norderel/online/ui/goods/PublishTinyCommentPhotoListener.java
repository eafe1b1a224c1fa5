/*
 * Handles the two photo source choices. Taking a photo starts the fragment's image uploader on a
 * fresh file name, and picking a photo opens the selector on a fixed folder and file name.
 */
package com.norderel.online.ui.goods;

import com.norderel.online.view.dialog.ActionSheetDialog.ActionCallback;

class PublishTinyCommentPhotoListener implements ActionCallback{
	PublishTinyCommentPhotoListener(final PublishTinyCommentFragment fragment){
		super();

		this.fragment=fragment;
	}

	final PublishTinyCommentFragment fragment;

	@Override
	public void onTakePhoto() {
		fragment.imageUploader.start(fragment.newPhotoFileName());
	}

	@Override
	public void onPickPhoto() {
		fragment.openPicSelector("comment_folder/", "comment_img_photo.jpg");
	}
}
