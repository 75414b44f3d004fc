/*
 * A tab configuration strategy that does nothing, so tabs linked through TabLayoutMediator are
 * left exactly as created. One shared INSTANCE serves every caller.
 */
package app.ui.onboard;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class EmptyCallback implements TabLayoutMediator.TabConfigurationStrategy {
    public static final EmptyCallback INSTANCE = new EmptyCallback();

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
    }
}
