/*
 * Maps a download URL to a file on external storage and keeps the context and version info needed
 * for that in static fields. getInstance creates the single instance once but overwrites the
 * static context and release on every call, so callers run it just before getFile, which reads
 * both. getFile takes the name from the text after the last slash and creates the zl_shopp
 * directory and an empty file when needed. It records the server's new version code in the
 * app-private file named by DownLoadAPKService.FILENAME and returns the file, or null when storage
 * is not mounted.
 */
package com.example.administrator.zhiliangshoppingmallstudio.tool;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.example.administrator.zhiliangshoppingmallstudio.data.new_version.NewVersion;

import java.io.File;
import java.io.FileOutputStream;

//文件下载类
//由于做下载,前提是需要判断是否有sdcard或者是否能连接上sdcard,

public class FileDownLoad {
	
	private static FileDownLoad fLoad = null;
	private static Context context = null;
	private static NewVersion release = null;

	public FileDownLoad(Context context,NewVersion release){
		FileDownLoad.context = context;
		FileDownLoad.release = release;
	}

	
	//得到实例
	public static FileDownLoad getInstance(Context context,NewVersion release){
		if(fLoad == null){
			fLoad = new FileDownLoad(context,release);		
		}
		FileDownLoad.context = context;
		FileDownLoad.release = release;
		return fLoad;
	}
	
	private static File file;//下载的apk文件
	/**
	 * 获得目录；
	 * @param realURL 根据文件真实路径
	 */
	public static File getFile(String realURL){
		
		// For a URL ending in /app/shop.apk the name is shop.apk; a URL without a slash keeps the
		// whole string, because lastIndexOf gives -1.
		String apkName = realURL.substring(realURL.lastIndexOf("/") + 1);
		// 判断手机是否插有内存卡
		if (!Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
            Log.e("apk下载类","没有sd卡或sd卡出问题");
			return null;
		} else {
            file = new File(
					Environment.getExternalStorageDirectory() + File.separator+"zl_shopp"+File.separator
					+apkName);
			Log.e("创建内存卡目录",Environment.getExternalStorageDirectory()+File.separator+"zl_shopp"+File.separator
					+ apkName);


			// 判断文件路径中文件是否存在,不存在则新建文件及目录
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();// 创建文件夹
			}
			if (!file.exists()) {
				try {
					file.createNewFile();// 创建文件
				} catch (Exception e) {
                    Log.e("文件出问题:",e.getMessage());
					e.printStackTrace();
				}
			}
            try {
				// MODE_PRIVATE replaces any earlier content, so the file holds only the latest
				// version code.
				FileOutputStream fos=context.openFileOutput(DownLoadAPKService.FILENAME,Context.MODE_PRIVATE);
				fos.write(release.getEntity().getNewapkcode().getBytes());//将软件更新服务端的版本信息写入文件,与本地文件中的版本信息比较
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return file;
		}

	}

}
