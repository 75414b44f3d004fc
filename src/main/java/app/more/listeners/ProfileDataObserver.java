/*
 * Fills the profile header of MyProfileFragment whenever customer data changes. It shows the first
 * name in the profile text view, tilts the crown image, and sets the newsletter switch from the
 * customer's opt-in flag.
 */
package app.more.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;

import com.drarerex.vomar.R;
import com.drarerex.vomar.model.CustomerModel;
import com.drarerex.vomar.ui.more.MyProfileFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileDataObserver implements Observer {
    public final MyProfileFragment fragment;

    public ProfileDataObserver(MyProfileFragment myProfileFragment) {
        this.fragment = myProfileFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        CustomerModel customerModel = (CustomerModel) obj;
        // These three calls expect the fragment to have a view containing both ids. Only the
        // switch lookup below allows for a missing view.
        fragment.getView().findViewById(R.id.fragment_my_profile_text).setVisibility(View.VISIBLE);
        ((TextView) fragment.getView().findViewById(R.id.fragment_my_profile_text)).setText(customerModel.getFirstName());
        // setRotation sets an absolute angle, so repeated updates keep the image at -15 degrees
        // instead of adding up.
        fragment.getView().findViewById(R.id.fragment_my_profile_crown_image).setRotation(-15.0f);
        View view = fragment.getView();
        SwitchCompat switchCompat = view == null ? null : view.findViewById(R.id.fragment_my_profile_switch);
        if (switchCompat != null) {
            // Both a null and a false opt-in leave the switch unchecked.
            switchCompat.setChecked(Intrinsics.areEqual(customerModel.getOptInNewsLetters(), Boolean.TRUE));
        }
    }
}
