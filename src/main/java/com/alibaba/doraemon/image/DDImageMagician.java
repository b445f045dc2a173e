package com.alibaba.doraemon.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.dingtalk.magicmedia.image.data.ImageProperty;
import com.alibaba.dingtalk.magicmedia.image.request.RequestEventListener;

import unnamed.ImageLoadProfile;
import unnamed.ImageSizeStrategy;

/**
 * Every method returns a DDImageMagician, so calls can be chained. Most operations come as pairs
 * of overloads: one takes an int resource id and the other a String key, and each of those has a
 * variant that also takes an ImageLoadProfile.
 */
public interface DDImageMagician extends ImageMagician {
    public static final String IMAGE_MAGIC_ARTIFACT = "MAGIC_IMAGE";

	/**
     * 随着图片加载的进度不断回调
     * @param listener 事件监听对象
	 * @return 图片魔法师
     */
    public DDImageMagician registerEventListener(RequestEventListener listener);

	/**
	 * 取消对图片加载的事件监听
	 * @param listener 事件监听对象
	 * @return 图片魔法师
	 */
    public DDImageMagician unregisterEventListener(RequestEventListener listener);


	/**
	 * 设置图片至控件的大小限制策略
	 * @param strategy 限制策略
	 * @return 图片魔法师
	 */
    public DDImageMagician setImageSizeStrategy(ImageSizeStrategy strategy);

    /**
     * 设置Drawable图片
     * @param imageview imageview
     * @param res 资源
     * @return 图片魔法师
     */
    public DDImageMagician setImageDrawable(ImageView imageview, int res);
	/**
	 * 设置Drawable图片
	 * @param imageview  Drawable图片控件
	 * @param key key
	 * @return  图片魔法师
	 */
	public DDImageMagician setImageDrawable(ImageView imageview, String key);

    /**
     * 设置Drawable图片
     * @param imageview imageview
     * @param res 资源
     * @param profile 加载配置
     * @return 图片魔法师
     */
    public DDImageMagician setImageDrawable(ImageView imageview, int res, ImageLoadProfile profile);
	/**
	 * 设置Drawable图片
	 * @param imageview  Drawable图片控件
	 * @param key key
	 * @param profile profile
	 * @return  图片魔法师
	 */
	public DDImageMagician setImageDrawable(ImageView imageview, String key, ImageLoadProfile profile);

    /**
     * 设置view的背景图
     * @param view view
     * @param res 资源
     * @return 图片魔法师
     */
    public DDImageMagician setImageBackground(View view, int res);
	/**
	 * 设置背景图
	 * @param view view
	 * @param key key
	 * @return 图片魔法师
	 */
	public DDImageMagician setImageBackground(View view, String key);
    /**
     * 设置view的背景图
     * @param view view
     * @param res 资源
     * @param profile 加载配置
     * @return 图片魔法师
     */
    public DDImageMagician setImageBackground(View view, int res, ImageLoadProfile profile);
	/**
	 * 设置背景图
	 * @param view view
	 * @param key key
	 * @param profile profile
	 * @return 图片魔法师
	 */
	public DDImageMagician setImageBackground(View view, String key, ImageLoadProfile profile);
	/**
	 *
	 * @param key key
	 * @param bitmap bitmap
	 * @param type type
	 * @return  图片魔法师
	 */
	public DDImageMagician fillImage2Cache(String key, Bitmap bitmap, ImageProperty.CacheType type);
	/**
	 * MmapImage
	 * @param key key
	 * @param value value
	 * @param type type
	 * @return 图片魔法师
	 */
	public DDImageMagician fillImage2Cache(String key, byte[] value, ImageProperty.CacheType type);
	/**
	 * path
	 * @param key key
	 * @param path path
	 * @param type type
	 * @return 图片魔法师
	 */
	public DDImageMagician fillImage2Cache(String key, String path, ImageProperty.CacheType type);
	/**
	 *
	 * @param key key
	 * @param bitmap bitmap
	 * @param mmapValue mmapValue
	 * @param mimetype mimetype
	 * @param type type
	 *
	 * @return 图片魔法师
	 */
	public DDImageMagician fillImage2Cache(String key, Bitmap bitmap, byte[] mmapValue,
			String mimetype, ImageProperty.CacheType type);
	/**
	 *
	 * @param keys keys
	 * @param bitmap bitmap
	 * @param mmapValue mmapValue
	 * @param mimetype mimetype
	 * @param type type
	 *
	 * @return 图片魔法师
	 */
	public DDImageMagician fillImage2Cache(String[] keys, Bitmap bitmap, byte[] mmapValue,
			String mimetype, ImageProperty.CacheType type);
	/**
	 * cloneImage2Cache
	 * @param src src
	 * @param key key
	 *
	 * @return 图片魔法师
	 */
	public DDImageMagician cloneImage2Cache(String src, String key);
	/**
	 * downloadImage
	 * @param key key
	 * @return 图片魔法师
	 */
	public DDImageMagician downloadImage(String key, RequestEventListener listener);
	/**
	 * downloadImage
	 * @param key key
	 * @param profile profile
	 * @return 图片魔法师
	 */
	public DDImageMagician downloadImage(String key, ImageLoadProfile profile);

	/**
	 *
	 * @param key key
	 * @param profile  profile
	 * @param listener  listener
	 * @return 图片魔法师
	 */
	public DDImageMagician downloadImage(String key, ImageLoadProfile profile, RequestEventListener listener);
	/**
	 * cancelDownloadImage
	 * @param key key
	 * @return 图片魔法师
	 */
	public DDImageMagician cancelDownloadImage(String key);

}
