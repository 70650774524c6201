/*
 * Drag-to-reorder rules for a preview RecyclerView backed by VideoPreviewActivity.PreviewAdapter.
 * getMovementFlags picks drag directions from the layout manager, onMove reorders the adapter's
 * video list and notifies it, and the selection callbacks tint the item grey only while it is
 * dragged. Swiping is off and long-press drag is disabled, so a drag must be started by other code
 * through ItemTouchHelper.
 */
package com.lordatia.iconvnet.hikvideo.ui.playback;

import android.graphics.Color;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.iconvnet.hikvideo.ui.preview.VideoPreviewActivity;

import java.util.Collections;

public class PreviewItemTouchHelperCallBack extends ItemTouchHelper.Callback {
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        // Multi-column grids allow sideways moves too, while lists and single-column grids only
        // move vertically. Swipe flags are 0, so onSwiped is never triggered.
        if ((recyclerView.getLayoutManager() instanceof GridLayoutManager) && ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount() > 1) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        boolean move = false;
        VideoPreviewActivity.PreviewAdapter adapter = (VideoPreviewActivity.PreviewAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            try {
                if (adapter.getVideoShowList().size() > 0) {
                    // Adjacent swaps shift the dragged item one slot at a time so the others keep
                    // their order: moving 1 to 3 swaps (1,2) then (2,3), leaving the old items 2
                    // and 3 at positions 1 and 2.
                    if (fromPosition < toPosition) {
                        for (int i = fromPosition; i < toPosition; i++) {
                            Collections.swap(adapter.getVideoShowList(), i, i + 1);
                        }
                    } else {
                        for (int i = fromPosition; i > toPosition; i--) {
                            Collections.swap(adapter.getVideoShowList(), i, i - 1);
                        }
                    }
                    adapter.notifyItemMoved(fromPosition, toPosition);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only for a null adapter, an empty list or a thrown exception, telling
        // ItemTouchHelper the move did not happen.
        return move;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {

            viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setBackgroundColor(0);
    }
}
