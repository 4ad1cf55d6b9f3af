package ralleren.ncs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsWithLoginViewAndBoundAvlService() {
        TaxiPlexer taxiPlexer = AppHost.start();

        assertSame(taxiPlexer, TaxiPlexer.taxiPlexer);
        assertNotNull(taxiPlexer.findViewById(R.id.loginview_btn_login));
        assertTrue(AppHost.await(() -> taxiPlexer.avlService != null));
        assertSame(taxiPlexer.avlService, ((CabDispatch) taxiPlexer.getApplication()).getServiceHandle());
    }
}
