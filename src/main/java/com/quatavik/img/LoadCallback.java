package com.quatavik.img;

/**
 *  画像のロードに関するコールバッククラス。
 */
public interface LoadCallback {
	/**
	 * ロード開始時に呼ばれます。
	 */
	void onStart(String url);
	/**
	 * ロード完了時に呼ばれます。
	 */
	void onComplete(String url);
}
