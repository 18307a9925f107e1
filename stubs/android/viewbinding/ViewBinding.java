package android.viewbinding;

import android.view.View;

/**
 * The one-method interface of com.android.databinding:viewbinding, which data binding 9.5.0 names
 * and no registry serves.
 */
public interface ViewBinding {

    View getRoot();
}
