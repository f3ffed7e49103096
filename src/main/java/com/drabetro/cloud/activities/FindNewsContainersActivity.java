package com.drabetro.cloud.activities;

/**
 * A menu ("MenuEntity") opened from the "find" lists; its title bar hides while a video plays
 * full screen.
 */
public class FindNewsContainersActivity extends ServerActivity {

    public void setTabBarVisibility(int visibility) {
        showBar(visibility);
    }
}
