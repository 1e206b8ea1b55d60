/*
 * Mutable bean for one menu entry. Callers fill the title, subtitle, icon name, enabled flag,
 * index and click listener through setters and read them back through getters.
 */
package com.cynerix.esdi.turbo.clean.comm;

import android.view.View;

/**
 * Package-private, so only classes in the comm package can create or use it.
 */
class MenuItem {
    private String title;
    private String subtitle;
    private String iconName;
    private boolean enabled;
    private String summary;
    private String hint;
    private View.OnClickListener clickListener;
    /**
     * Defaults to 0 until setIndex is called. Likewise, enabled starts false and every String
     * field starts null.
     */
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

    /**
     * The listener is only stored and returned; nothing here attaches it to a View.
     */
    public void setClickListener(View.OnClickListener clickListener){
        this.clickListener = clickListener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setHint(String hint){
        this.hint = hint;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

}
