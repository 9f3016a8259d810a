package com.ixlerel.dev921865.app1034536;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Base of the app's screens: applies the detail overrides, sets the screen's content view, sets up
 * its toolbar and leads Up to its parent screen.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * A screen's parent is the first entry of its parent class names (the app's top screen); it is
     * reachable from every other screen.
     */
    public static class ParentChecker {

        /**
         * Returns the class name of the activity's parent, or null when the activity is the top
         * screen itself.
         */
        static String getParentClassName(Activity activity) {
            String[] names = ((AndromoActivity) activity).getParentClassNamesArray();
            if (names.length == 0 || names[0].equals(activity.getClass().getSimpleName())) {
                return null;
            }
            return names[0];
        }

        /**
         * Whether Up leads anywhere from this activity; the navigation style ("material") is the
         * same for every screen of the app.
         */
        public boolean isReachable(Activity activity, String navigationStyle) {
            return getParentClassName(activity) != null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();

        if (isToolbarEnabled()) {
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            String parent = ParentChecker.getParentClassName(this);
            if (parent != null) {
                Intent upIntent = new Intent().setClassName(this, getPackageName() + "." + parent);
                upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(upIntent);
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the title in the toolbar.
     */
    public void setToolbarTitle(int titleResId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleResId);
        } else {
            setTitle(titleResId);
        }
    }

    /**
     * The style applied over the theme of a detail screen; subclasses may swap it.
     */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /**
     * Called when the ad settings arrive after the screen was created, so that each screen
     * reloads its ad slots; this base has none of its own.
     */
    public void onDelayedAdLoad() {
    }

    /**
     * Sets the screen's layout with setContentView(int).
     */
    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    /**
     * The app's screens by class name (without the package); the first is the top screen.
     */
    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

}
