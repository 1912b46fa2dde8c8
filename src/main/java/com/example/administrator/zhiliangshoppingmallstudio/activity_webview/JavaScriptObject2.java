/*
 * Exposes one script-callable share() that forwards to newsShare(); the host must be a
 * JavaScriptWebViewActivity or the cast throws.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_webview;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * js回调 java
 */
public class JavaScriptObject2 {

	Activity mContxt;
	public JavaScriptObject2(Activity contxt){
		this.mContxt = contxt;
	}
	
	/**
	 * 调用js分享回调
	 */
	@JavascriptInterface
	public void share(){
		((JavaScriptWebViewActivity)mContxt).newsShare();
	}
}
