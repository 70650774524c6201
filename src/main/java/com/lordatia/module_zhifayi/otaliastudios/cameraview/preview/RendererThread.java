/*
 * Marker annotation with no members; its retention and targets are the defaults.
 */
package com.lordatia.module_zhifayi.otaliastudios.cameraview.preview;

public @interface RendererThread {
}
