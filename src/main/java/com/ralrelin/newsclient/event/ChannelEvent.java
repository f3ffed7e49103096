/*
 * Carries a list of menu-item lists together with an integer move value; getData never returns
 * null.
 */
package com.ralrelin.newsclient.event;

import com.ralrelin.newsclient.entity.MenuEntity;

import java.util.ArrayList;
import java.util.List;

public class ChannelEvent {
    private List<List<MenuEntity.DataBean>> data;
    private int move;

    public ChannelEvent(List<List<MenuEntity.DataBean>> data, int move) {
        this.data = data;
        this.move = move;
    }

    public List<List<MenuEntity.DataBean>> getData() {
        // When data is null a new empty list is returned each call and is not stored, so items
        // added to it are lost.
        return data==null?new ArrayList<>():data;
    }

    public int getMove() {
        return move;
    }

    public void setData(List<List<MenuEntity.DataBean>> data) {
        this.data = data;
    }

    public void setMove(int move) {
        this.move = move;
    }
}
