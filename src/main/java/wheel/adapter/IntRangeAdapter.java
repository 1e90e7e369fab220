package wheel.adapter;

import Z0.a_2;

public class IntRangeAdapter implements a_2 {

    private int start;
    private int end;

    public IntRangeAdapter(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public int a() {
        // The range is inclusive: start 1 and end 60 give 60 items.
        return end - start + 1;
    }

    @Override
    public Object getItem(int index) {
        if(index >= 0 && index < a())
            return start + index;
        // Out-of-range indexes yield 0, which cannot be told apart from a real 0 when the range
        // includes it.
        return 0;
    }
}
