/*
 * Declares no fields or methods; an instance carries nothing beyond its type.
 */
package com.lordatia.iconvnet.bean;

public class MediaConfigChangeBean {
}
