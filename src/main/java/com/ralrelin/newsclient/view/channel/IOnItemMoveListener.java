/*
 * Lets an adapter reorder its data when a dragged item changes position.
 */
package com.ralrelin.newsclient.view.channel;

public interface IOnItemMoveListener {
    /**
     * 移动Item时调用
     */
    void onItemMove(int fromPos, int toPos);
}
