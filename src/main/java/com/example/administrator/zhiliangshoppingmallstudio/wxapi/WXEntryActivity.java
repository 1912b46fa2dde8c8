/*
 * An empty subclass that inherits all of its behaviour from Umeng's WeChat callback activity.
 */
package com.example.administrator.zhiliangshoppingmallstudio.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
