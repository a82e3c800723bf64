/*
 * Supplies ViewPager pages for a list of attachments. Each page is a black RelativeLayout that
 * holds an AttachmentGridView when its position has a non-null attachment. Callers fill
 * attachments directly and call sortAttachments, which sorts by sortOrder and notifies the pager.
 * Because getItemPosition always answers POSITION_NONE, every page is then destroyed and rebuilt
 * in the new order. instantiateItem records each view in viewsByAttachment and destroyItem removes
 * it again, so the map tracks views on pages the pager still keeps. Long presses go through
 * AttachmentLongClickListener to the context menu registered here.
 */
package app.chat.settings;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.chat.ui.AttachmentGridView;
import app.chat.ui.AttachmentView;
import app.sort.AttachmentComparator;
import app.enums.SortOrder;
import app.util.MessageTextFormatter;

import com.rensator.android.library.model.Attachment;
import com.kpn.zorgmessenger.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AttachmentPagerAdapter extends PagerAdapter {

    public Context context;

    public final List<Attachment> attachments;
    public final int backgroundColor;
    public SortOrder sortOrder;

    /**
     * Keyed by attachment, so two equal attachments on live pages share one entry and the view of
     * the later page wins.
     */
    public final Map<Attachment, AttachmentView> viewsByAttachment;

    public AttachmentPagerAdapter(final Context context) {
        this.context = context;

        this.attachments = new LinkedList<>();

        this.viewsByAttachment = new HashMap<>();

        backgroundColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.black);

        sortOrder = SortOrder.DATE_DESCENDING;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final RelativeLayout layout = new RelativeLayout(context);
        layout.setBackgroundColor(backgroundColor);
        layout.setId(View.generateViewId());

        // Out-of-range positions and null entries still get an empty black page, so the pager
        // always receives a view to add.
        if(position >= 0 && position < attachments.size()) {
            final Attachment attachment = attachments.get(position);
            if(attachment != null) {
                final AttachmentGridView attachmentView = new AttachmentGridView(context);
                attachmentView.setAttachment(attachment);
                attachmentView.setOnLongClickListener(new AttachmentLongClickListener(this));
                attachmentView.setId(View.generateViewId());
                layout.addView(attachmentView);

                // addView without params gives the child RelativeLayout's default params, which
                // the cast depends on; they are widened here so the grid fills the page.
                final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) attachmentView.getLayoutParams();
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                params.height = RelativeLayout.LayoutParams.MATCH_PARENT;

                viewsByAttachment.put(attachment, attachmentView);

                // Context menus can only be registered with an Activity; with any other context
                // the long-press listener also returns false.
                if(context instanceof Activity) {
                    ((Activity) context).registerForContextMenu(attachmentView);
                }
            }
        }

        container.addView(layout);

        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Assumes the adapter is only attached to a ViewPager; any other container fails this
        // cast.
        final ViewPager pager = (ViewPager) container;

        // The entry removed is the one whose view sits inside the destroyed page, whatever the
        // list order is now.
        for(final Iterator<AttachmentView> it = viewsByAttachment.values().iterator(); it.hasNext(); ) {
            if(it.next().getParent() == object) {
                it.remove();
            }
        }

        pager.removeView((View) object);
    }

    @Override
    public int getCount() {
        return attachments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Notifies even when the list is empty, so a cleared list still removes stale pages.
     */
    public final void sortAttachments() {
        if (!attachments.isEmpty()) {
            Collections.sort(attachments, new AttachmentComparator(sortOrder));
        }

        notifyDataSetChanged();
    }
}
