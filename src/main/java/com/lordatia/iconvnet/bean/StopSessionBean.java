/*
 * Declares no members, so an instance carries nothing beyond its type.
 */
package com.lordatia.iconvnet.bean;

public class StopSessionBean {
}
