package ralleren.ncs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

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

    @Test
    public void aLogPastItsLimitLosesItsOldestLinesNotItsNewest() throws Exception {
        AppHost.start();
        // The writer is started once and keeps its first context, so the log is found where it writes.
        TaxiPlexer.WriteinLogFile("Shift", "shift start");
        assertTrue(AppHost.await(() -> log() != null));
        File log = log();
        // One long entry took the log well past 1,000,000 bytes.
        Files.writeString(log.toPath(), "x".repeat(1_100_000) + "\n\nlast fare 12.50");
        TaxiPlexer.WriteinLogFile("Shift", "next fare 8.00");

        assertTrue(AppHost.await(() -> text(log).endsWith("next fare 8.00")));
        assertTrue(text(log).endsWith("x\n\nlast fare 12.50\n\nnext fare 8.00"));
        assertTrue(log.length() < 1_000_000);
    }

    private static File log() {
        File[] files = FileWriter_ITC.getAllFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.getName().equals("Shift_Logs.txt") && text(file).endsWith("shift start")) {
                return file;
            }
        }
        return null;
    }

    private static String text(File file) {
        try {
            return Files.readString(file.toPath());
        } catch (IOException e) {
            return "";
        }
    }
}
