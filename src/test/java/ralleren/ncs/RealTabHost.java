package ralleren.ncs;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's TabHost, as on a device: Robolectric's own shadow keeps the tabs in a list and shows
 * neither their indicators nor their content, so this one (robolectric.properties) lets TabHost's
 * and TabSpec's own code run.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
