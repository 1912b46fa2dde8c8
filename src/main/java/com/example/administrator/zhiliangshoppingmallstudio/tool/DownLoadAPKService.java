/*
 * Downloads an APK in the background from a URL given in the start intent and writes it to the
 * file that FileDownLoad picks. It reports percentage progress in broadcasts with action progress,
 * then passes the file to a statically registered InstallAPK callback. setInstallAPK has to be
 * called before a download finishes, because download calls installAPK.install directly. Each
 * start runs download on a new thread, and that thread always ends by broadcasting progress -1 and
 * stopping the service.
 */
package com.example.administrator.zhiliangshoppingmallstudio.tool;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.example.administrator.zhiliangshoppingmallstudio.data.new_version.NewVersion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 下载apk文件
 */
public class DownLoadAPKService extends Service {
	private String apkURL;//apk的下载地址

	private NewVersion release;//新版本信息对象

	//保存最新版本号的文件名
	public static final String FILENAME = "versionCode_zl_shopp.txt";

	/** 安装apk接口  */
	private static InstallAPK installAPK;
	public static void setInstallAPK(InstallAPK installAPK) {
		DownLoadAPKService.installAPK = installAPK;
	}

    @Override
	public IBinder onBind(Intent intent) {
		return null;
	}

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent starts no download.
		if(intent!=null){
			// The extras apkAddress (a string) and apkCode (a serialized NewVersion) are stored in
			// fields that download reads, so a second start during a download replaces them.
			this.apkURL = intent.getStringExtra("apkAddress").trim();// apk的地址
			release = (NewVersion)intent.getSerializableExtra("apkCode");

			new Thread(){//开启线程
				@Override
				public void run() {
					Log.e("开启线程,下载安装包",""+5);
					download();//下载安装包
				}
			}.start();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	public void download() {
		long progress = 0;// 进度条进度
		Intent it = new Intent();
		it.setAction("progress");// 设置intent的action
		HttpURLConnection con = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			URL url = new URL(apkURL);
			con = (HttpURLConnection) url.openConnection();
			long fileLength = con.getContentLength();// 获取文件总大小(未知时为-1)

			// 判断apk地址是否有实际内容
			if (fileLength != 0) {
				// Only a declared length of zero skips the download; an unknown length of -1 still
				// downloads, with progress reported as 0 throughout.
				int size;
				byte[] buf = new byte[1024];// 缓冲区
				in = con.getInputStream();
				// getInstance stores this service and release in FileDownLoad's static fields, and
				// getFile reads them to write the version file, so it must run before getFile.
				FileDownLoad.getInstance(this, release);

				File file = FileDownLoad.getFile(apkURL);
				out = new FileOutputStream(file);
				while ((size = in.read(buf)) != -1) {// 读取数据
					out.write(buf, 0, size);// 写入文件
					progress += size;
					// Example: with fileLength 2048, after the first 1024-byte read the broadcast
					// carries 1024*100/2048 = 50. The multiply is done in long, so progress*100
					// does not overflow int.
					int i = fileLength > 0 ? (int) (progress * 100 / fileLength) : 0;// 计算已经进行的进度
					it.putExtra("progress", i);//获取进度
					sendBroadcast(it);//发送进度广播
				}
				out.close();// 写入完成后关闭文件
				FileDownLoad.getInstance(this, release);
				// getFile runs again and rebuilds the same path, so install receives the file just
				// written.
				installAPK.install(FileDownLoad.getFile(apkURL));
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			Log.e("异常信息", String.valueOf(e.getMessage()));
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (con != null) {
				con.disconnect();
			}
			// 无论安装、内容为空还是出错，都发送进度为-1的广播表示下载结束，并关闭自身服务
			it.putExtra("progress", -1);
			sendBroadcast(it);
			stopSelf();
		}
	}

	/**
	 * Holds the last path that getNewFile built.
	 */
	public static File file;
	/**
	 * 获得目录；
	 * @param realURL 根据文件真实路径
	 */
	public File getNewFile(String realURL){
		// Builds the same path as FileDownLoad.getFile, the last URL segment under zl_shopp on
		// external storage, and writes the new version code to the private file FILENAME. It
		// returns null when external storage is not mounted.
		String apkName = realURL.substring(realURL.lastIndexOf("/") + 1);

		// 判断手机是否插有内存卡
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			file = new File(
					Environment.getExternalStorageDirectory()+File.separator+"zl_shopp"+File.separator
					+ apkName);
			Log.e("创建内存卡目录的方法",File.separator+"zl_shopp"+File.separator
					+ apkName);

			// 判断文件路径中文件是否存在,不存在则新建文件及目录
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();// 创建文件夹
			}
			if (!file.exists()) {
				try {
					file.createNewFile();// 创建文件
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			//跟随apk的路径储存当前版本号
			try {
				FileOutputStream fos=openFileOutput(FILENAME, MODE_PRIVATE);
				fos.write(release.getEntity().getNewapkcode().getBytes());//将软件更新服务端的版本信息写入文件,与本地文件中的版本信息比较
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return file;

		}
		return null;

	}

	//安装apk的回调接口
	public interface InstallAPK {
		void install(File file);
	}
	
}
