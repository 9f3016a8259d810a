/*
 * Tests four helpers on their own under Robolectric: tinting of a menu icon, the spacing
 * decoration of a list, the view holder built on a data binding, and a runnable that starts an
 * intent. The Icon drawable records its calls so the tinting test can see that mutation happened
 * along with the tint.
 */
package com.ixlerel.dev921865.app1034536;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * An icon that tells whether it was mutated and with what it was tinted.
     */
    private static final class Icon extends ColorDrawable {
        /**
         * Set by mutate(), so the test can tell the tint went onto a mutated drawable rather than
         * one whose state may be shared with other users of the same icon.
         */
        boolean mutated;
        ColorStateList tint;

        @Override
        public Drawable mutate() {
            mutated = true;
            return super.mutate();
        }

        @Override
        public void setTintList(ColorStateList tint) {
            this.tint = tint;
            super.setTintList(tint);
        }
    }

    @Test
    public void menuIconIsMutatedAndTinted() {
        Icon icon = new Icon();
        RoboMenuItem item = new RoboMenuItem(app);
        item.setIcon(icon);
        MenuIconTinter.tintMenuIcon(item, Color.RED);
        // The same object stays on the item, since ColorDrawable's mutate() returns the drawable
        // itself.
        assertSame(icon, item.getIcon());
        assertTrue(icon.mutated);
        assertEquals(Color.RED, icon.tint.getDefaultColor());

        // An item with no icon and a null item are both passed in; the test only needs neither
        // call to throw and no icon to appear.
        RoboMenuItem iconless = new RoboMenuItem(app);
        MenuIconTinter.tintMenuIcon(iconless, Color.RED);
        assertNull(iconless.getIcon());
        MenuIconTinter.tintMenuIcon(null, Color.RED);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void spacingGivesHalfTheGapInPixelsOnEverySideAndToTheList() {
        RecyclerView list = new RecyclerView(app);
        Rect offsets = new Rect();
        // At xhdpi the density is 2.0, so a gap of 8 dp is 16 px, and half of it, 8 px, goes on
        // every side of an item and on the list's top and right padding.
        new SpacingDecoration(app, 8).getItemOffsets(offsets, new View(app), list, new RecyclerView.State());
        assertEquals(new Rect(8, 8, 8, 8), offsets);
        assertEquals(8, list.getPaddingTop());
        assertEquals(8, list.getPaddingRight());
        // With clipping to padding off, items can scroll into the padding instead of being cut at
        // its edge.
        assertFalse(list.getClipToPadding());
    }

    @Test
    public void holderShowsTheBindingsRootAndIsSetOnIt() {
        final SparseArray<Object> variables = new SparseArray<>();
        View root = new View(app);
        // The binding records every setVariable call, letting the test see which object the holder
        // hands to its binding.
        ItemViewHolder holder = new ItemViewHolder(new ViewDataBinding(root) {
            @Override
            public boolean setVariable(int variableId, Object value) {
                variables.put(variableId, value);
                return true;
            }
        });
        assertSame(root, holder.itemView);
        // The holder must pass itself to its binding under that variable id while it is built, and
        // start with no observers.
        assertSame(holder, variables.get(49));
        assertTrue(holder.observers.isEmpty());
    }

    @Test
    public void runnableStartsItsIntent() {
        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application context,
        // which has no task of its own.
        Intent intent = new Intent(app, Photogallery_1606158579_1ef5de6361.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        new StartActivityRunnable(app, intent).run();
        // The very intent object must reach the start, so the runnable may not build a new one.
        assertSame(intent, shadowOf(app).getNextStartedActivity());
    }

}
