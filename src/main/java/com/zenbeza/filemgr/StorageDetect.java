package com.zenbeza.filemgr;

import android.os.Environment;

import com.zenbeza.tracer.Tracer;

import java.io.File;
import java.util.ArrayList;
import java.util.Scanner;

public class StorageDetect {
	static private ArrayList<String> sVold = new ArrayList<String>();
	static private String DefPath = "/mnt/sdcard";
	
	static public ArrayList<String> determineStorages() {
		// The list is filled once and cached; if every path fails the write test it stays empty
		// and is scanned again on the next call.
		if(sVold.isEmpty()){
			readVoldFile();
			testAndCleanList();
		}
		return sVold;

	}
	
	static private void readVoldFile() {
		try{
			// get the externalsdcard path
			sVold.add(Environment.getExternalStorageDirectory().getPath());
			// The external storage path and the default path are added first, so they come before
			// any mount found in the files below.
			if(!sVold.contains(DefPath)){
				sVold.add(DefPath);
			}
		}catch (Exception e) {
			Tracer.debugException(e);
		}
		
		
		/*
		 * Scan the /proc/mounts file and look for lines like this:
		 * /dev/block/vold/179:1 /mnt/sdcard vfat rw,dirsync,nosuid,nodev,noexec,relatime,uid=1000,gid=1015,fmask=0602,dmask=0602,allow_utime=0020,codepage=cp437,iocharset=iso8859-1,shortname=mixed,utf8,errors=remount-ro 0 0
		 * When one is found, split it into its elements and then pull out the path to the that mount point and add it to the arraylist
		 */
		
		try{
			File mountsFile = new File("/proc/mounts");
			if (mountsFile.exists()) {
				Scanner scanner = new Scanner(mountsFile);
				while (scanner.hasNext()) {
					String line = scanner.nextLine();
					// Only vold-managed block devices count; the second space-separated field is
					// the mount point.
					if (line.startsWith("/dev/block/vold/")) {
						String lineElements[] = line.split(" ");
						String mountPoint = lineElements[1];
		
						// make sure the detected mount point is not already in the list
						if (!sVold.contains(mountPoint))
							sVold.add(mountPoint);
					}
				}
			}
		}catch (Exception e) {
			Tracer.debugException(e);
		}
		
		
		
		/*
		 * Scan the /system/etc/vold.fstab file and look for lines like this:
		 * dev_mount sdcard /mnt/sdcard 1 /devices/platform/s3c-sdhci.0/mmc_host/mmc0
		 * When one is found, split it into its elements and then pull out the path to the that mount point and add it to the arraylist
		 */
		try{
			Scanner scanner = new Scanner(new File("/system/etc/vold.fstab"));
			while (scanner.hasNext()) {
				String line = scanner.nextLine();
				if (line.startsWith("dev_mount")) {
					String lineElements[] = line.split(" ");
					// In a dev_mount line the third field is the mount point; anything after a
					// colon is cut off.
					String mountPoint = lineElements[2];
	
					if (mountPoint.contains(":"))
						mountPoint = mountPoint.substring(0, mountPoint.indexOf(":"));
	
					// make sure the detected mount point is allowed and is not already in the list
					if(!mountPoint.contains("usb"))
						if (!sVold.contains(mountPoint))
							sVold.add(mountPoint);
				}
			}
		}catch (Exception e) {
			Tracer.debugException(e);
		}
		
	}

	static private void testAndCleanList() {
		String path;
		File testFile;
		// cycle through our list of detected storage locations and drop those that are not writable directories
		for (int i = 0; i < sVold.size(); i++) {
			path = sVold.get(i);
			testFile = new File(path);
			if (!testFile.exists() || !testFile.isDirectory() || !testFile.canWrite()) {
				// Step back after removing so the element that shifted into this index is still
				// tested.
				sVold.remove(i);
				i--;
			}
		}
	}

}
