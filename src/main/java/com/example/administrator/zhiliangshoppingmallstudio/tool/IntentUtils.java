/*
 * Starts a phone call to a given number, either directly or through a confirmation dialog whose
 * call button runs call. call casts its Context to Activity for the permission request, so it
 * needs an Activity. Without CALL_PHONE it only asks for the permission, and the caller must
 * handle the result for request code 3 and call again.
 */
package com.example.administrator.zhiliangshoppingmallstudio.tool;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.example.administrator.zhiliangshoppingmallstudio.view.MyAlertDialog;

/**
 * 跳转相关工具类
 */
public class IntentUtils {

	/**
	 * 跳转到电话拨打界面；没有拨打电话权限时先申请（请求码3），不拨打
	 */
	public static void call(Context context,String phoneNum) {
		if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 3);
			return;
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_CALL);
		// The number is appended to tel: as given, with no encoding.
		intent.setData(Uri.parse("tel:" + phoneNum));//phoneNum为拨打的号码
		context.startActivity(intent);//开启此Activity
	}
	
	/**
	 * 拨打对话框
	 */
	public static MyAlertDialog callDialog(final Context context,String title,final String phoneNum) {
		MyAlertDialog callDialog = new MyAlertDialog(context).builder( false )
		.setTitle(title).setMsg(phoneNum).setView(null);
		callDialog.setPositiveButton("呼叫", new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				call(context, phoneNum);
			}
		});
		callDialog.setNegativeButton("取消", new View.OnClickListener() {

			// The cancel listener adds no action of its own.
			@Override
			public void onClick(View v) {
				
			}
		});
		return callDialog;
	}
	
}
