/*
 * Configures ItemTouchHelper for drag-only reordering. Swiping is disabled and long-press dragging
 * is off, so a drag starts only through an explicit startDrag call. Grid layouts may drag in all
 * four directions, and other layouts only vertically. Accepted moves are forwarded to the adapter
 * when it implements IOnItemMoveListener. View holders that implement IOnDragVHListener are told
 * when dragging starts and when it finishes.
 */
package com.ralrelin.newsclient.view.channel;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class ItemDragHelperCallback extends ItemTouchHelper.Callback {

    /**
     * 是否可以被拖拽
     *
     * @return 上下左右都可以拖拽滑动时返回：makeFlag(ACTION_STATE_DRAG,LEFT|UP|RIGHT|DOWN);
     * 只能上下拖拽滑动时返回：makeFlag(ACTION_STATE_DRAG,UP|DOWN);
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        int swipeFlags = 0;

        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // Both grid managers allow horizontal moves between columns; swipe flags stay 0 in every
        // case.
        if (lm instanceof GridLayoutManager || lm instanceof StaggeredGridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    /**
     * 是否可以被扫动
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * 是否可以被长按拖动
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    /**
     * 扫动时的回调，在{@link #isItemViewSwipeEnabled()}返回True时，才会被调用
     *
     * @param viewHolder item的ViewHolder
     * @param direction  扫动方向，可能是ItemTouchHelper.LEFT 或 ItemTouchHelper.RIGHT
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /**
     * 拖拽时回调
     *
     * @param source       拖动的ViewHolder
     * @param target       松开位置的viewHolder
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Targets at adapter positions 0 to 4 refuse any drop, so the first five items stay in
        // place. For example, dragging from 7 onto 3 returns false, while dragging onto 5
        // continues to the next check.
        if (target.getAdapterPosition() <= 4) {
            return false;
        }
        // 不同Item不能拖拽
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // 回调adapter中的onItemMove方法
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // The move is still accepted when the adapter does not implement the listener; in that
        // case nothing here reorders data.
        if (adapter instanceof IOnItemMoveListener) {
            ((IOnItemMoveListener) adapter)
                    .onItemMove(source.getAdapterPosition(), target
                            .getAdapterPosition());
        }
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-idle state, which here can only be a drag, marks the holder as selected.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof
                IOnDragVHListener) {
            ((IOnDragVHListener) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs once the dragged view settles, so the holder learns that the drag has finished.
        if (viewHolder instanceof IOnDragVHListener) {
            ((IOnDragVHListener) viewHolder).onItemFinish();
        }
        super.clearView(recyclerView, viewHolder);
    }

}
