/*
 * Value key that combines a file path with a requested width and height, so one file decoded at
 * two sizes gives two distinct keys.
 */
package com.zenbeza.bitmap;

/**
 * BitmapCache的键：文件路径加请求的宽高
 */
public class BitmapConfig {
	private final String filePath;
	private final int reqWidth;
	private final int reqHeight;

	public BitmapConfig(String filePath, int reqWidth, int reqHeight) {
		this.filePath = filePath;
		this.reqWidth = reqWidth;
		this.reqHeight = reqHeight;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof BitmapConfig)) {
			return false;
		}
		BitmapConfig other = (BitmapConfig) o;
		// A null path equals only another null path, so keys without a path still compare by size
		// alone.
		return reqWidth == other.reqWidth && reqHeight == other.reqHeight
				&& (filePath == null ? other.filePath == null : filePath.equals(other.filePath));
	}

	@Override
	public int hashCode() {
		// Hashes the same three fields that equals compares, with the usual 31 multiplier, so
		// equal keys always land in the same hash bucket.
		int result = filePath == null ? 0 : filePath.hashCode();
		result = 31 * result + reqWidth;
		return 31 * result + reqHeight;
	}
}
