package com.cynerix.esdi.turbo.clean.comm;

import android.view.View;

class MenuItem {
    private String title;
    private String subtitle;
    private String iconName;
    private boolean enabled;
    private String summary;
    private String hint;
    private View.OnClickListener clickListener;
    private int index;


    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getIconName() {
        return iconName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getSummary() {
        return summary;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener){
        this.clickListener = clickListener;
    }

    public void setEnabled(boolean b) {
        enabled = b;
    }

    public void setHint(String str){
        hint = str;
    }

    public void setTitle(String stringTrash) {
        title = stringTrash;
    }

    public void setSubtitle(String stringAdware) {
        subtitle = stringAdware;
    }

    public void setIndex(int i) {
        index = i;
    }

    public void setIconName(String icon_running) {
        iconName = icon_running;
    }

}
