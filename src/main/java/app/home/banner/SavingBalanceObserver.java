/*
 * Observes customer data and fills two text views in the saving-balance banner of
 * HomeSavingBalanceFragment: a greeting built from a string template and the first name, and the
 * getWaarde amount prefixed with a euro sign. Each view is looked up again through getView on
 * every change. If the fragment has no view or a view id is not found, only that one update is
 * skipped.
 */
package app.home.banner;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.drarerex.vomar.R;
import com.drarerex.vomar.model.CustomerModel;
import com.drarerex.vomar.ui.home.HomeSavingBalanceFragment;

import kotlin.text.StringsKt;

public final class SavingBalanceObserver implements Observer {
    public final HomeSavingBalanceFragment fragment;

    public SavingBalanceObserver(HomeSavingBalanceFragment homeSavingBalanceFragment) {
        this.fragment = homeSavingBalanceFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The value must be a non-null CustomerModel, because its getters are called without a
        // check.
        CustomerModel customerModel = (CustomerModel) obj;
        View root = fragment.getView();
        TextView nameText = root == null ? null : root.findViewById(R.id.fragment_nested_saving_balance_first_text);
        if (nameText != null) {
            String template = fragment.getString(R.string.saving_balance_name);
            String format = String.format(template, customerModel.getFirstName());
            nameText.setText(format);
        }
        // The balance is shown with a decimal comma.
        String amount = StringsKt.replace(String.valueOf(customerModel.getWaarde()), '.', ',', false);
        View view = fragment.getView();
        TextView amountText = view == null ? null : view.findViewById(R.id.fragment_nested_saving_balance_second_text);
        if (amountText != null) {
            // For example, an amount whose text form is 12.5 is shown as "€ 12,5".
            amountText.setText("\u20ac " + amount);
        }
    }
}
