package com.rensator.android.library.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor class for entity "IdentityProvider".
 */
public final class IdentityProviderCursor extends Cursor<IdentityProvider> {

    private static final IdentityProvider_.IdentityProviderIdGetter ID_GETTER = IdentityProvider_.__ID_GETTER;

    private static final int __ID_idpId = IdentityProvider_.idpId.id;
    private static final int __ID_modified = IdentityProvider_.modified.id;
    private static final int __ID_name = IdentityProvider_.name.id;
    private static final int __ID_title = IdentityProvider_.title.id;
    private static final int __ID_helpUrl = IdentityProvider_.helpUrl.id;
    private static final int __ID_canVerifyUser = IdentityProvider_.canVerifyUser.id;
    private static final int __ID_canVerifyCompany = IdentityProvider_.canVerifyCompany.id;
    private static final int __ID_showOnLogin = IdentityProvider_.showOnLogin.id;
    private static final int __ID_useExternalBrowser = IdentityProvider_.useExternalBrowser.id;
    private static final int __ID_imageSmallPath = IdentityProvider_.imageSmallPath.id;
    private static final int __ID_imageLargePath = IdentityProvider_.imageLargePath.id;

    public IdentityProviderCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, IdentityProvider_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(IdentityProvider entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its cursor.
     *
     * @return The ID of this object within its box.
     */
    @Override
    public final long put(IdentityProvider entity) {
        String idpId = entity.getIdpId();
        int __id_idpId = idpId != null ? __ID_idpId : 0;
        Date modified = entity.getModified();
        int __id_modified = modified != null ? __ID_modified : 0;
        String name = entity.getName();
        int __id_name = name != null ? __ID_name : 0;
        String title = entity.getTitle();
        int __id_title = title != null ? __ID_title : 0;
        String helpUrl = entity.getHelpUrl();
        int __id_helpUrl = helpUrl != null ? __ID_helpUrl : 0;
        String imageSmallPath = entity.getImageSmallPath();
        int __id_imageSmallPath = imageSmallPath != null ? __ID_imageSmallPath : 0;
        String imageLargePath = entity.getImageLargePath();
        int __id_imageLargePath = imageLargePath != null ? __ID_imageLargePath : 0;

        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id_idpId, __id_idpId != 0 ? idpId : null,
                __id_name, __id_name != 0 ? name : null,
                __id_title, __id_title != 0 ? title : null,
                __id_helpUrl, __id_helpUrl != 0 ? helpUrl : null);

        collect313311(cursor, 0, 0,
                __id_imageSmallPath, __id_imageSmallPath != 0 ? imageSmallPath : null,
                __id_imageLargePath, __id_imageLargePath != 0 ? imageLargePath : null,
                0, null,
                0, null,
                __id_modified, __id_modified != 0 ? modified.getTime() : 0,
                0, 0,
                0, 0,
                __ID_canVerifyUser, entity.isCanVerifyUser() ? 1 : 0,
                __ID_canVerifyCompany, entity.isCanVerifyCompany() ? 1 : 0,
                __ID_showOnLogin, entity.isShowOnLogin() ? 1 : 0,
                0, 0,
                0, 0);

        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                0, null,
                0, null,
                0, null,
                0, null,
                0, 0,
                0, 0,
                0, 0,
                __ID_useExternalBrowser, entity.isUseExternalBrowser() ? 1 : 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0);

        entity.setId(__assignedId);
        return __assignedId;
    }

    public static final class Factory implements CursorFactory<IdentityProvider> {
        @Override
        public Cursor<IdentityProvider> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new IdentityProviderCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
