// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose map view renders tiles natively and
// is not served as a loadable jar here. The map keeps the markers, texts, lines, camera and
// listeners that the code sets and calls its callbacks; it draws no tiles.
package com.amap.api.maps.model;

/** A text label at a position; kept by the map, not drawn. */
public final class TextOptions {

    private LatLng mPosition;
    private String mText;
    private int mFontSize;
    private int mFontColor;
    private int mBackgroundColor;

    public TextOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public TextOptions text(String text) {
        mText = text;
        return this;
    }

    public TextOptions fontSize(int size) {
        mFontSize = size;
        return this;
    }

    public TextOptions fontColor(int color) {
        mFontColor = color;
        return this;
    }

    public TextOptions backgroundColor(int color) {
        mBackgroundColor = color;
        return this;
    }
}
