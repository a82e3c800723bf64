/*
 * A popup of attachment pages that the user swipes through, with a divider at the top, a ViewPager
 * in the middle and a page indicator strip at the bottom. The constructor builds the layout,
 * stores the views and adapter in static fields, and registers for theme updates. It then connects
 * the pager to an AttachPagerAdapter for the given chat view. Page changes move the indicator and
 * record the page in selectedPage, theme updates recolor the active tab, and each show refreshes
 * the adapter.
 */
package app.chat.ui;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import androidx.viewpager.widget.ViewPager;

import com.rensator.android.library.messages.ThemeUpdateMessage;
import com.rensator.messenger.components.ChatView;
import com.kpn.zorgmessenger.R;

import app.chat.settings.AttachPagerAdapter;
import app.emoji.store.MessageBus;
import app.emoji.store.ThemeManager;
import app.invite.model.ThemeColors.ThemeColorKey;
import app.util.MessageTextFormatter;

public class TabbedPopupWindow
        extends PopupWindow
        implements
        ViewPager.OnPageChangeListener,
        ThemeUpdateMessage.ThemeUpdateListener {

    public static final String TAG = TabbedPopupWindow.class.getSimpleName();

    public static RelativeLayout container;
    public static ViewPager pager;
    public static AttachPagerAdapter adapter;
    public static PageIndicatorView tabs;
    
    /**
     * Index of the current page; each new popup resets it to zero and every page change updates
     * it.
     */
    public static int selectedPage;

    public TabbedPopupWindow(Context context, int width, int height, ChatView chatView) {
        // The container is created inline in the super call and kept in a static field for the
        // rest of the setup.
        super(container = new RelativeLayout(context), width, height, false);

        container.setBackgroundColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.panel_background));

        View divider = new View(context);
        divider.setBackgroundColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.divider));
        divider.setId(View.generateViewId());

        container.addView(divider);

        LayoutParams lp = (LayoutParams) divider.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.height = context.getResources().getDimensionPixelSize(R.dimen.divider_size);
        lp.width = LayoutParams.MATCH_PARENT;

        int tabHeight = context.getResources().getDimensionPixelSize(R.dimen.special_input_tab_height);
        tabs = new PageIndicatorView(context);
        tabs.setBackgroundColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.panel_background));
        tabs.setTabOnColor(ThemeManager.getColor(ThemeColorKey.MAIN));
        tabs.setTabOffColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.special_input_panel_tab_off));
        tabs.setId(View.generateViewId());

        container.addView(tabs);

        lp = (LayoutParams) tabs.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = tabHeight;

        pager = new ViewPager(context);
        pager.setId(View.generateViewId());

        container.addView(pager);

        lp = (LayoutParams) pager.getLayoutParams();
        // The pager fills the space between the divider and the tab strip, which is why both were
        // given generated ids first.
        lp.addRule(RelativeLayout.BELOW, divider.getId());
        lp.addRule(RelativeLayout.ABOVE, tabs.getId());
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.MATCH_PARENT;

        TabbedPopupWindow.selectedPage = 0;

        // Animation style 0 shows and hides the popup without a transition.
        this.setAnimationStyle(0);

        MessageBus.getInstance().register2(this, ThemeUpdateMessage.getType());

        pager.addOnPageChangeListener(this);
        adapter = new AttachPagerAdapter(context, chatView);
        pager.setAdapter(adapter);
        // The tabs get their page count from the same adapter the pager uses, so the indicator
        // shows one tab per page.
        tabs.setPagesCount(adapter.getCount());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if(tabs != null) {
            tabs.setSelectedPage(position);
        }
        TabbedPopupWindow.selectedPage = position;
    }

    @Override
    public void onEvent(ThemeUpdateMessage message) {
        if(tabs != null) {
            // Posted to the tab strip so the color change runs on the UI thread.
            tabs.post(new Runnable() {
                @Override
                public void run() {
                    tabs.setTabOnColor(ThemeManager.getColor(ThemeColorKey.MAIN));
                }
            });
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The adapter is told its data changed each time the popup appears, so the pages are
        // rebuilt with current content.
        adapter.notifyDataSetChanged();
    }

}
