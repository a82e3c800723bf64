/*
 * Writes ThemeData entities into the ObjectBox store through native collect calls. The property
 * ids for each column are copied once from ThemeData_. put() splits the entity's fourteen non-id
 * values across two calls, because each call has fixed slots for strings, longs, ints, a float and
 * a double. The store creates this cursor through Factory, which ThemeData_ exposes as its cursor
 * factory.
 */
package com.rensator.android.library.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor bridging the database and Java Entity class {@link ThemeData}.
 * Makes calls into the native layer.
 */
public final class ThemeDataCursor extends Cursor<ThemeData> {

    private final static ThemeData_.ThemeDataIdGetter ID_GETTER = ThemeData_.__ID_GETTER;

    private final static int __ID_themeId = ThemeData_.themeId.id;
    private final static int __ID_modified = ThemeData_.modified.id;
    private final static int __ID_name = ThemeData_.name.id;
    private final static int __ID_topBarLogoUrl = ThemeData_.topBarLogoUrl.id;
    private final static int __ID_avatarBackgroundColor = ThemeData_.avatarBackgroundColor.id;
    private final static int __ID_buttonColor = ThemeData_.buttonColor.id;
    private final static int __ID_buttonActiveColor = ThemeData_.buttonActiveColor.id;
    private final static int __ID_linkColor = ThemeData_.linkColor.id;
    private final static int __ID_mainColor = ThemeData_.mainColor.id;
    private final static int __ID_mainActiveColor = ThemeData_.mainActiveColor.id;
    private final static int __ID_topColor = ThemeData_.topColor.id;
    private final static int __ID_topActiveColor = ThemeData_.topActiveColor.id;
    private final static int __ID_topMenuActiveColor = ThemeData_.topMenuActiveColor.id;
    private final static int __ID_logoActionBarTransparency = ThemeData_.logoActionBarTransparency.id;


    public ThemeDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ThemeData_.__INSTANCE, boxStore);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final long getId(ThemeData entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database
     * Returns the ID of the inserted object
     */
    @SuppressWarnings("unchecked") 
	@Override
    public final long put(ThemeData entity) {
        // A null reference maps to property id 0, which leaves that slot empty so nothing is
        // written for the column; for example name == null gives __id5 = 0.
        String themeId = entity.getThemeId();
        int __id2 = themeId != null ? __ID_themeId : 0;

        String name = entity.getName();
        int __id5 = name != null ? __ID_name : 0;

        String topBarLogoUrl = entity.getTopBarLogoUrl();
        int __id9 = topBarLogoUrl != null ? __ID_topBarLogoUrl : 0;

        // Sent as milliseconds since the epoch in a long slot; the getTime() call is guarded by
        // __id3, so a null date is never dereferenced.
        Date modified = entity.getModified();
        int __id3 = modified != null ? __ID_modified : 0;

        // First call: key 0 and flag 1, result unused; it carries the three strings, modified and
        // five colors, with unused slots padded as 0/null pairs.
        collect313311(cursor, 0, 1,
                __id2, themeId, __id5, name, __id9, topBarLogoUrl, 0, null,
                __id3, __id3 != 0 ? modified.getTime() : 0,
                __ID_avatarBackgroundColor, entity.getAvatarBackgroundColor(),
                __ID_buttonColor, entity.getButtonColor(),
                __ID_buttonActiveColor, entity.getButtonActiveColor(),
                __ID_linkColor, entity.getLinkColor(),
                __ID_mainColor, entity.getMainColor(),
                0, 0,
                0, 0);

        // Boxed Boolean: the && short-circuit unboxes it only when non-null, then true becomes 1
        // and false 0; null leaves the slot empty.
        Boolean logoActionBarTransparency = entity.getLogoActionBarTransparency();
        int __id4 = logoActionBarTransparency != null ? __ID_logoActionBarTransparency : 0;

        // Second call passes the entity's current id with flag 2 and returns the id the row is
        // stored under, which the store assigns for a new entity.
        long id = collect313311(cursor, entity.getId(), 2,
                0, null, 0, null, 0, null, 0, null,
                __ID_mainActiveColor, entity.getMainActiveColor(),
                __ID_topColor, entity.getTopColor(),
                __ID_topActiveColor, entity.getTopActiveColor(),
                __ID_topMenuActiveColor, entity.getTopMenuActiveColor(),
                __id4, (__id4 != 0 && logoActionBarTransparency) ? 1 : 0,
                0, 0,
                0, 0,
                0, 0);
        // Writing the id back ties the object to its row, so a later put updates that row instead
        // of inserting again.
        entity.setId(id);
        return id;
    }

    public static final class Factory implements CursorFactory<ThemeData> {
        @Override
        public Cursor<ThemeData> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ThemeDataCursor(tx, cursor, boxStore);
        }
    }
}
