/*
 * Lets a dragged view holder react when its drag starts and ends.
 */
package com.ralrelin.newsclient.view.channel;

public interface IOnDragVHListener {
    /**
     * Item被选中时调用
     */
    void onItemSelected();

    /**
     * Item完成拖拽时调用
     */
    void onItemFinish();
}
