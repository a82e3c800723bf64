package com.rensator.messenger;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;

import app.emoji.store.ThemeManager;
import app.emoji.store.AccountFeatures;
import app.emoji.store.MessageBus;
import app.emoji.store.PermissionManager;
import app.invite.model.ThemeColors;
import app.invite.model.ThemeColors.ThemeColorKey;
import app.enums.ActionType;
import app.enums.SortOrder;
import app.error.MissingModelException;
import app.crypto.store.CacheStore;
import app.util.CryptoUtil;
import app.util.ProgressFileOutputStream;
import app.util.MediaUtils;
import app.util.MessageTextFormatter;
import app.ui.handlers.ShareSortSelectedListener;
import app.ui.handlers.ShareAccountRefreshRunnable;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.ChatStatusFilter;
import app.chat.settings.ChatListAdapter;
import app.chat.settings.CenteredSpinnerAdapter;
import app.ui.handlers.ActivityRequestCode;
import app.chat.ui.ChatItemView;
import app.callbacks.CharListener;
import shared.ui.common.dialogs.DialogUtils;

import com.rensator.android.library.messages.AccountStatusMessage;
import com.rensator.android.library.messages.ChatStatusMessage;
import com.rensator.android.library.messages.ConnectionMessage;
import com.rensator.android.library.messages.PermissionMessage;
import com.rensator.android.library.messages.ThemeUpdateMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.ThemeData;
import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.components.AlphabetChooser;
import com.rensator.messenger.components.ColorTransitionView;
import com.rensator.messenger.components.CustomEditText;
import com.rensator.messenger.components.CustomListView;
import com.rensator.messenger.components.CustomSpinner;
import com.rensator.messenger.components.CustomTextView;
import com.rensator.messenger.components.ListPlaceholder;
import com.kpn.zorgmessenger.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Scanner;
import java.util.Set;
import java.util.TimeZone;

/**
 * One instance serves as text watcher, character listener and listener for chat status,
 * connection, permission and account status messages, so it can be passed wherever any of those
 * callbacks is expected.
 */
public class ShareActivity extends BaseActivity implements TextWatcher,
        CharListener, ChatStatusMessage.ChatStatusListener, ConnectionMessage.ConnectionListener, PermissionMessage.PermissionListener,
        AccountStatusMessage.AccountListener {

    /**
     * Taken from the class's simple name, so it reads "ShareActivity" and follows any rename of
     * the class without further edits.
     */
    public static final String TAG = ShareActivity.class.getSimpleName();

    /**
     * Public and non-final, so code holding this activity can read or replace it; it stays null
     * until something assigns it.
     */
    public AccountFeatures accessState;

    public RelativeLayoutHolder unusedHolderPlaceholder;
}
