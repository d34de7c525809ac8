package com.mibevel.dealer.ui.main.bean;

/**
 * Plain mutable holder; text fields start as null and icon as 0.
 */
public class HomeBean {
    private String name;
    private int icon;
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
