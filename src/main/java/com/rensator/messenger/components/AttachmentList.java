package com.rensator.messenger.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import app.callbacks.AttachmentListener;
import app.chat.settings.AttachmentAdapter;
import app.crypto.store.CacheStore;
import app.emoji.ApiClient;
import app.enums.SortOrder;
import app.ui.handlers.AttachmentFilter;
import app.ui.handlers.RetentionPeriod;
import app.ui.handlers.ViewMode;
import app.util.MessageTextFormatter;

import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Attachment;
import com.rensator.android.library.model.Chat;
import com.kpn.zorgmessenger.R;

import java.util.LinkedList;
import java.util.List;

/**
 * Shows the attachments of one chat, or of the current account when no chat is given, through an
 * AttachmentAdapter. One GridView serves both view types: LIST uses one column, GRID as many
 * thumbnail-sized columns as fit. In forward mode the rows are checkable and the checked ones are
 * returned by getSelectedAttachments.
 */
public class AttachmentList extends FrameLayout implements AttachmentListener {

    public Context context;
    public GridView gridView;
    public AttachmentAdapter adapter;

    /**
     * Null for the attachments of the whole current account.
     */
    public Chat chat;
    /**
     * Width to size the grid with before the view has been laid out; -1 when unknown.
     */
    public int maxWidth;
    /**
     * Set once the first reload has filled the adapter.
     */
    public boolean loaded;

    public AttachmentList(Context context) {
        super(context);
        this.init(context);
    }

    public AttachmentList(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.maxWidth = -1;
        this.loaded = false;

        this.gridView = new GridView(context);
        this.gridView.setId(View.generateViewId());
        this.gridView.setNumColumns(1);
        this.gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        this.gridView.setHorizontalFadingEdgeEnabled(false);
        this.gridView.setVerticalFadingEdgeEnabled(false);
        this.gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.gridView.setCacheColorHint(MessageTextFormatter.getColorCompat(context.getResources(), R.color.list_background));
        this.addView(this.gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        this.adapter = new AttachmentAdapter(context);
        this.adapter.listener = this;
        this.gridView.setAdapter(this.adapter);
    }

    public void showChatAttachments(int maxWidth, Chat chat, SortOrder sortOrder, ViewMode viewMode) {
        this.maxWidth = maxWidth;
        this.chat = chat;
        this.adapter.selectionMode = false;
        this.applyOrderAndView(sortOrder, viewMode);
    }

    /**
     * The attachments themselves come from addAttachments. selectedIds, when given, are the
     * attachments checked before, e.g. restored from saved state.
     */
    public void showForwardAttachments(int maxWidth, Chat chat, long[] selectedIds, SortOrder sortOrder, ViewMode viewMode) {
        this.maxWidth = maxWidth;
        this.chat = chat;
        this.adapter.selectionMode = true;
        if(selectedIds != null) {
            for(long attachmentId : selectedIds) {
                Attachment attachment = CacheStore.getInstance().getAttachment(attachmentId);
                if(attachment != null) this.adapter.selectAttachment(attachment);
            }
        }
        this.applyOrderAndView(sortOrder, viewMode);
    }

    /**
     * A null sort order or view type keeps the adapter's current one.
     */
    private void applyOrderAndView(SortOrder sortOrder, ViewMode viewMode) {
        if(sortOrder != null) this.adapter.sortOrder = sortOrder;
        this.setViewType(viewMode != null ? viewMode : this.adapter.viewMode);
    }

    /**
     * Loads the attachments on a new thread and replaces the adapter's content on the UI thread.
     * Selections are kept.
     */
    public void reload() {
        final Chat chat = this.chat;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApiClient apiClient = ApiClient.getInstance(context);
                List<Attachment> attachments = null;
                if(chat != null) {
                    attachments = apiClient.getChatAttachments(chat);
                } else {
                    Account account = apiClient.getCurrentAccount();
                    if(account != null) attachments = apiClient.getAccountAttachments(account);
                }
                final List<Attachment> loadedAttachments = attachments;
                post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.clear();
                        adapter.addAttachments(loadedAttachments);
                        loaded = true;
                    }
                });
            }
        }).start();
    }

    public void addAttachments(List<Attachment> attachments) {
        this.adapter.addAttachments(attachments);
    }

    public List<Attachment> getSelectedAttachments() {
        return this.adapter.selectedAttachments;
    }

    /**
     * Ids of every loaded attachment, filtered out ones included, e.g. to restore the list after
     * recreation.
     */
    public long[] getAttachmentIds() {
        List<Attachment> attachments = new LinkedList<>(this.adapter.attachments);
        attachments.addAll(this.adapter.hiddenAttachments);
        return MessageTextFormatter.getAttachmentIds(attachments);
    }

    public void applyFilters() {
        this.adapter.applyFilter();
    }

    /**
     * Redraws the rows on screen, e.g. after a download state changed.
     */
    public void refreshViews() {
        this.gridView.invalidateViews();
    }

    public void setFilterType(AttachmentFilter filterType) {
        this.adapter.filterType = filterType;
        this.adapter.applyFilter();
    }

    public void setGroupType(RetentionPeriod groupType) {
        this.adapter.groupType = groupType;
        this.adapter.buildItems();
        this.adapter.notifyDataSetChanged();
    }

    public void setSortType(SortOrder sortOrder) {
        this.adapter.sortOrder = sortOrder;
        this.adapter.sortAndRefresh();
    }

    public ViewMode getViewType() {
        return this.adapter.viewMode;
    }

    public void setViewType(ViewMode viewMode) {
        this.adapter.viewMode = viewMode;
        this.updateColumns();
        this.adapter.buildItems();
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Folder rows open by showing only the attachments that match the folder name.
     */
    public void navigate(String directory) {
        this.adapter.searchQuery = directory;
        this.adapter.applyFilter();
    }

    public void removeByMessageReference(String messageReferenceId) {
        if(messageReferenceId == null) return;

        List<Attachment> toRemove = new LinkedList<>();
        for(Attachment attachment : this.adapter.attachments) {
            if(messageReferenceId.equals(attachment.getMessageReferenceId())) toRemove.add(attachment);
        }
        for(Attachment attachment : this.adapter.hiddenAttachments) {
            if(messageReferenceId.equals(attachment.getMessageReferenceId())) toRemove.add(attachment);
        }
        if(toRemove.isEmpty()) return;

        this.adapter.attachments.removeAll(toRemove);
        this.adapter.hiddenAttachments.removeAll(toRemove);
        this.adapter.selectedAttachments.removeAll(toRemove);
        this.adapter.sortAndRefresh();
    }

    public void scrollToPosition(int position, int offset) {
        this.gridView.setSelectionFromTop(position, offset);
    }

    public int getFirstVisiblePosition() {
        return this.gridView.getFirstVisiblePosition();
    }

    public View getListChildAt(int index) {
        return this.gridView.getChildAt(index);
    }

    /**
     * In GRID mode the columns are square thumbnails, e.g. 1000 px with 240 px thumbnails gives 4
     * columns.
     */
    public final void updateColumns() {
        int columns = 1;
        if(this.adapter.viewMode == ViewMode.GRID) {
            int width = this.getWidth() > 0 ? this.getWidth() : this.maxWidth;
            int cellSize = this.context.getResources().getDimensionPixelSize(R.dimen.attachment_thumbnail_height);
            if(width > 0 && cellSize > 0) columns = Math.max(1, width / cellSize);
        }
        this.gridView.setNumColumns(columns);
        this.adapter.setColumnCount(columns);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(w != oldw) this.updateColumns();
    }
}
