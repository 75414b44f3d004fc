package app.welcome;

import android.view.View;

import app.home.AppExtensionsKt;

import com.drarerex.vomar.init.MainActivity;
import com.drarerex.vomar.ui.welcome.CardLinkedFragment;

import m.q.b.k_2;

public final class CardLinkedHomeClickListener implements View.OnClickListener {

    public final CardLinkedFragment fragment;

    public CardLinkedHomeClickListener(final CardLinkedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        k_2.e(this.fragment, "this$0");
        // A null activity, as when the fragment is detached, makes the click do nothing.
        h.o.b.e it = this.fragment.k();
        if (it != null) {
            final Class<?> clazz = MainActivity.class;
            // The current activity is finished as MainActivity starts.
            AppExtensionsKt.startActivityAndFinish(it, clazz);
        }
    }
}
