/*
 * Filters the department list passed in the "MenuChildEntityListData" extra by the typed text, and
 * opens a tapped department. load() is both the list's source and the pool that each search reads
 * again, so every keystroke filters the full list, not the last result. A tap builds a MenuEntity
 * from the child's menu id, name and type and starts ServerActivity with it.
 */
package com.drabetro.cloud.activities.consult;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.drabetro.cloud.activities.ListScreen;
import com.drabetro.cloud.activities.ServerActivity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuChildEntityListData;
import com.drabetro.cloud.entities.MenuEntity;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds a consult department among "MenuChildEntityListData" by name; a tap opens it.
 */
public class SearchConsultActivity extends ListScreen<MenuChildEntity> {

    @Override
    protected CharSequence title() {
        return getString(R.string.search);
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        searchInput.setVisibility(View.VISIBLE);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A fresh result list on every change. Entries with a null name are skipped. Text
                // that trims to empty matches every named entry, since contains("") is true.
                // Typing " tax " looks for "tax".
                List<MenuChildEntity> found = new ArrayList<MenuChildEntity>();
                for (MenuChildEntity menu : load()) {
                    if (menu.getName() != null && menu.getName().contains(s.toString().trim())) {
                        found.add(menu);
                    }
                }
                show(found);
            }
        });
    }

    @Override
    protected List<MenuChildEntity> load() {
        MenuChildEntityListData data = (MenuChildEntityListData) getIntent().getSerializableExtra("MenuChildEntityListData");
        // A missing extra or a null list gives an empty list, so the filter loop never meets null.
        return data == null || data.getList() == null ? new ArrayList<MenuChildEntity>() : data.getList();
    }

    @Override
    protected String nameOf(MenuChildEntity item) {
        return item.getName();
    }

    @Override
    protected void open(MenuChildEntity item) {
        Intent intent = new Intent(this, ServerActivity.class);
        intent.putExtra("MenuEntity", new MenuEntity(item.getMenuid(), item.getName(), item.getType()));
        startActivity(intent);
    }
}
