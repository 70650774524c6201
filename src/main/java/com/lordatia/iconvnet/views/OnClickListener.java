package com.lordatia.iconvnet.views;

import android.view.View;

/**
 * Click listener of the views in this package; the same callback as View.OnClickListener, so an
 * implementation can be set on any view.
 */
public interface OnClickListener extends View.OnClickListener {
}
