/*
 * Shows an industry news article in a Tencent X5 WebView under a title bar whose back, close and
 * share buttons are all wired in initView. The starting Intent drives everything: the header
 * title, whether sharing is offered, the page address and the share text. It is kept in a field so
 * the share click can still read it later. Navigation stays inside the view: back walks WebView
 * history before finishing, links reload in place, tel: links open a call dialog, and certificate
 * errors cancel loading.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.activity_account.IntegralResultActivity;
import com.example.administrator.zhiliangshoppingmallstudio.tool.IntentUtils;
import com.example.administrator.zhiliangshoppingmallstudio.view.MyAlertDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.SharePopupWindow;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;

/**
 * 行业咨询详情webview
 */
@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface", "InlinedApi", "NewApi" })
public class IndustryInformationItemWebActivity extends ImmerseWhiteActivity
		{
	private WebView webView;
	private TextView title_textview;
	private ImageView shareImage;

	// Kept from initView so the share listener can read extras at click time, not only at startup.
	private Intent intent;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.industry_information_item_activity);
		initView();
	}

	/**
	 * 初始化图层
	 */
	private void initView() {
		webView = (WebView) findViewById(R.id.webview);
		title_textview = (TextView) findViewById(R.id.title_textview);
		shareImage = (ImageView) findViewById(R.id.right_imageview);
		shareImage.setImageResource(R.drawable.news_share);
		shareImage.setVisibility(View.VISIBLE);
		ImageView image = (ImageView) findViewById(R.id.left_imageview);
		ImageView close_imageview = (ImageView) findViewById(R.id.close_imageview);
		intent = this.getIntent();
		title_textview.setText(intent.getStringExtra("title"));

		// Only the exact string "false" hides the share icon; a missing extra or any other value
		// leaves it visible.
		if(intent.hasExtra("share_flag") && "false".equals(intent.getStringExtra("share_flag"))){
			shareImage.setVisibility(View.GONE);
		}

		image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The title-bar arrow mirrors the hardware back key: it steps back in page history
				// first and leaves the activity only when no history remains.
				if(webView.canGoBack())
					webView.goBack();
				else
					finish();
			}
		});

		shareImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// 分享窗口
				String newstitle = intent.getStringExtra("标题");
				String newsintro = intent.getStringExtra("简介");
				String newsId = intent.getStringExtra("新闻链接后缀");
				String imaPath = intent.getStringExtra("图片");

				// Share text comes from its own Chinese-keyed extras, separate from the "title"
				// shown in the header; any extra that is absent arrives here as null.
				SharePopupWindow share = new SharePopupWindow(
						IndustryInformationItemWebActivity.this, newstitle, newsId,
						newsintro, imaPath, "news");
				share.setClass_flag("IndustryInformationItemWebActivity");
				share.showShareWindow();
				share.showAtLocation(webView,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});

		close_imageview.setVisibility(View.VISIBLE);
		close_imageview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		webView.setHorizontalScrollBarEnabled(false);// 水平不显示
		webView.setVerticalScrollBarEnabled(false); // 垂直不显示
		WebSettings setting = webView.getSettings();

		setting.setJavaScriptEnabled(true);// 支持js

		setting.setDisplayZoomControls(false);
		setting.setDomStorageEnabled(true); // 显示本地存储
		setting.setUserAgentString("ZhiLiangShop_Android");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// 允许https页面加载http内容
			setting.setMixedContentMode(0);
		}

		setting.setCacheMode(2); // 不使用缓存
		webView.setWebViewClient(new WebViewClient() {
			// Always returns true, so the WebView never follows a link by itself. A tel: link
			// carrying a number becomes a confirm dialog, and every other URL, including a bare
			// "tel:", is reloaded in this same view.
			public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
				if (url.startsWith("tel:") && url.length() > 4) {
					// For "tel:4001234" both the dialog message and the dialled number are
					// substring(4), i.e. "4001234".
					final MyAlertDialog myalert = new MyAlertDialog(IndustryInformationItemWebActivity.this).builder(false)
							.setTitle("拨号")
							.setMsg(url.substring(4))
							.setView(null)
							.setNegativeButton("取消", new OnClickListener() {
								@Override
								public void onClick(View v) {

								}
							});
					myalert.setPositiveButton("呼叫", new OnClickListener() {
						@Override
						public void onClick(View v) {

							IntentUtils.call(IndustryInformationItemWebActivity.this, url.substring(4));

						}
					});
					myalert.show();
				} else {
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onReceivedSslError(WebView webView,
					SslErrorHandler sslErrorHandler, SslError sslError) {
				sslErrorHandler.cancel();// 证书有误时不加载网页
			}
		});

		// An explicit "url" extra wins; otherwise the address is built from the news-id suffix
		// extra, and a missing suffix is concatenated as the text "null".
		if(intent.hasExtra("url")){
			webView.loadUrl(intent.getStringExtra("url"));
		}else{
			webView.loadUrl("https://www.shop.example/zl/ForWeiXinZlBNewsController/todetail.do?opid="+intent.getStringExtra("新闻链接后缀"));
		}

	}


	/**
	 * 点击返回上一页面而不是退出浏览器
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first consumes WebView history and returns true; with no history left it
			// finishes and still hands the key on to super.
			if (webView.canGoBack()){

				webView.goBack();

				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	

	/**
	 * 第三方分享平台页面销毁后回调
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results to the Umeng share SDK so a third-party share screen that returns here
		// can complete its callback.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	// Opens the points result screen with "newsId" and "newsType" from the starting Intent, keys
	// distinct from those used for loading and sharing.
	public void refresh() {
		startActivity(new Intent(this,IntegralResultActivity.class).putExtra("newsId",getIntent().getStringExtra("newsId"))
		.putExtra("newsType", getIntent().getStringExtra("newsType")));
	}






}
