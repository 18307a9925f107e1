/*
 * Maps layout ids and view tags to data-binding classes for the single ble_device_fragment layout.
 * getDataBinder checks the root view's tag and builds a BleDeviceFragmentBindingImpl. Layouts it
 * does not know yield null, and collectDependencies adds the base adapters mapper so those can be
 * resolved elsewhere.
 */
package uk.drameza.panicbuttonpro.wearables.ble;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uk.drameza.panicbuttonpro.wearables.ble.databinding.BleDeviceFragmentBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_BLEDEVICEFRAGMENT = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ble_device_fragment, LAYOUT_BLEDEVICEFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray returns 0 for a missing key, so the positive check below separates this
    // module's layout from all others.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BLEDEVICEFRAGMENT: {
          // The tag must match the one recorded for the layout; a different tag throws rather than
          // binding the wrong views.
          if ("layout/ble_device_fragment_0".equals(tag)) {
            return new BleDeviceFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ble_device_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    if(view == null || view.length == 0) {
      return null;
    }
    // For an array of roots only the first view's tag is checked, and no binding is ever returned
    // here.
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
      if (view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown or null tags map to 0, the same no-layout value used by the lookup above.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Ids other than 0 and 1 have no entry and return null.
    String tmpVal = InnerBrLookup.sKeys.get(id);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/ble_device_fragment_0", R.layout.ble_device_fragment);
    }
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "ble");
    }
  }

}
