/*
 * List adapter that shows each Device in devices as a DeviceView. A recycled view is reused only
 * when it is a DeviceView already showing an equal device. In every other case a new view is
 * built, and positions outside the list yield an empty placeholder view.
 */
package app.chat.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.chat.ui.DeviceView;

import com.rensator.android.library.model.Device;

import java.util.LinkedList;

public class DeviceAdapter extends BaseAdapter {
    public static final String TAG = DeviceAdapter.class.getSimpleName();

    public Context context;
    public LinkedList<Device> devices;

    public DeviceAdapter(final Context context) {
        this.context = context;
        this.devices = new LinkedList<>();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Out-of-range positions get a blank view here instead of the exception LinkedList.get
        // would throw.
        if (position < 0 || position >= devices.size()) {
            final View view = new View(context);
            view.setId(View.generateViewId());
            return view;
        }

        final Device device = devices.get(position);

        DeviceView deviceView;
        if (convertView instanceof DeviceView) {
            deviceView = (DeviceView) convertView;
            // Equality decides reuse, so a recycled view showing another device is discarded
            // rather than rebound.
            if (device.equals(deviceView.getDevice())) {
                return deviceView;
            }
        }

        deviceView = new DeviceView(context);
        deviceView.setDevice(device);
        deviceView.setId(View.generateViewId());

        return deviceView;
    }
}
