package ralleren.ncs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in the app's own font (asset TAHOMA.TTF, loaded once through CabDispatch.getFont).
 */
public class TextView_CustomFont extends TextView {

    public TextView_CustomFont(Context context) {
        super(context);
        applyFont(context);
    }

    public TextView_CustomFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public TextView_CustomFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context);
    }

    private void applyFont(Context context) {
        if (!isInEditMode()) {
            setTypeface(CabDispatch.getFont(context, "TAHOMA.TTF"));
        }
    }
}
