/*
 * Row view for one device: it inflates the device_view layout into itself, and setDevice stores
 * the device, then fills the platform icon and the name text. If no layout inflater is available,
 * icon and nameText stay null.
 */
package app.chat.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.util.CryptoUtil;
import app.util.MessageTextFormatter;

import app.common.StringUtils;

import com.rensator.android.library.model.Device;
import com.rensator.messenger.components.CustomTextView;
import com.kpn.zorgmessenger.R;

public class DeviceView extends RelativeLayout
{
    public Context context;
    public ImageView icon;
    public CustomTextView nameText;
    public Device device;

    public DeviceView(final Context context)
    {
        super(context);
        this.context=context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null)
        {
            inflater.inflate(R.layout.device_view, this);
            icon = findViewById(R.id.device_view_image);
            nameText = findViewById(R.id.device_view_text);
        }
    }

    public Device getDevice()
    {
        return device;
    }

    public void setDevice(final Device aDevice)
    {
        device=aDevice;

        // Device Name + Icon
        int iconResource = MessageTextFormatter.getPlatformIcon(device.getDeviceType());
        // A result of -1 leaves the image view unchanged, showing whatever image it already had.
        if(iconResource != -1)
            icon.setImageResource(iconResource);
        String name = device.getDeviceName();
        // An empty device name is replaced by a string resource.
        if(name.isEmpty())
            name = context.getResources().getString(R.string.hash_ea6c888a0237bb6db70252f16a52c567);
        // For the device whose machine id equals CryptoUtil.prefix, the name gets a parenthesised
        // suffix, and only that suffix is styled. A 6-character name and a 3-character resource
        // string give a 5-character suffix, a 12-character display text and startIndex 7.
        if(device.getMachineId().equals(CryptoUtil.prefix))
        {
            String deviceAddition = StringUtils.newBuilder("(").append(context.getResources().getString(R.string.hash_3fe1276d2bb08e05fe6fdd461b3261d1)).append(")").toString();
            String displayText = StringUtils.concat(name, " ", deviceAddition);
            int startIndex = displayText.length() - deviceAddition.length();
            nameText.setText(MessageTextFormatter.styleSpanFromString(displayText, 2, startIndex, displayText.length()));
        }
        else
            nameText.setText(name);
    }
}
