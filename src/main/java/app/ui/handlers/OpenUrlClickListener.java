/*
 * Opens a fixed URL from the About screen. It uses either the app's WebActivity, passing the URL
 * in the key_web_url extra, or an ACTION_VIEW intent handled by another app.
 */
package app.ui.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.rensator.messenger.AboutActivity;
import com.rensator.messenger.WebActivity;
import com.kpn.zorgmessenger.R;

import app.dialogs.DialogUtils;

public class OpenUrlClickListener implements View.OnClickListener
{
    private final AboutActivity aboutActivity;
    /**
     * Chooses the in-app WebActivity when true and an external viewer when false.
     */
    private final boolean openInApp;
    private final String url;

    public OpenUrlClickListener(AboutActivity aboutActivity, boolean openInApp, String url)
    {
        this.aboutActivity = aboutActivity;
        this.openInApp = openInApp;
        this.url = url;
    }

    @Override
    public void onClick(View v)
    {
        if(openInApp)
        {
            Intent intent = new Intent(aboutActivity, WebActivity.class);
            intent.putExtra(aboutActivity.getResources().getString(R.string.key_web_url), url);
            aboutActivity.startActivity(intent);
        }
        else
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            try
            {
                aboutActivity.startActivity(intent);
            }
            catch(ActivityNotFoundException e)
            {
                DialogUtils.showMessage(aboutActivity, R.string.hash_55b83a76eb9029dadfe640096e840c96);
            }
        }
    }
}
