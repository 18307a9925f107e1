/*
 * List-row view that shows one scanned Bluetooth device as an icon, a name and its MAC address.
 * bind fills the three widgets. Devices recognised by isAlertButton get the button icon and a
 * fixed name from resources; other devices get the generic Bluetooth icon and their own name.
 * isAlertButton is static so the search fragment can apply the same test when a row is tapped.
 */
package uk.drameza.panicbuttonpro.views.fragments.ble;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.polidea.rxandroidble.RxBleDevice;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import uk.drameza.panicbuttonpro.R;

/**
 * View for Bluetooth device list item.
 */
@EViewGroup(R.layout.ble_item)
public class BleItemView extends LinearLayout {

    private static final String TAG = "BleItemView";

    /**
     * Name prefix that marks a device as an alert button in isAlertButton.
     */
    public static final String VALRT_REGEX = "V.ALRT";

    /**
     * These widget fields are filled after the layout is inflated and must be set before bind is
     * called.
     */
    @ViewById(R.id.image_view_ble_icon)
    protected ImageView bleImageView;

    @ViewById(R.id.text_view_ble_name)
    protected TextView bleNameTextView;

    @ViewById(R.id.text_view_ble_address)
    protected TextView bleAddressTextView;

    public BleItemView(Context context) {
        super(context);
    }

    public void bind(RxBleDevice bleDevice) {
        bleNameTextView.setText(isAlertButton(bleDevice) ? getAlertButtonName() : bleDevice.getName());
        bleAddressTextView.setText(bleDevice.getMacAddress());
        bleImageView.setImageDrawable(getDrawable(
                isAlertButton(bleDevice) ? R.drawable.ic_ble_button_36dp : R.drawable.ic_bluetooth_36dp)
        );
    }

    private Drawable getDrawable(int res) {
        return ContextCompat.getDrawable(getContext(), res);
    }

    private String getAlertButtonName() {
        return getContext().getString(R.string.ble_button_name);
    }

    /**
     * A null or empty name returns false before startsWith is reached, so unnamed devices are
     * never treated as buttons.
     */
    public static boolean isAlertButton(RxBleDevice device) {
        return !TextUtils.isEmpty(device.getName()) &&
                device.getName().startsWith(VALRT_REGEX);
    }

}
