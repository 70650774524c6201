/*
 * Manages the app's files under the data directory. Each user gets a folder named by the user id,
 * holding img, message, crowdheadimg and moodimg paths, and a shared img folder holds default man,
 * woman and crowd head images copied from raw resources. Path methods build strings from
 * Environment.getDataDirectory() plus the package folder. The BitmapDrawable getters return null
 * when the file is missing, and the create methods write an InputStream to the matching path.
 * Single-argument path methods read the usrid field, so they need an instance built with a user
 * id; otherwise the text "null" becomes a path segment.
 */
package com.lordatia.iconvnet.controller.file;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.global.BaseApplication;
import com.zenbeza.tracer.Tracer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class UsrFileManager {
	/**
	 * Set only by the constructors that take a user id and null otherwise; the single-argument
	 * path and image methods build their paths from it.
	 */
	String usrid;

	/**
	 * Copies the default images first, then creates this user's folders.
	 */
	public UsrFileManager(Context context, String usrid) {
		super();
		createDefaultDir(context);
		creatUsrDir(usrid);
		this.usrid = usrid;
	}

	public UsrFileManager(Context context) {
		super();
		createDefaultDir(context);
	}

	public UsrFileManager(String usrid) {
		super();
		creatUsrDir(usrid);
		this.usrid = usrid;
	}

	public UsrFileManager() {
		super();
	}
	
	/**
	 * Returns null instead of creating the folder when it is missing, unlike getUsrMessageDir.
	 */
	public String getUsrImgDir(String usrid){
		String path=null;
		path=Environment.getDataDirectory().getPath()+"/data/com.lordatia.iconvnet"
				+ "/"+ usrid+ "/img";
		File dir=new File(path);
		if(!dir.exists())
			return null;
		return path;
	}


	/**
	 * Takes the package folder from the running application rather than a fixed name, and uses
	 * mkdirs, so the whole chain is created even when creatUsrDir never ran.
	 */
	public String getUsrMessageDir(Long usrId) {
		String path="";
		path=Environment.getDataDirectory().getPath()+"/data/"+ BaseApplication.getContext().getPackageName()+ "/"+ usrId+ "/message";

		File dir=new File(path);
		if(!dir.exists()){
			dir.mkdirs();
			path=dir.getAbsolutePath();
		}

		return path;
	}

	/**
	 * Only builds the string and does not check that the file exists; usrid 7 and friend 9 give
	 * <data>/data/com.lordatia.iconvnet/7/img/9.png.
	 */
	public String getUsrFriendImgName(String usrid, String friendusrid) {
		String path = null;
		path = Environment.getDataDirectory().getPath() + "/data/"
				+ "com.lordatia.iconvnet" + "/" + usrid + "/img/" + friendusrid
				+ ".png";
		return path;
	}

	public String getUsrFriendImgName(String friendusrid) {
		String path = null;
		path = Environment.getDataDirectory().getPath() + "/data/"
				+ "com.lordatia.iconvnet" + "/" + usrid + "/img/" + friendusrid
				+ ".png";
		return path;
	}

	public String getCrowdImgName(String usrid, String crowduin) {
		String path = null;
		path = Environment.getDataDirectory().getPath() + "/data/"
				+ "com.lordatia.iconvnet" + "/" + usrid + "/crowdheadimg/" + crowduin
				+ ".png";
		return path;
	}

	public String getCrowdImgName(String crowduin) {
		String path = null;
		path = Environment.getDataDirectory().getPath() + "/data/"
				+ "com.lordatia.iconvnet" + "/" + usrid + "/crowdheadimg/" + crowduin
				+ ".png";
		return path;
	}

	/**
	 * moodImg is appended as given, with no .png suffix added.
	 */
	public String getMoodImgName(String moodImg) {
		String path = null;
		path = Environment.getDataDirectory().getPath() + "/data/"
				+ "com.lordatia.iconvnet" + "/" + usrid + "/moodimg/" + moodImg;
		return path;
	}

	/**
	 * Returns null when no file exists at the path, so callers can fall back to a default head
	 * image.
	 */
	public BitmapDrawable getUsrFriendImg(String friendUsrId) {
		BitmapDrawable bp;
		String path = getUsrFriendImgName(friendUsrId);
		File file = new File(path);
		if (!file.exists())
			return null;
		bp = new BitmapDrawable(path);
		return bp;
	}

	public BitmapDrawable getUsrFriendImg(String usrid, String friendUsrId) {
		BitmapDrawable bp;
		String path = getUsrFriendImgName(usrid, friendUsrId);
		File file = new File(path);
		if (!file.exists())
			return null;
		bp = new BitmapDrawable(path);
		return bp;
	}

	public BitmapDrawable getCrowdHeadImg(String usrid, String crowdHeadId) {
		BitmapDrawable bp;
		String path = getCrowdImgName(usrid, crowdHeadId);
		File file = new File(path);
		if (!file.exists())
			return null;
		bp = new BitmapDrawable(path);
		return bp;
	}

	public BitmapDrawable getMoodImg(String moodImg) {
		BitmapDrawable bp;
		String path = getMoodImgName(moodImg);
		File file = new File(path);
		if (!file.exists())
			return null;
		bp = new BitmapDrawable(path);
		return bp;
	}

	/**
	 * Uses mkdir rather than mkdirs, so the order matters: the user folder must exist before img
	 * and message can be made in it. crowdheadimg and moodimg are not created here.
	 */
	public void creatUsrDir(String usrid) {
		String path = null;
		String enviorpath = null;
		enviorpath = Environment.getDataDirectory().getPath();
		path = enviorpath + "/data/" + "com.lordatia.iconvnet" + "/" + usrid;
		File dir = null;
		dir = new File(path);
		if (!dir.exists())
			dir.mkdir();
		path = enviorpath + "/data/" + "com.lordatia.iconvnet" + "/" + usrid
				+ "/img";
		dir = new File(path);
		if (!dir.exists())
			dir.mkdir();
		path = enviorpath + "/data/" + "com.lordatia.iconvnet" + "/" + usrid
				+ "/message";
		dir = new File(path);
		if (!dir.exists())
			dir.mkdir();
	}

	/**
	 * Each default image is copied only when absent, so repeated calls leave existing copies
	 * untouched; any error during a copy is caught and ignored.
	 */
	public void createDefaultDir(Context context) {
		String path = null;
		path = Environment.getDataDirectory().getPath() + "/data/"
				+ "com.lordatia.iconvnet" + "/img";
		File dir = new File(path);
		if (!dir.exists())
			dir.mkdir();
		File file = null;
		file = new File(path, "woman.png");
		if (!file.exists()) {
			try {
				FileOutputStream os = new FileOutputStream(file);
				InputStream is = context.getResources().openRawResource(
						R.raw.chat_woman);
				// The buffer is sized from available() and filled by a single read before being
				// written out.
				int len = is.available();
				byte[] file_buff = new byte[len];
				len = is.read(file_buff);
				os.write(file_buff);
				is.close();
				os.close();
			} catch (Exception e) {

			}
		}
		file = new File(path, "man.png");
		if (!file.exists()) {
			try {
				FileOutputStream os = new FileOutputStream(file);
				InputStream is = context.getResources().openRawResource(
						R.raw.chat_man);
				int len = is.available();
				byte[] file_buff = new byte[len];
				len = is.read(file_buff);
				os.write(file_buff);
				is.close();
				os.close();
			} catch (Exception e) {

			}
		}
		file = new File(path, "crowd.png");
		if (!file.exists()) {
			try {
				FileOutputStream os = new FileOutputStream(file);
				InputStream is = context.getResources().openRawResource(
						R.raw.chat_crowd);
				int len = is.available();
				byte[] file_buff = new byte[len];
				len = is.read(file_buff);
				os.write(file_buff);
				is.close();
				os.close();
			} catch (Exception e) {

			}
		}
		path = Environment.getDataDirectory().getPath() + "/data/"
				+ "com.ptt.chatui" + "/" + usrid + "/message";
		dir = new File(path);
		if (!dir.exists())
			dir.mkdir();
	}

	public String getDefaultManHeadImgName() {
		String path = null;
		
		path=Environment.getDataDirectory().getPath() + "/data/"
				+ "com.lordatia.iconvnet" + "/img" + "/man.png";
		return path;
	}

	public String getDefaultWoManHeadImgName() {
		String path = null;
		path=Environment.getDataDirectory().getPath() + "/data/"
				+ "com.lordatia.iconvnet" + "/img" + "/woman.png";
		return path;
	}

	public String getDefaultCrowdImgName() {
		String path = null;
		path=Environment.getDataDirectory().getPath() + "/data/"
				+ "com.lordatia.iconvnet" + "/img" + "/crowd.png";
		return path;
	}

	/**
	 * sex 0 selects the man image, and any other value, such as 1 or -1, selects the woman image;
	 * no existence check is made.
	 */
	public BitmapDrawable getDefaultHeadImg(int sex) {
		BitmapDrawable bp;
		if (sex == 0) {
			bp = new BitmapDrawable(getDefaultManHeadImgName());
			return bp;
		} else {
			bp = new BitmapDrawable(getDefaultWoManHeadImgName());
			return bp;
		}
	}

	public BitmapDrawable getDefaultManHeadImg() {
		BitmapDrawable bp;
		bp = new BitmapDrawable(getDefaultManHeadImgName());
		return bp;
	}

	public BitmapDrawable getDefaultWomanHeadImg() {
		BitmapDrawable bp;
		bp = new BitmapDrawable(getDefaultWoManHeadImgName());
		return bp;
	}

	public BitmapDrawable getDefaultCrowdImg() {
		BitmapDrawable bp;
		bp = new BitmapDrawable(getDefaultCrowdImgName());
		return bp;
	}

	/**
	 * Reads in 1024-byte chunks until read returns -1, then closes the stream; a 2500-byte stream
	 * takes reads of 1024, 1024 and 452 bytes.
	 */
	public static byte[] readInputStream(InputStream inputStream)
			throws Exception {
		byte[] buffer = new byte[1024];
		int len = 0;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		while((len = inputStream.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		Tracer.i("test", "readInputStream:len:"+len);
		inputStream.close();
		byte[] data = bos.toByteArray();
		return data;
	}

	/**
	 * Compares canonical paths so that ".." segments and links are resolved before the prefix
	 * test. The appended separator stops a sibling such as img2 from matching img, and any
	 * IOException counts as outside.
	 */
	private static boolean isInsideDir(File file, File dir) {
		try {
			String dirPath = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(dirPath);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Returns true on failure and false on success. Failure means the resolved path lies outside
	 * the user's img folder, or the copy threw. That folder is taken as the parent of the name
	 * built for an empty id.
	 */
	public boolean createUsrHeadImg(String friendusrid, InputStream is) {
		boolean flag = false;
		String path = getUsrFriendImgName(friendusrid);
		File file = new File(path);
		if (!isInsideDir(file, new File(getUsrFriendImgName("")).getParentFile()))
			return true;
		// An existing file is deleted and recreated so the new image replaces it.
		if (file.exists()) {
			file.delete();
			try {
				try {
					file.createNewFile();
					FileOutputStream os;
					os = new FileOutputStream(file);
					byte[] return_file = readInputStream(is);
					os.write(return_file);
					os.close();
				} catch (IOException e) {

					flag = true;
				}
			} catch (Exception e) {

				flag = true;
			}
		} else {
			FileOutputStream os;
			try {
				os = new FileOutputStream(file);
				byte[] return_file = readInputStream(is);
				os.write(return_file);
				os.close();
			} catch (Exception e) {

				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Same flow as createUsrHeadImg, but under crowdheadimg and keyed by the usrid field.
	 */
	public boolean createCrowdHeadImg(String friendusrid, InputStream is) {
		boolean flag = false;
		String path = getCrowdImgName(friendusrid);
		File file = new File(path);
		if (!isInsideDir(file, new File(getCrowdImgName("")).getParentFile()))
			return true;
		if (file.exists()) {
			file.delete();
			try {
				try {
					file.createNewFile();
					FileOutputStream os;
					os = new FileOutputStream(file);
					byte[] return_file = readInputStream(is);
					os.write(return_file);
					os.close();
				} catch (IOException e) {

					flag = true;
				}
			} catch (Exception e) {

				flag = true;
			}
		} else {
			FileOutputStream os;
			try {
				os = new FileOutputStream(file);
				byte[] return_file = readInputStream(is);
				os.write(return_file);
				os.close();
			} catch (Exception e) {

				flag = true;
			}
		}
		return flag;
	}

	public boolean createMoodImg(String friendusrid, InputStream is) {
		boolean flag = false;
		String path = getMoodImgName(friendusrid);
		File file = new File(path);
		// Here the folder is the moodimg path itself, because mood names get no .png suffix and an
		// empty name ends at the folder.
		if (!isInsideDir(file, new File(getMoodImgName(""))))
			return true;
		if (file.exists()) {
			file.delete();
			try {
				try {
					file.createNewFile();
					FileOutputStream os;
					os = new FileOutputStream(file);
					byte[] return_file = readInputStream(is);
					os.write(return_file);
					os.close();
				} catch (IOException e) {

					flag = true;
				}
			} catch (Exception e) {

				flag = true;
			}
		} else {
			FileOutputStream os;
			try {
				os = new FileOutputStream(file);
				byte[] return_file = readInputStream(is);
				os.write(return_file);
				os.close();
			} catch (Exception e) {

				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Unlike the create methods above, it returns nothing, ignores errors and does not check the
	 * path against any folder; fis is closed after the write.
	 */
	public void createImg(String path, InputStream fis) {
		File file = new File(path);
		if (!file.exists()) {
			try {
				FileOutputStream os = new FileOutputStream(file);
				int len = fis.available();
				byte[] file_buff = new byte[len];
				len = fis.read(file_buff);
				os.write(file_buff);
				fis.close();
				os.close();
			} catch (Exception e) {

			}
		} else {
			file.delete();
			try {
				try {
					file.createNewFile();
					FileOutputStream os = new FileOutputStream(file);
					int len = fis.available();
					byte[] file_buff = new byte[len];
					len = fis.read(file_buff);
					os.write(file_buff);
					fis.close();
					os.close();
				} catch (IOException e) {

				}
			} catch (Exception e) {

			}
		}
	}
}
