/*
 * Reads a raw resource into a single string, line by line, and appends a newline after each line
 * so the original line breaks survive.
 */
package com.lordatia.iconvnet.zhifayi.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TextResourceReader {
    //采用字符缓存的办法，一次性读完
    public static String readTextFileFromResource(Context context, int resourceId) {
        StringBuilder body = new StringBuilder();
        try {
            InputStream inputStream = context.getResources().openRawResource(resourceId);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String nextLine;
            // readLine strips each line ending and '\n' is added back. On an exception the stack
            // trace is printed and whatever was read so far is returned, which may be empty.
            while ((nextLine = bufferedReader.readLine()) != null) {
                body.append(nextLine);
                body.append('\n');
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return body.toString();
    }
}
