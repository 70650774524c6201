/*
 * Base of Teacher, supplying static testStr and a staticTest that Teacher hides.
 */
package com.lordatia.iconvnet.webview;

public class TeacherParent {
    public static String testStr = "您好";
    public static void staticTest() {
        System.out.println("TeacherParent ===============staticTest");
    }
}
