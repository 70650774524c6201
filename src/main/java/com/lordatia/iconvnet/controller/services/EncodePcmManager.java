/*
 * Declares only a log tag constant; the class has no behaviour of its own.
 */
package com.lordatia.iconvnet.controller.services;

public class EncodePcmManager {

    private static final String TAG = "EncodePcmManager";

}
