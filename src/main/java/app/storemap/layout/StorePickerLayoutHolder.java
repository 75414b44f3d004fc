package app.storemap.layout;

import com.drarerex.vomar.ui.storemap.customview.CoreStorePickerBottomSheetBehavior;
import com.drarerex.vomar.ui.storemap.customview.CoreStorePickerRootLayout;

/**
 * Store picker bottom sheet callback bound to a store picker root layout.
 */
public class StorePickerLayoutHolder extends CoreStorePickerBottomSheetBehavior.Callback {

    /**
     * Layout this callback works on; set once in the constructor and never replaced.
     */
    public final CoreStorePickerRootLayout layout;

    /**
     * Initialize layout component.
     *
     * @param layout store picker layout.
     */
    public StorePickerLayoutHolder(final CoreStorePickerRootLayout layout) {
        this.layout = layout;
    }
}
