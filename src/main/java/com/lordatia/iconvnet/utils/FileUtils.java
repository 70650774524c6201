/*
 * Static file helpers over plain paths: reading and writing text, copying through a shared 8 KB
 * stream loop, recursive deletion, zip extraction and registering pictures and videos in the media
 * store. The writers and the copy create missing parent folders first. Failures are logged through
 * Tracer and become "" or false, except in ZipUncompress, which throws. The media inserts then
 * pass the path to Utils.dealwithMediaScanIntentData to trigger a scan.
 */
package com.lordatia.iconvnet.utils;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

import com.zenbeza.tracer.Tracer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers: text files, copy, rename, delete, zip extraction and the media store.
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * The whole text file, lines joined with '\n'; empty if it cannot be read (its callers read it as text).
     */
    public static String readFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // readLine drops line ends, so the text is rebuilt with '\n' only between lines:
        // "a\r\nb\n" reads back as "a\nb".
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(line);
            }
        } catch (IOException e) {
            Tracer.e(TAG, "readFile " + path + ": " + e);
            // A read error partway through discards the text already read.
            return "";
        }
        return sb.toString();
    }

    /**
     * Writes one record, ended by ';': the patrol status file's records, which its reader
     * (UpdatePatrolInfo.getLocalPatrolStatusList) splits on ';'.
     */
    public static void writeToFile(String path, String content, boolean append) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileWriter writer = new FileWriter(file, append)) {
            // The ';' is added on every call: writing "x" twice with append true gives "x;x;",
            // while append false replaces the file with "x;".
            writer.write(content + ";");
        } catch (IOException e) {
            Tracer.e(TAG, "writeToFile " + path + ": " + e);
        }
    }

    public static boolean copyFile(String srcPath, String dstPath) {
        File dst = new File(dstPath);
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Opening dst truncates any existing file; if the copy fails partway, dst may be left
        // partly written while false is returned.
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(dst)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            Tracer.e(TAG, "copyFile " + srcPath + " -> " + dstPath + ": " + e);
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        // read can return fewer bytes than the buffer holds, so only len bytes are written; -1
        // marks the end.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    public static boolean renameFile(String oldPath, String newPath) {
        return new File(oldPath).renameTo(new File(newPath));
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles is null for a plain file or an unreadable folder. Children are deleted first
        // because File.delete removes only an empty folder.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static void deleteFileFromPath(String path) {
        deleteFile(new File(path));
    }

    /**
     * Extracts every entry of the zip file into outDir.
     */
    public static void ZipUncompress(String zipPath, String outDir) throws IOException {
        File root = new File(outDir);
        // The trailing separator makes the prefix test match whole folder names only: with outDir
        // /data/out, an entry resolving to /data/outside/x fails because it does not start with
        // /data/out/.
        String rootPath = root.getCanonicalPath() + File.separator;
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(root, entry.getName());
                // An entry such as "../x" resolves outside root and aborts the whole extraction
                // with an IOException; files already written are kept.
                if (!out.getCanonicalPath().startsWith(rootPath)) {
                    throw new IOException("Entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (OutputStream os = new FileOutputStream(out)) {
                    // copy stops at the end of the current entry, where ZipInputStream reports -1.
                    // Only os is closed here, so zis can move on to the next entry.
                    copy(zis, os);
                }
            }
        }
    }

    /**
     * Makes a new or changed media file visible in the gallery.
     */
    public static void syncMediaFile(Context context, String path) {
        Utils.dealwithMediaScanIntentData(path, context);
    }

    /**
     * Adds the picture to the media store's images.
     */
    public static void saveImage(Context context, File file) {
        insertMedia(context, file, "image/jpeg", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * Adds the video to the media store's videos.
     */
    public static void saveVideo(Context context, File file) {
        insertMedia(context, file, "video/mp4", MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    private static void insertMedia(Context context, File file, String mimeType, android.net.Uri uri) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        // The DATA column holds the absolute path, so the media store row points at the file where
        // it already lies.
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        context.getContentResolver().insert(uri, values);
        syncMediaFile(context, file.getAbsolutePath());
    }
}
