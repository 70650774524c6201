package com.lordatia.iconvnet.bean;

/**
 * 激活模式
 */
public class ActiveModeBean {
}
