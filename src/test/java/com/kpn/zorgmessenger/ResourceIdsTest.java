package com.kpn.zorgmessenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import org.junit.Test;

/** The hand-kept id classes in app.emoji name resources by number: aapt must give R the same numbers. */
public class ResourceIdsTest {

    private static int check(String idClass, Class<?> rType) throws Exception {
        int n = 0;
        for (Field f : Class.forName(idClass).getFields()) {
            if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class || f.getName().startsWith("res_")) {
                continue;
            }
            assertEquals(idClass + "." + f.getName(), f.getInt(null), rType.getField(f.getName()).getInt(null));
            n++;
        }
        return n;
    }

    @Test
    public void pinnedIdsKeepTheirValues() throws Exception {
        assertTrue(check("app.emoji.EmojiIds", R.drawable.class) > 2800);
        assertTrue(check("app.emoji.ResourceIds", R.string.class) > 0);
        assertTrue(check("app.emoji.IdRes", R.id.class) > 0);
        assertTrue(check("app.emoji.LayoutRes", R.layout.class) > 0);
        assertTrue(check("app.emoji.DimenRes", R.dimen.class) > 0);
        assertTrue(check("app.emoji.AttrRes", R.color.class) > 0);
        // the call channel's sound is named by number in NotificationHelper
        assertEquals(2131492864, R.raw.phone);
    }
}
