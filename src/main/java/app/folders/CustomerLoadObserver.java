package app.folders;

import com.drarerex.vomar.ui.folders.FoldersFragment;

import androidx.lifecycle.Observer;

public final class CustomerLoadObserver implements Observer {
    public final FoldersFragment fragment;

    public CustomerLoadObserver(FoldersFragment foldersFragment) {
        this.fragment = foldersFragment;
    }

    /**
     * Only a non-null id that passes the check below reaches the customer view model.
     */
    @Override
    public final void onChanged(Object object) {
        String userId = (String) object;
        if (userId != null) {
            // Blank ids are ignored.
            if (kotlin.text.StringsKt.isBlank(userId)) {
                userId = null;
            }
            if (userId != null) {
                fragment.getCustomerViewModel().fetchCustomerData(userId);
            }
        }
    }
}
