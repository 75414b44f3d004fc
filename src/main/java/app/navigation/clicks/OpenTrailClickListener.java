package app.navigation.clicks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.drarerex.vomar.sinterklass.SinterKlassActionFragment;

public final class OpenTrailClickListener implements View.OnClickListener {
    public final SinterKlassActionFragment fragment;

    public OpenTrailClickListener(SinterKlassActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Builds an ACTION_VIEW intent for a fixed address and starts it from the fragment.
        this.fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.store.example/speurtocht")));
    }
}
