/*
 * Copies every file under an assets folder to a directory on a background thread and reports
 * progress to the Unity object "UI Root". GetAllFilePaths starts an AsyncTask. Its background step
 * clears and refills the static pathlist by walking the assets recursively, then calls
 * CopyAllAssestFlies, which copies each listed path. pathlist and start are static state shared
 * between these steps, so the list must be filled before copying begins.
 */
package com.gl.fileloadsdk;

import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MainActivity {
	/**
	 * Holds asset-relative file paths such as "root/sub/a.txt", added by getallAssetsPaths and
	 * read by CopyAllAssestFlies.
	 */
	public static List<String> pathlist = new ArrayList<String>();

	/**
	 * 使用流的方式复制assest里面的所有文件
	 */
	public static boolean CopyAllAssestFlies(String pathto) {
		AssetManager assets = UnityPlayer.currentActivity.getAssets();
		Log.e("------------获取到的安卓里的长度", "" + pathlist.size());
		int allcount = pathlist.size();
		int nowIDcount = 0;
		boolean copied = true;

		for (int i = 0; i < pathlist.size(); i++) {
			String sF = pathto + "/" + pathlist.get(i);
			// Creates the parent folder of the target file: for pathto "/sdcard/x" and entry
			// "root/a.txt", sF is "/sdcard/x/root/a.txt" and "/sdcard/x/root" is created.
			File path = new File(sF.substring(0, sF.lastIndexOf("/")));
			if (!path.exists()) {
				path.mkdirs();
			}
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				is = assets.open(pathlist.get(i));
				// The count rises only after the asset opens, so a file that fails to open does
				// not advance the progress.
				nowIDcount++;
				fos = new FileOutputStream(new File(sF));
				byte[] buffer = new byte[1024];
				int byteCount = 0;
				while ((byteCount = is.read(buffer)) != -1) {// 循环从输入流读取
					// buffer字节
					fos.write(buffer, 0, byteCount);// 将读取的输入流写入到输出流
				}
				fos.flush();// 刷新缓冲区
				is.close();
				fos.close();
				float percent = (float) nowIDcount / allcount;
				
				// Progress is sent as a whole percentage: with 3 of 4 files copied, 0.75 becomes
				// "75".
				int custompercent = (int) (percent * 100);
				UnityPlayer.UnitySendMessage("UI Root", "GetNowCopyIDAndorid",
						custompercent + "");
			} catch (IOException e) {
				e.printStackTrace();
				// One failed file marks the whole result false, but the loop still goes on to the
				// remaining files.
				copied = false;
			} finally {
				// Closes the streams when an exception skipped the closes in the try body.
				try {
					if (is != null) is.close();
				} catch (IOException e) {}
				try {
					if (fos != null) fos.close();
				} catch (IOException e) {}
			}
		}

		return copied;
	}

	private static long start;

	/**
	 * 获取pathlist
	 * 
	 * @param fileName
	 *            文件根目录
	 * @param sdRootPath
	 *            文件拷贝到的目录
	 */
	public static void GetAllFilePaths(final String fileName,
			final String sdRootPath) {
		Log.e("------------", "安卓下");
		AsyncTask<Object ,Object  , Boolean> loadTask = new AsyncTask<Object, Object, Boolean>() {

				@Override
				protected Boolean doInBackground(Object... params) {
					Log.i("AsyncStart", "异步任务开始");
					start = System.currentTimeMillis();
					// 获取到所有的路径
					pathlist.clear();
					getallAssetsPaths(
							UnityPlayer.currentActivity.getAssets(), fileName,
							pathlist);
					long end = System.currentTimeMillis();
					// Integer division yields whole seconds, so a 1900 ms walk logs 1.
					long cost = (end - start) / 1000;
					Log.i("AsyncEnd", "遍历路径结束");
					Log.i("Time", "获取所有路径结束，用时:" + cost);
					// Tells Unity that the path walk is finished before copying starts.
					UnityPlayer.UnitySendMessage("UI Root",
							"AndroidStartCopy", "");

					return CopyAllAssestFlies(sdRootPath);
				}

				@Override
				protected void onPostExecute(Boolean result) {
					super.onPostExecute(result);
					Log.i("AsyncEnd", "异步任务结束");
					// AndroidCopyOver is sent only when every file copied without an IOException.
					if (result) {
						UnityPlayer.UnitySendMessage("UI Root",
								"AndroidCopyOver", "");
					}
					
					// start was set at the beginning of doInBackground, so this total covers both
					// the walk and the copy.
					long cost = (System.currentTimeMillis() - start)/1000;
					
					Log.i("Time", "总用时:" + cost);
				}

			};
			
		loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new Object()); 
		
	}

	/**
	 * 递归获取assets目录下所有文件的路径
	 */
	private static void getallAssetsPaths(AssetManager assets, String path,
			List<String> pathlist) {
		String[] list = null;
		try {
			list = assets.list(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// list stays null after an IOException, and an empty folder gives a zero-length list, so
		// in both cases nothing is added.
		if (list != null && list.length > 0) {
			// is folder
			for (String fileName : list) {
				// A child with no children of its own is recorded as a file; anything else is
				// walked recursively.
				if (isAssetFile(assets, path + "/" + fileName)) { // is file
					String pathTo = path + "/" + fileName;
					pathlist.add(pathTo);
				} else {
					// is folder
					String pathTo = path + "/" + fileName;
					getallAssetsPaths(assets, pathTo, pathlist);

				}
			}
		}
	}

	/**
	 * 没有子项的路径是文件（assets里不打包空目录）
	 */
	private static boolean isAssetFile(AssetManager assets, String path) {
		try {
			return assets.list(path).length == 0;
		} catch (IOException e) {
			// A path that cannot be listed is treated as a file, so it is added to the list rather
			// than walked.
			return true;
		}
	}
}
