/*
 * Checks under Robolectric that every id in R resolves and loads. Each nested R class is read by
 * reflection into a list of ids, and each test walks one kind (strings, colors, drawables, styles,
 * layouts or raw files) through one shared Resources taken from the test application. Resource
 * names, the order of the text sizes and the manifest's label, icon and theme are also checked
 * against R. The tests share no mutable state, so they can run in any order.
 */
package com.jz.h5game.xcwy.cf;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ViewGroup;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    /**
     * Collects the value of every public field of the given class through reflection. getInt(null)
     * works only because the R fields are static; a field that is not an int would throw.
     */
    private static int[] ids(Class<?> type) throws IllegalAccessException {
        Field[] fields = type.getFields();
        int[] ids = new int[fields.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = fields[i].getInt(null);
        }
        return ids;
    }

    @Test
    public void everyFieldNamesItsResource() throws IllegalAccessException {
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                // Style resource names use dots where the generated field names have underscores,
                // so a field AppTheme_X maps back to style/AppTheme.X.
                String name = type == R.style.class ? field.getName().replace('_', '.') : field.getName();
                assertEquals("com.jz.h5game.xcwy.cf:" + type.getSimpleName() + "/" + name,
                        res.getResourceName(field.getInt(null)));
            }
        }
    }

    @Test
    public void stringsRead() throws IllegalAccessException {
        for (int id : ids(R.string.class)) {
            assertFalse(res.getString(id).isEmpty());
        }
    }

    @Test
    public void colorsRead() throws IllegalAccessException {
        for (int id : ids(R.color.class)) {
            // Only checks that each color resolves without throwing; its value is not compared.
            res.getColor(id, null);
        }
        assertEquals(0xFF00C0FF, res.getColor(R.color.jz_color_00C0FF, null));
    }

    @Test
    public void drawablesLoad() throws IllegalAccessException {
        for (int id : ids(R.drawable.class)) {
            assertNotNull(res.getDrawable(id, null));
        }
    }

    @Test
    public void stylesApply() throws IllegalAccessException {
        for (int id : ids(R.style.class)) {
            Resources.Theme theme = res.newTheme();
            theme.applyStyle(id, true);
            // A style that applies but sets no background color anywhere in its parent chain fails
            // here.
            assertTrue(theme.resolveAttribute(android.R.attr.colorBackground, new TypedValue(), true));
        }
    }

    @Test
    public void textSizesGrow() {
        assertTrue(res.getDimension(R.dimen.jz_common_item_height) > 0);
        // Starting at zero means the smallest size must be positive. Each next size must be
        // strictly larger, so two equal sizes fail.
        float last = 0;
        for (int id : new int[] {R.dimen.jz_common_little, R.dimen.jz_common_small,
                R.dimen.jz_common_medium, R.dimen.jz_common_large, R.dimen.jz_common_larger}) {
            float size = res.getDimension(id);
            assertTrue(size > last);
            last = size;
        }
    }

    @Test
    public void layoutsOpen() throws IllegalAccessException {
        for (int id : ids(R.layout.class)) {
            // A fresh activity is built for each layout, so the content view holds only that
            // layout's root and its child count is exactly one.
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            activity.setContentView(id);
            assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        }
    }

    @Test
    public void rawFilesRead() throws Exception {
        for (int id : ids(R.raw.class)) {
            try (InputStream in = res.openRawResource(id)) {
                // read returns -1 at the end of the stream, so an empty raw file fails this check.
                assertTrue(in.read() >= 0);
            }
        }
    }

    @Test
    public void applicationUsesLabelIconAndTheme() {
        ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        assertEquals(R.string.app_name, info.labelRes);
        assertEquals(R.drawable.ic_launcher, info.icon);
        assertEquals(R.style.AppTheme, info.theme);
    }
}
