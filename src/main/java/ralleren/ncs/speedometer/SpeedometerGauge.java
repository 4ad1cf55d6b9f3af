package ralleren.ncs.speedometer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The speed gauge of the softmeter tabs. The code calls none of its members beyond a View's.
 */
public class SpeedometerGauge extends View {

    public SpeedometerGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
