/*
 * A VideoView that takes the full size offered by its parent instead of keeping the video's aspect
 * ratio, so the picture fills the view and may be stretched.
 */
package com.lordatia.iconvnet.duplex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class NoBlackEdgVideoView extends VideoView {

	public NoBlackEdgVideoView(Context context) {
		super(context);
	}

	public NoBlackEdgVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoBlackEdgVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With a desired size of 0, getDefaultSize returns the spec size for EXACTLY and AT_MOST,
		// and 0 when the spec is UNSPECIFIED.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));
	}
}
