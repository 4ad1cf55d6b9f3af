package ralleren.ncs.taximeter.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeterMessageTest {

    @Test
    public void framesThatDoNotCheckOutAreRefused() throws Exception {
        byte[] frame = {2, 'h', 6, '0', '0', '1', '2', '5', '0', 0, 3};
        for (int i = 0; i < 9; i++) frame[9] ^= frame[i];
        assertEquals(12.50f, new MeterRunningFare(frame).getFare(), 0);

        byte[] badBcc = frame.clone();
        badBcc[9] ^= 1;
        assertThrows(InvalidMeterMessageException.class, () -> new MeterRunningFare(badBcc));
        byte[] cut = java.util.Arrays.copyOf(frame, 8);
        assertThrows(InvalidMeterMessageException.class, () -> new MeterRunningFare(cut));
        byte[] noBody = {2, 'A', 0, 2 ^ 'A', 3};   // a state change needs its state byte
        assertThrows(InvalidMeterMessageException.class, () -> new MeterStateChangeMessage(noBody));
    }
}
