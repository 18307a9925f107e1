/*
 * ListView adapter that shows a list of wearable devices, one row each with the device name and
 * its UUID as text.
 */
package uk.drameza.panicbuttonpro.views.fragments.ble;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import uk.drameza.panicbutton.wearables.api.WearableDevice;

public class BleDeviceAdapter extends BaseAdapter {

    private List<WearableDevice> devices;

    private Context context;

    BleDeviceAdapter(Context context, List<WearableDevice> devices){
        this.context = context;
        // The list reference is kept as given, so its size and order define the rows.
        this.devices = devices;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public WearableDevice getItem(int i) {
        return devices.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is only the position and does not follow a device when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        BleItemView bleItemView;
        // A null view means no recycled row is available, so a fresh item view is built; otherwise
        // the recycled row is reused and its texts overwritten.
        if(view == null){
            bleItemView = BleItemView_.build(context);
        } else {
            bleItemView = (BleItemView) view;
        }
        bleItemView.bleNameTextView.setText(getItem(i).getName());
        // String.valueOf turns a null UUID into the text "null".
        bleItemView.bleAddressTextView.setText(String.valueOf(getItem(i).getUuid()));
        return bleItemView;
    }
}
