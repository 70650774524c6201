/*
 * Builds a paged face picker. fillPanel splits the given face resource ids into pages of one
 * 7-column grid each, with 20 faces and then a delete cell last, and adds one indicator icon per
 * page. The prebuilt grids live in mPages, which FacePagerAdapter attaches and detaches as the
 * ViewPager asks. FacePageChangeListener then marks the selected page's indicator focused and the
 * rest normal. Every grid shares the caller's item click listener; a clicked cell is tagged with
 * its resource id, and each grid with its page index.
 */
package com.lordatia.iconvnet.controller.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lordatia.iconvnet.R;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;

public class ChatFooterFacePanel extends LinearLayout {
	private static final String TAG = "ChatFooterFacePanel";
	/**
	 * 7 columns by 3 rows gives 21 cells per page.
	 */
	public static final int FACE_MAX_COLUMNS = 7;
	public static final int FACE_MAX_ROWS = 3;
	private View mFacePanel;
    private ViewPager mViewPager;
    private LinearLayout mIndecatorPanel;
    private int mResDelId = 0;
    private ImageView[] mIndecIcons = null;
    /**
     * One GridView per page, built by fillPanel and reused by the pager rather than recreated.
     */
    ArrayList<GridView> mPages = new ArrayList<GridView>();

    public ChatFooterFacePanel(Context context) {
        this(context, null);
    }

    public ChatFooterFacePanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ChatFooterFacePanel(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mFacePanel = LayoutInflater.from(context).inflate(
                R.layout.chat_footer_face_panel, null);
        mViewPager = (ViewPager) mFacePanel.findViewById(R.id.vp_chat_footer_act_panel);
        mIndecatorPanel = (LinearLayout) mFacePanel.findViewById(R.id.ll_chat_footer_act_indecator);
        addView(mFacePanel);
    }

    public void fillPanel(int[] faceResIds, int resDelId, AdapterView.OnItemClickListener itemClickListener) {
        mResDelId = resDelId;
        // the last cell of every page is the delete button
        int columnsPerPage = FACE_MAX_COLUMNS * FACE_MAX_ROWS - 1;
        // 21 cells less the delete cell leaves 20 faces per page, and the count rounds up: 45
        // faces give 45 / 20 = 2 full pages plus one for the remainder of 5, so 3 pages; an empty
        // array gives 0 pages and an empty pager.
        int pages = faceResIds.length / columnsPerPage + (faceResIds.length % columnsPerPage == 0 ? 0 : 1 );
        mIndecIcons = new ImageView[pages];

        mPages.clear();

        for (int p = 0; p < pages; p++) {
            // Earlier pages take 20 faces and the last takes the rest; with 45 faces page 2 gets
            // 45 - 40 = 5, so its array has 6 entries with resDelId last.
            int cellSize = p == pages - 1 ? faceResIds.length - (columnsPerPage * p) : columnsPerPage;
            Tracer.i("fillPanel", "pages: " + pages + " cells total: " + faceResIds.length + " ;cell size: " + cellSize);
            int[] tempResId = new int[cellSize + 1];
            for (int i = 0; i < tempResId.length - 1; i++) {
                tempResId[i] = faceResIds[columnsPerPage * p + i];
            }
            tempResId[tempResId.length - 1] = resDelId;
            //create the indec icon
            ImageView imageIcon = new ImageView(getContext());
            // Only the indicator for page 0 starts focused.
            if (p == 0) {
                imageIcon.setBackgroundResource(R.drawable.chat_iv_com_page_indicator_focused);
            } else {
                imageIcon.setBackgroundResource(R.drawable.chat_iv_com_page_indicator_normal);
            }
            mIndecIcons[p] = imageIcon;
            mIndecatorPanel.addView(imageIcon);
            //create the grid view 
            GridFaceAdapter adapter = new GridFaceAdapter(getContext(), tempResId);
            GridView gridView = (GridView)View.inflate(getContext(), R.layout.chat_footer_face_gridview, null);
            // The page index stored as the grid's tag is available to the shared click listener
            // through the clicked item's parent.
            gridView.setTag(p);
            gridView.setNumColumns(FACE_MAX_COLUMNS);
            gridView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(itemClickListener);
            mPages.add(gridView);
        }

        FacePagerAdapter facePagerAdapter = new FacePagerAdapter();
        mViewPager.setAdapter(facePagerAdapter);
        mViewPager.setOnPageChangeListener(new FacePageChangeListener());
    }
    
    class FacePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPages.size();
        }
        /**
         * Adds the prebuilt grid for the position and returns that same view as the page key,
         * which isViewFromObject matches by identity.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager)container).addView(mPages.get(position));
            return mPages.get(position);
        }
        
        /**
         * Removes the grid from the pager only; it stays in mPages and is added again when the
         * page returns.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
        
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
    
    class FacePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int positon) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Repaints every indicator so only the selected position shows the focused drawable.
         */
        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < mIndecIcons.length; i++) {
                if (i == position) {
                    mIndecIcons[i].setBackgroundResource(R.drawable.chat_iv_com_page_indicator_focused);
                } else {
                    mIndecIcons[i].setBackgroundResource(R.drawable.chat_iv_com_page_indicator_normal);
                }
            }
        }
    }

    class GridFaceAdapter extends BaseAdapter {
        LayoutInflater inflater;
        private int[] mResIds;
        
        public GridFaceAdapter(Context context, int[] tempResId) {
            inflater = LayoutInflater.from(context);
            mResIds = tempResId;
        }

        @Override
        public int getCount() {
            return mResIds.length;
        }

        /**
         * No item objects are exposed; the resource id travels as the cell's tag instead.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout layout;
            // On a fresh cell convertView is pointed at the inner ImageView, and findViewById on a
            // view returns that view when its own id matches, so the lookup below finds the face
            // image on both paths; FIT_CENTER is set only here and kept by recycled cells.
            if (convertView == null) {
                layout = (LinearLayout) inflater.inflate(R.layout.chat_footer_grid_face, null);
                ImageView faceView = (ImageView)layout.findViewById(R.id.iv_chat_footer_face);
                faceView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                convertView = faceView;
            } else {
                layout = (LinearLayout) convertView;
            }
            ImageView faceView = (ImageView)convertView.findViewById(R.id.iv_chat_footer_face);
            faceView.setImageResource(mResIds[position]);
            // Tagging the cell with its resource id lets a click listener tell a face from the
            // delete cell by comparing the tag with resDelId.
            layout.setTag(mResIds[position]);
            return layout;
        }
    }
}
