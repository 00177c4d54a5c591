package com.quatavik.img;

import java.io.File;

/**
 * ユーザーの画像リクエストを抽象化したクラス
 */ 
public final class Request {

	/**
	 * Status is read and written under the instance lock. The other fields are final.
	 */
	Status mStatus = Status.WAIT;
	// リクエストURL
	final String mUrl;
	// キャッシュパス
	final File mCacheDir;
	final Runnable mRunnable;
	
	/**
	 * リクエストのステータスを変更します
	 * 
	 * @param status
	 */
	public synchronized void setStatus(Status status) {
		mStatus = status;
	}
	/**
	 * リクエストのステータスを取得します
	 * @return ステータス
	 */
	public synchronized Status getStatus() {
		return mStatus;
	}
	/**
	 * リクエストURLを取得します
	 * @return リクエストURL
	 */
	public String getUrl() {
		return mUrl;
	}
	/**
	 * キャッシュパスを取得します
	 * @return キャッシュパス
	 */
	public File getCacheDir() {
		return mCacheDir;
	}
	/**
	 * Runnableを取得します
	 * @return Runnable
	 */
	public Runnable getRunnable() {
		// Never returns null. If null was passed in, each call builds a new no-op.
		return mRunnable != null ? mRunnable : getDefaultRunnable();
	}
	/**
	 * デフォルトのRunnableを取得します
	 * @return デフォルトRunnable
	 */
	public Runnable getDefaultRunnable() {
		// Each call returns a new instance.
		return new Runnable() {
			@Override
			public void run() { }
		};
	}
	/**
	 * リクエストのステータスを表す列挙型
	 */
	public enum Status {
		// 待機
		WAIT,
		// ロード中
		LOADING,
		// ロード完了
		LOADED
	}
	
	/**
	 * コンストラクタ
	 * 
	 * @param url リクエストURL
	 * @param dir キャッシュディレクトリ
	 */
	public Request(String url, File dir) {
		mUrl = url;
		mCacheDir = dir;
		// Storing a no-op here makes getRunnable return the same object on every call.
		mRunnable = getDefaultRunnable();
	}
	/**
	 * コンストラクタ
	 * 
	 * @param url リクエストURL
	 * @param dir キャッシュディレクトリ
	 * @param runnable 実行オブジェクト
	 */
	public Request(String url, File dir, Runnable runnable) {
		mUrl = url;
		mCacheDir = dir;
		mRunnable = runnable;
	}
}
