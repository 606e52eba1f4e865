package cn.cmgame.billing.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.cmgame.sdk.crypto.NetworkUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * An image of the billing views read from the assets as "name.png", kept until
 * BillingResources.release().
 */
public class ImageResource {
	/**
	 * One cache for all callers, keyed by name and guarded by the class lock in loadImage and
	 * clear.
	 */
	private static final Map<String, ImageResource> loaded = new HashMap<String, ImageResource>();
	private final Bitmap bitmap;

	private ImageResource(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** null when there is no such image */
	public static synchronized ImageResource loadImage(String name) throws Exception {
		ImageResource image = loaded.get(name);
		if (image == null) {
			// A missing asset makes open throw rather than return null; null comes only when the
			// file is there but cannot be decoded.
			InputStream in = NetworkUtil.getAppContext().getAssets().open(name + ".png");
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				if (bitmap == null) {
					// Undecodable images are not cached, so each call tries again; finally still
					// closes the stream.
					return null;
				}
				image = new ImageResource(bitmap);
				loaded.put(name, image);
			} finally {
				in.close();
			}
		}
		return image;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	static synchronized void clear() {
		loaded.clear();
	}
}
