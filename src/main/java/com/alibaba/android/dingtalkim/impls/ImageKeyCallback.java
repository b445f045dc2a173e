/*
 * Makes sure an image is in the ImageMagician cache under imageKey and returns that key to the
 * callback. An empty key fails with "408". A key that is already cached succeeds at once.
 * Otherwise, a task named "getEncryptImageThumb" runs ImageCacheRunnable to store the received
 * image first.
 */
package com.alibaba.android.dingtalkim.impls;

import android.text.TextUtils;

import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

import unnamed.DensityUtils;

public class ImageKeyCallback implements Callback<String> {
	public final IMInterfaceImpl impl;
	public final String imageKey;
	public final Callback callback;
	public final ImageMagician magician;

	@Override
	public void onSuccess(String image) {
		if (TextUtils.isEmpty(imageKey)) {
			CallbackUtils.onException(callback, "408", "found no image key");
			return;
		}
		// A cached key is returned without writing anything, so the image passed in is ignored in
		// that case.
		if (magician.hasImageCache(imageKey)) {
			CallbackUtils.onSuccess(callback, imageKey);
			return;
		}
		DensityUtils.createTask("getEncryptImageThumb").start(new ImageCacheRunnable(this, image));
	}

	@Override
	public void onException(String code, String reason) {
		CallbackUtils.onException(callback, code, reason);
	}

	@Override
	public void onProgress(String key, int progress) {

	}

	public ImageKeyCallback(IMInterfaceImpl impl, String imageKey, Callback callback, ImageMagician magician) {
		this.impl = impl;
		this.imageKey = imageKey;
		this.callback = callback;
		this.magician = magician;
	}

}
