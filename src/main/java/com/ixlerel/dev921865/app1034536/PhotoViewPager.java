package com.ixlerel.dev921865.app1034536;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The galleries' pager (layout photo_main, id pager).
 */
public class PhotoViewPager extends ViewPager {

    /**
     * The view of the page being worked on; the galleries clear it whenever another page is
     * selected.
     */
    public View activeView;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
