package com.quaralix.diandiandriver.bean;

/**
 * A tile of the function grid: its icon and title.
 */
public class MenuListItem {
    private int iconRes;
    private String title;

    public MenuListItem(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }
}
