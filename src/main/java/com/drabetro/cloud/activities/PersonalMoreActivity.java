/*
 * Lists the services stored on the device for one menu id, read from the local database when the
 * screen opens. A tapped service is opened through the service launcher.
 */
package com.drabetro.cloud.activities;

import com.drabetro.cloud.database.DbManager;
import com.drabetro.cloud.database.EntityDao;
import com.drabetro.cloud.entities.PersonalServiceItemEntity;
import com.drabetro.cloud.helper.ServiceLauncher;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * All services of a personal page ("strCatID"), as kept on the device; a tap opens the service.
 */
public class PersonalMoreActivity extends ListScreen<PersonalServiceItemEntity> {

    @Override
    protected CharSequence title() {
        return getString(R.string.more);
    }

    @Override
    protected List<PersonalServiceItemEntity> load() {
        String menuId = getIntent().getStringExtra("strCatID");
        // Without a menu id the list is empty and the empty view shows.
        if (menuId == null) {
            return new ArrayList<PersonalServiceItemEntity>();
        }
        // Queries the personalservice table for rows whose menuid equals the trimmed id, which is
        // bound as a parameter.
        List<PersonalServiceItemEntity> items = DbManager.getInstance(this).query(
                new EntityDao<PersonalServiceItemEntity>(this), PersonalServiceItemEntity.class, "personalservice",
                " where menuid =?", new String[]{menuId.trim()});
        // A null result becomes an empty list, because show cannot take null.
        return items == null ? new ArrayList<PersonalServiceItemEntity>() : items;
    }

    @Override
    protected String nameOf(PersonalServiceItemEntity item) {
        return item.getName();
    }

    @Override
    protected void open(PersonalServiceItemEntity item) {
        ServiceLauncher.openService(this, item.getName(), item.getFrom(), item.getLocal(), false);
    }
}
