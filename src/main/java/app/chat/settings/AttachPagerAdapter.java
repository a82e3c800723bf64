/*
 * Builds the two pages of an attachment picker for a ViewPager: page 0 holds six composer actions
 * and page 1 a single file action. Each page is a vertical LinearLayout of weighted rows made by
 * addRow. Each row holds up to three SpecialInputButton views, and each button gets a listener
 * carrying this adapter and its action. A short last row is padded with spacers and a short page
 * with an empty row, so buttons come out the same size on both pages.
 */
package app.chat.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.chat.ui.SpecialInputButton;
import app.ui.handlers.ComposerAction;
import app.util.MessageTextFormatter;

import com.rensator.messenger.components.ChatView;
import com.kpn.zorgmessenger.R;

public class AttachPagerAdapter extends PagerAdapter {

    public final Context context;

    public final ChatView chatView;

    public AttachPagerAdapter(Context context, ChatView chatView) {
        super();
        this.context = context;
        this.chatView = chatView;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // The root stacks rows vertically, and each row gets weight 1 from addRow, so the rows
        // split the page height equally.
        LinearLayout root = new LinearLayout(context);
        root.setBackgroundColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.panel_background));
        root.setOrientation(LinearLayout.VERTICAL);
        root.setId(View.generateViewId());

        LinearLayout row = addRow(root);

        ComposerAction[] actions;
        if(position == 0) {
            actions = new ComposerAction[] {ComposerAction.ATTACH_GALLERY, ComposerAction.ATTACH_LOCATION, ComposerAction.ATTACH_PHOTO, ComposerAction.ATTACH_VOICE, ComposerAction.ATTACH_VIDEO, ComposerAction.CONFIGURE_LIFESPAN};
        } else if(position == 1) {
            actions = new ComposerAction[] {ComposerAction.ATTACH_FILE};
        } else {
            // getCount returns 2, so only positions 0 and 1 are requested; any other position
            // would give a page with one empty row.
            actions = null;
        }

        if(actions != null) {

            for(int a = 0; a < actions.length; a++) {

                int realA = a+1;

                // A new row starts at every third index after the first: with six actions, indexes
                // 0 to 2 go in row one and 3 to 5 in row two.
                if(a != 0 && a % 3 == 0) {
                    row = addRow(root);
                }

                SpecialInputButton button = new SpecialInputButton(context);
                button.setSpecialInputType(actions[a]);
                final ComposerAction action = button.getSpecialInputType();
                button.setOnClickListener(new AttachClickListener(this, action));
                button.setId(View.generateViewId());
                // The button must be added before its layout params are read, because addView
                // gives it default LinearLayout params, which are then changed in place.
                row.addView(button);

                LinearLayout.LayoutParams btnParams =
                        (LinearLayout.LayoutParams) button.getLayoutParams();
                btnParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                btnParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                btnParams.weight = 1F;

                // Fill the last row with spacers so all buttons keep the same width
                int leftover = 3 - realA % 3;
                // Worked: page 1 has one action, so realA is 1 and leftover is 2, giving two
                // spacers; page 0 ends at realA 6 with leftover 3, which is skipped because that
                // row is already full.
                if(leftover > 0 && leftover != 3 && realA == actions.length) {
                    for(int l = 0; l < leftover; l++) {
                        View spacer = new View(context);
                        spacer.setId(View.generateViewId());
                        row.addView(spacer);

                        LinearLayout.LayoutParams spacerParams =
                                (LinearLayout.LayoutParams) spacer.getLayoutParams();
                        spacerParams.weight = 1F;
                        spacerParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        // Spacers take a share of the width like buttons but are only 1 pixel
                        // high.
                        spacerParams.height = 1;
                    }
                }

                // Keep at least two rows so every page has the same row height
                leftover = 2 - root.getChildCount();
                // On page 1 the root has one row, so leftover is 1 and one empty row is added;
                // page 0 already has two rows and gets none. This runs only after the last button.
                if(leftover > 0 && leftover != 2 && realA == actions.length) {
                    for(int l = 0; l < leftover; l++) {
                        row = addRow(root);
                    }
                }
            }
        }

        container.addView(root);
        return root;
    }

    /**
     * The row is attached to root before its params are read and gets weight 1, so all rows share
     * the root's height.
     */
    public final LinearLayout addRow(LinearLayout root) {

        LinearLayout row = new LinearLayout(context);
        row.setId(View.generateViewId());
        root.addView(row);

        LinearLayout.LayoutParams rowParams =
                (LinearLayout.LayoutParams) row.getLayoutParams();
        rowParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        rowParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        rowParams.weight = 1F;


        return row;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager destroy and rebuild every page on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager)container).removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so an identity check is enough.
        return view == object;
    }
}
