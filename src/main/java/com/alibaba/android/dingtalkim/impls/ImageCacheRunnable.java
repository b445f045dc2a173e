/*
 * Runs on a worker task: it writes the image into the cache under the parent's key, then reports
 * success with that key.
 */
package com.alibaba.android.dingtalkim.impls;

import com.alibaba.wukong.CallbackUtils;

public class ImageCacheRunnable implements Runnable {
	public final ImageKeyCallback parent;
	public final String image;

	@Override
	public void run() {
		parent.magician.fillImage2Cache(parent.imageKey, image);
		// Success is reported only after the cache write, so the caller can read the key from the
		// cache right away.
		CallbackUtils.onSuccess(parent.callback, parent.imageKey);
	}

	public ImageCacheRunnable(ImageKeyCallback parent, String image) {
		this.parent = parent;
		this.image = image;
	}
}
