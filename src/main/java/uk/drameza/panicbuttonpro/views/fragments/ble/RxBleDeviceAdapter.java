/*
 * Keeps the BLE devices found so far as a list without duplicates, sorted by MAC address, and
 * renders each one as a BleItemView for a list view. add and clear notify the view of every change
 * they make.
 */
package uk.drameza.panicbuttonpro.views.fragments.ble;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.polidea.rxandroidble.RxBleDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class RxBleDeviceAdapter extends BaseAdapter {

    /**
     * Plain string comparison of the addresses, so "0A:..." sorts before "A0:...".
     */
    private static final Comparator<RxBleDevice> SORTING_COMPARATOR = (lhs, rhs) -> lhs.getMacAddress().compareTo(rhs.getMacAddress());

    private List<RxBleDevice> rxBleDevices = new ArrayList<>();

    @RootContext
    Context context;

    @Override
    public int getCount() {
        return rxBleDevices.size();
    }

    @Override
    public RxBleDevice getItem(int i) {
        return rxBleDevices.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so an id stops matching the same device once add re-sorts the list.
        return i;
    }

    @Override
    public View getView(int i, View recycledView, ViewGroup viewGroup) {
        BleItemView bleItemView;
        // A recycled row is reused when one is given; the cast assumes recycled rows are views
        // this adapter built.
        if (recycledView == null) {
            bleItemView = BleItemView_.build(context);
        } else {
            bleItemView = (BleItemView) recycledView;
        }
        bleItemView.bind(getItem(i));
        return bleItemView;
    }

    public void add(RxBleDevice rxBleDevice) {
        // A linear equals check; a device that is already present is ignored without re-sorting or
        // notifying.
        for (int i = 0; i < rxBleDevices.size(); i++) {
            if (rxBleDevices.get(i).equals(rxBleDevice)) {
                return;
            }
        }
        rxBleDevices.add(rxBleDevice);
        // Sorting after every insert puts the new device at its address position, e.g. adding A1
        // to [B2, C3] gives [A1, B2, C3].
        Collections.sort(rxBleDevices, SORTING_COMPARATOR);
        notifyDataSetChanged();
    }

    public void clear() {
        rxBleDevices.clear();
        notifyDataSetChanged();
    }
}
