package ralleren.ncs.sip;

/** One of CabDispatch's call lines: a Session with the line's name. */
public class Line extends Session {
    private final int lineIndex;

    public Line(int index) {
        lineIndex = index;
    }

    public String getLineName() {
        return "Line-" + (lineIndex + 1);
    }
}
