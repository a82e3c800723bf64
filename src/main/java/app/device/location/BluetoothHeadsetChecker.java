package app.device.location;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;

import java.util.UUID;

/**
 * Reports whether the Bluetooth headset profile is connected. The manager, adapter and handler are
 * static, so all instances share them.
 */
public class BluetoothHeadsetChecker {

    public static BluetoothHeadsetChecker instance;

    public static BluetoothManager bluetoothManager;
    public static BluetoothAdapter bluetoothAdapter;

    public Context context;
    public static Handler handler;

    /**
     * Standard 16-bit numbers in Bluetooth base UUID form 0000xxxx-0000-1000-8000-00805f9b34fb;
     * for example, 0x180F gives 0000180f-0000-1000-8000-00805f9b34fb.
     */
    private static final UUID UUID_IMMEDIATE_ALERT_SERVICE  = UUID.fromString("00001802-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_LINK_LOSS_SERVICE        = UUID.fromString("00001803-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_TX_POWER_SERVICE         = UUID.fromString("00001804-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_BATTERY_SERVICE          = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");

    private static final UUID UUID_MI_BAND_1_4F1_SERVICE    = UUID.fromString("fffffff0-00f7-4000-b000-000000000000");
    private static final UUID UUID_MI_BAND_2_REALTIME_HEART = UUID.fromString("f2fea014-bb42-43f7-ae61-ba414c2943b4");

    public static final UUID UUID_APPEARANCE                = UUID.fromString("00002a01-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_ALERT_LEVEL               = UUID.fromString("00002a06-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_BATTERY_LEVEL             = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_TX_POWER                  = UUID.fromString("00002a07-0000-1000-8000-00805f9b34fb");

    private static final UUID UUID_MI_BAND_1_4F1_BATTERY_CHARACTERISTIC = UUID.fromString("fffffff1-00f7-4000-b000-000000000000");
    private static final UUID UUID_MI_BAND_1_STEPS_CHARACTERISTIC       = UUID.fromString("fffffff2-00f7-4000-b000-000000000000");
    private static final UUID UUID_MI_BAND_1_FEAT_DESC_CHARACTERISTIC   = UUID.fromString("fffffff3-00f7-4000-b000-000000000000");
    private static final UUID UUID_MI_BAND_1_STEPS_CHARACTERISTIC_2     = UUID.fromString("fffffff4-00f7-4000-b000-000000000000");
    private static final UUID UUID_MI_BAND_1_CONFIGURATION              = UUID.fromString("fffffff5-00f7-4000-b000-000000000000");

    private static final UUID UUID_MI_BAND_2_REALTIME_STEPS = UUID.fromString("1d4a7fc5-c68b-436f-86fb-ff5ad6f384fe");
    private static final UUID UUID_MI_BAND_2_ACTIVITY       = UUID.fromString("cb44f169-1246-4cb4-83eb-3fa5228554ec");
    private static final UUID UUID_MI_BAND_2_CHUNKED        = UUID.fromString("990bb9e8-e540-489d-b61b-b009bddab5ee");

    private static final UUID UUID_CHARACTERISTIC_USER_DESCRIPTION         = UUID.fromString("00002901-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_CHARACTERISTIC_CONFIGURATION_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_CHARACTERISTIC_FORMAT_DESCRIPTOR        = UUID.fromString("00002904-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_CHARACTERISTIC_REPORT_REFERENCE         = UUID.fromString("00002908-0000-1000-8000-00805f9b34fb");

    /**
     * new Handler() binds to the calling thread's Looper. The first instance must be created on a
     * thread that has one, such as the main thread, or this throws.
     */
    public BluetoothHeadsetChecker(Context context) {
        this.context = context;

        if (handler == null)
            handler = new Handler();
    }

    /**
     * Returns false without Bluetooth support. Null lookups are not cached, so they are retried on
     * the next call.
     */
    public boolean isHeadsetConnected() {
        if(bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null)
                return false;
        }

        if(bluetoothAdapter == null)
            bluetoothAdapter = bluetoothManager.getAdapter();

        if(bluetoothAdapter == null)
            return false;

        return bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_CONNECTED;
    }
}
