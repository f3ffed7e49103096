package com.ralrelin.newsclient.entity;

import com.chad.library.adapter.base.entity.JSectionEntity;

/**
 * One row of a sectioned list (BaseSectionQuickAdapter): a header row holds the section title
 * (a String), any other row holds the item object of that section (a comment, a service...).
 */
public class MySection extends JSectionEntity {

    private final boolean isHeader;
    private final Object object;

    public MySection(boolean isHeader, Object object) {
        this.isHeader = isHeader;
        this.object = object;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public Object getObject() {
        return object;
    }
}
