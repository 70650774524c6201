/*
 * Holds one compile-time logging switch, ON, set to true.
 */
package com.lordatia.iconvnet.zhifayi.utils;

/**
 * 记录日志配置的类
 */

public class LoggerConfig {
    public static final boolean ON = true;
}
