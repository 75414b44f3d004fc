/*
 * The start example (the host's part, not a test: its name keeps it out of `mvn test`). Starts the
 * stand-in servers in this JVM, launches the app from its launcher activity under Robolectric as a
 * phone would, lets it run, prints what the screen shows and writes target/screenshots/start.png.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
package standin;

import android.app.Activity;
import com.drarerex.vomar.init.SplashActivity;
import com.drarerex.vomar.support.AppHost;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @After
    public void tearDown() {
        DefaultContextExtKt.stopKoin();
    }

    @Test
    public void start() {
        AppHost.start();
        System.out.println("stand-ins: API " + StandIns.apiBase() + ", sign-in " + StandIns.issuer());
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHost.runFor(2000);
        Activity next = AppHost.launchNext(activity);
        if (next != null) {
            activity = next;
            AppHost.runFor(2000);
        }
        System.out.println("---- " + activity.getClass().getSimpleName() + " ----");
        for (String line : AppHost.screenText(activity)) System.out.println(line);
        System.out.println("---- screenshot: " + AppHost.screenshot(activity, new File("target/screenshots/start.png")));
    }
}
