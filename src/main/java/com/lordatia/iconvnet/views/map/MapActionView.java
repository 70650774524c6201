/*
 * A LinearLayout that fills itself by inflating view_map_action into itself. The shorter
 * constructors chain to the three-argument one, so init runs for each.
 */
package com.lordatia.iconvnet.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lordatia.iconvnet.R;

public class MapActionView extends LinearLayout{

	public MapActionView(Context context){
		this(context, null);
	}

	public MapActionView(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}

	public MapActionView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context){
		// With attachToRoot true the inflated view is added to this layout.
		LayoutInflater.from(context).inflate(R.layout.view_map_action, this, true);
	}
}
