/*
 * Empty event type; CameraListActivity reloads its camera list whenever one is delivered.
 */
package com.lordatia.iconvnet.hikvideo.model;

public class HikCameraChange {
}
