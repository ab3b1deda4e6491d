// Stand-in for AppCompat's ActionBar (androidx.appcompat): wraps the framework action bar built from the toolbar.
package h;

import android.app.ActionBar;

public class ActionBarWrapper {
    private final ActionBar bar;

    public ActionBarWrapper(ActionBar bar) {
        this.bar = bar;
    }

    public void setTitle(int resId) {
        bar.setTitle(resId);
    }

    public void setTitleText(String title) {
        bar.setTitle(title);
    }

    public void setDisplayHomeAsUp(boolean enabled) {
        bar.setDisplayHomeAsUpEnabled(enabled);
    }

    public void setDisplayShowHomeEnabled(boolean enabled) {
        bar.setDisplayShowHomeEnabled(enabled);
    }

    public void setDisplayShowTitleEnabled(boolean enabled) {
        bar.setDisplayShowTitleEnabled(enabled);
    }

    public boolean isShowing() {
        return bar.isShowing();
    }

    public void hide() {
        bar.hide();
    }

    public void show() {
        bar.show();
    }
}
