/*
 * Keeps the current account's voice cache files under the media_cache directory in step with the
 * chat history detail records in the database, and trims both when free storage runs low.
 * checkHistoryCacheSize is the entry point: it decides whether a check is due from the static
 * timing state and the isClearing flag, then starts a background thread. That thread first
 * reconciles records with files, then compares free memory against a threshold chosen by total SD
 * size. When the threshold is crossed it calls clearHistory, which removes other accounts'
 * folders, deletes half of the returned records with their files, and posts ChatHistoryUpdatedMsg.
 */
package com.lordatia.iconvnet.global;

import android.content.Context;
import android.text.TextUtils;

import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.database.entity.ChatHistory;
import com.lordatia.iconvnet.database.entity.ConfHistoryDetail;
import com.lordatia.iconvnet.database.op.ChatHistoryOp;
import com.lordatia.iconvnet.database.op.GroupDBOperate;
import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.utils.Utils;
import com.zenbeza.filemgr.DirectoryManager;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 缓存检测清理管理
 */
public class MediaCacheManager {
	private static final String THIS_FILE = "MediaCacheManager";
	private static Context mContext;
	private static MediaCacheManager mHelper;
	private static boolean isClearing = false;
	private static final float MEDIA_CACHE_MAX_SIZE = 50f;
	private static final int MEDIA_CACHE_MAX_COUNT = 5000;
	public static final int ONE_MINUTE = 60 * 1000;
	public static final int ONE_HOUR = 60 * ONE_MINUTE;
	private static final int MEDIA_CACHE_SAVE_DAYS = 1 * ONE_HOUR * 24;//1天
	public static final int ONE_M = 1024 * 1024;
	
	public static int sCheckTimeInterval = 12 * ONE_HOUR;//12小时
	public static long sLastClearTime = 0;//上一次清理时间
	public static int heartBeatNum = 0;
	
	/**
	 * Creates the shared instance on the first call; later calls return the same object.
	 */
	public static MediaCacheManager getInstance() {
		if (mHelper == null) {
			mHelper = new MediaCacheManager();
		}
		return mHelper;
	}
	
	public void checkHistoryCacheSize() {
		Tracer.e(THIS_FILE, "checkHistoryCacheSize");
		if (!SipLoginAccountInfo.isValid()) {
			return;
		}
		// Because && binds tighter than ||, this reads as (no clear yet and heartBeatNum is
		// exactly 2) or (a clear happened and more than sCheckTimeInterval ms, 43,200,000 for 12
		// hours, have passed).
		if (sLastClearTime == 0 && heartBeatNum == 2 || sLastClearTime != 0 
				&& System.currentTimeMillis() - sLastClearTime > sCheckTimeInterval) {
			Tracer.i(THIS_FILE, "间隔时间到，去检测是否需要删除历史记录。isClearing: " + isClearing);
			// isClearing stays true until the worker thread finishes, so calls that arrive during
			// a run return here without starting a second thread.
			if (isClearing) {
				return;
			}
			isClearing = true;
			// The timestamp is recorded before the work starts, so the next interval counts from
			// the start of this run.
			sLastClearTime = System.currentTimeMillis();
			
			goCheckHistory();
		} 
	}

	private void goCheckHistory() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Reconciling first removes orphan files and records, so the free-space figures
				// below reflect that cleanup.
				syncDbAndFiles();
				//手机SD卡内可用空间、内存大小
                long avaliableSize = Utils.getAvailMemory(BaseApplication.getContext()) / ONE_M;
                // Both sizes are converted to MB by dividing by ONE_M. A total of 0 is handled by
                // the fixed 300 MB rule below.
                long totalSize = (Utils.getSDTotalSize() == 0) ? 0 : Utils.getSDTotalSize() / ONE_M;
                Tracer.i(THIS_FILE, "---------------可用内存avaliableSize ： " + avaliableSize + "M totalSize: " + totalSize + "M");
                if (totalSize == 0) {
                	if (avaliableSize < 300) {
                		Tracer.i(THIS_FILE, "api 小于18，可用存储空间小于300M,去清除历史记录。");
                		clearHistory();
                	}
                } else {
                	// Total size is converted to whole GB. For example, 65536 MB gives 64 and
                	// selects the over-32 branch, which uses integer division: 2047 MB free gives
                	// 1, so history is cleared, while 2048 MB free gives 2 and nothing is cleared.
                	long tatalSizeG = totalSize / 1024;
            		Tracer.i(THIS_FILE, "内存(G) : " + tatalSizeG);
            		if (tatalSizeG > 32) {
						if ( avaliableSize / 1024 < 2) {
							Tracer.i(THIS_FILE, "内存大于32G且可用空间小于2G，清除历史记录。");
							clearHistory();
						}
					} else if (tatalSizeG > 8) {
						if (avaliableSize < 800) {
							Tracer.i(THIS_FILE, "内存大于8G且可用空间小于800M，清除历史记录。");
							clearHistory();
						}
					} else if (tatalSizeG > 4) {
						if (avaliableSize < 500) {
							Tracer.i(THIS_FILE, "内存大于4G且可用空间小于500M，清除历史记录。");
							clearHistory();
						}
					} else {
						if ( avaliableSize < 300) {
							Tracer.i(THIS_FILE, "内存小于4G且可用空间小于300M，清除历史记录。");
							clearHistory();
						}
					}
                }
                // Clears the flag so the next due check can start another run.
                isClearing = false;
			}
		}).start();
	}
	
	private void clearHistory() {
		// Other accounts' folders are removed before this account's records are trimmed.
		deleteOtherAccountHistory();
		List<ConfHistoryDetail> needDeleteHistoryList = getNeedDeleteHistory();
		long dCount = 0;
		if (needDeleteHistoryList != null && needDeleteHistoryList.size() > 0) {
			for (ConfHistoryDetail deleteH : needDeleteHistoryList) {
				String deleteKey = deleteH.getKey();
				if (!TextUtils.isEmpty(deleteKey)) {
					File file = new File(deleteKey);
					// A record is counted and deleted only when its key names an existing regular
					// file.
					if (file != null && file.exists() && file.isFile()) {
						dCount ++;
						file.delete();
						GroupDBOperate.getInstance(BaseApplication.getContext()).deleteChatHistoryDetail(deleteH);
					} 
				}
			}
			Tracer.i(THIS_FILE, "历史记录清除完成，共清除" + dCount + "条历史记录。");
			// Posted whenever the list was non-empty, even if no file matched and dCount stayed 0.
			EventBus.getDefault().post(new ChatHistoryOp.ChatHistoryUpdatedMsg());
			
		} else {
			Tracer.i(THIS_FILE, "无可删除的历史记录");
		}
	}
	
	private List<ConfHistoryDetail> getNeedDeleteHistory() {
		List<ConfHistoryDetail> confHistoryDetails = GroupDBOperate.getInstance(BaseApplication.getContext())
				.getChatHistoryDetailByTime(System.currentTimeMillis(), true);
		List<ConfHistoryDetail> fileNameList = new ArrayList<ConfHistoryDetail>();
		long dataSize = (confHistoryDetails == null) ? 0 : confHistoryDetails.size();
		if (dataSize > 1) {
			Tracer.i(THIS_FILE, "删除一半，获取需要删除的历史记录，总条数：" + dataSize);
			// Takes the first half of the list in the order the query returns it. For example, 7
			// records give 7 / 2 = 3 entries. A single record gives nothing, because this branch
			// needs more than one.
			long cutRecordCount = dataSize / 2;
			fileNameList.addAll(confHistoryDetails.subList(0, (int)cutRecordCount));
		} else {
			Tracer.i(THIS_FILE, "历史记录不存在");
		}
		return fileNameList;
	}
	
	/**
	 * 同步缓存文件和数据库记录
	 */
	private void syncDbAndFiles() {
		// Each account's files live in a subfolder named by its uin.
		File slkDir = new File(DirectoryManager.getBaseDir(BaseApplication.getContext(), "media_cache") + File.separator + SipLoginAccountInfo.getUin());
		List<File> localFiles = new ArrayList<File>();
		if (slkDir.exists() && slkDir.isDirectory()) {
			File[] slkFilelist = slkDir.listFiles();
			if (slkFilelist != null && slkFilelist.length > 0) {
				Tracer.d(THIS_FILE, "slkFilelist size = " + slkFilelist.length);
				// Collects direct children, plus the entries of each immediate subdirectory
				// without descending any further.
				for (File slkFile : slkFilelist) {
					if (slkFile.isDirectory()) {
						File[] slkFileList2 = slkFile.listFiles();
						if (slkFileList2 != null && slkFileList2.length > 0) {
							Tracer.d(THIS_FILE, "slkFile is directory, slkFile size = " + slkFileList2.length);
							for (File slkFile2 : slkFileList2) {
								localFiles.add(slkFile2);
							}
						}
					} else {
						Tracer.d(THIS_FILE, "slkFile is file");
						localFiles.add(slkFile);
					}
				}
				
			}
			
		}
		
		List<ConfHistoryDetail> confHistoryDetails = GroupDBOperate.getInstance(BaseApplication.getContext())
				.getChatHistoryDetailByTime(System.currentTimeMillis(), true);
		
		// With no local files, every returned record is removed because none can have a file.
		if (localFiles.size() <= 0) {
			Tracer.i(THIS_FILE, "语音文件不存在，,,");
			if (confHistoryDetails != null && confHistoryDetails.size() > 0) {
				Tracer.i(THIS_FILE,"confHistoryDetails:"+confHistoryDetails.size());
				Tracer.i(THIS_FILE, "语音文件不存在，删除数据库的记录。");
				for (ConfHistoryDetail confHistoryDetail : confHistoryDetails) {
					GroupDBOperate.getInstance(BaseApplication.getContext())
					.deleteChatHistoryDetail(confHistoryDetail);
				}
			}
		} else {
			if (confHistoryDetails == null || confHistoryDetails.size() <= 0) {
				Tracer.i(THIS_FILE, "数据库记录不存在，删除语音文件。");
				// With no records, all files go. deleteHistoryDir keeps this folder itself because
				// its name contains the uin.
				deleteHistoryDir(slkDir);
				return;
			}
			Tracer.i(THIS_FILE, "删除记录或者文件");
			boolean isExistLocal = false;
			// Pass one deletes records whose key does not equal the path of any collected file.
			// The match is an exact string comparison, so the key must be the full path built from
			// this same base directory.
			for (ConfHistoryDetail confHistoryDetail : confHistoryDetails) {
				isExistLocal = false;
				for (int i = 0; i< localFiles.size(); i++) {
					File local = localFiles.get(i);
					if (local.getPath().equals(confHistoryDetail.getKey())){
						isExistLocal = true;
						break;
					}
				}
				if (!isExistLocal) {
					Tracer.e(THIS_FILE,"删除数据库文件："+confHistoryDetail.getKey());
					GroupDBOperate.getInstance(BaseApplication.getContext())
						.deleteChatHistoryDetail(confHistoryDetail);
				}
			}
			// Pass two deletes files whose path matches no record key. Both passes compare every
			// record with every file.
			for (File localFile : localFiles) {
				isExistLocal = false;
				for (int i = 0; i < confHistoryDetails.size(); i++) {
					ConfHistoryDetail confHistoryDetail = confHistoryDetails.get(i);
					if (localFile.getPath().equals(confHistoryDetail.getKey())) {
						isExistLocal = true;
						break;
					}
				}
				if (!isExistLocal) {
					Tracer.e(THIS_FILE,"删除数本地语音记录文件："+localFile.getPath());
					localFile.delete();
				}
				
			}
		}
	}
	
	private void deleteOtherAccountHistory() {
		File dir = new File(DirectoryManager.getBaseDir(BaseApplication.getContext(), "media_cache"));
		if (dir != null && dir.exists()) {
			File[] files = dir.listFiles();
			if (files != null && files.length > 0) {
				for (File file : files) {
					// Any folder not named exactly as the current uin is deleted, and its path is
					// passed to the media scan helper. Loose files at this level are always
					// deleted.
					if (file.isDirectory()) {
						if (!file.getName().equals(SipLoginAccountInfo.getUin())) {
							Tracer.i(THIS_FILE, "删除历史记录文件夹 fileName: " + file.getName());
							deleteHistoryDir(file);
							Utils.dealwithMediaScanIntentData(file.getPath(), BaseApplication.getContext());
						}
					} else {
						file.delete();
					}
				}
			} else {
				Tracer.i(THIS_FILE, "media 文件夹下无任何账号的语音记录，不需清理。");
			}
		} else {
			Tracer.i(THIS_FILE, "保存语音记录的文件夹不存在，不需清理。");
		}
	}
	
	
	/**
	 * Recursively deletes a directory's contents. A directory is removed only when its name does
	 * not contain the current uin, so the account folder and any nested folder whose name contains
	 * it survive but are emptied. Exceptions are caught and printed.
	 */
	public static void deleteHistoryDir(File dir) {
        try {
            if (dir != null && dir.exists()) {

                File files[] = dir.listFiles();
                for (File fi : files) {
                    if (fi.exists()) {

                        if (fi.isDirectory()) {
                            deleteHistoryDir(fi);
                        } else {
                            fi.delete();
                        }
                    }
                }

                if (!dir.getName().contains(SipLoginAccountInfo.getUin())) {
                    dir.delete();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * Runs 45000 iterations on a background thread. Each one builds a ChatHistory with a
	 * timestamp-based .slk path, posts it inside a ConferencesOpMsg when a ConferencesHolder
	 * exists, and copies a fixed existing file to that path.
	 */
	private static void testDatabase() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < 45000; i++) {
					long tarId = System.currentTimeMillis();
					String startSpeakPath = DirectoryManager.getBaseDir(BaseApplication.getContext(), "media_cache") + "/" + "2532483" + "/";
					String tarPath = startSpeakPath + tarId + "-" + "2532483" + ".slk";
					Tracer.i(THIS_FILE, "testDatabase 开始测试插入数据库，tarPath： " + tarPath + " 次数：" + i);
					ChatHistory ch = new ChatHistory(tarPath, 7653L, 2532483L, 1, 0, tarId, 10 * 60 * 1000L, 0, 0, "", tarPath);
					ConferencesHolder.ConferencesOpMsg co =  new ConferencesHolder.ConferencesOpMsg(1, 7653L, 0L, 0, null);
					co.obj = ch;
					if (ConferencesHolder.getInstance(BaseApplication.getContext()) != null) {
						EventBus.getDefault().post(co);
						Tracer.i(THIS_FILE, "start speak done! - gid "+7653L);
					} else {
						Tracer.w(THIS_FILE, "savaTalkRecord holder is null.");
					}
					
					HostProperties.copyFile2File(new File(startSpeakPath + "1590542727421" + "-" + "2532483" + ".slk"), new File(tarPath));
					
					Tracer.i(THIS_FILE, "testDatabase 结束测试插入数据库，tarPath： " + tarPath + " 次数：" + i);
				}
			}
		}).start();
	}
	
}
