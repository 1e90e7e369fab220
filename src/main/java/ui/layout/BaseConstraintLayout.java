package ui.layout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.E_2;

public abstract class BaseConstraintLayout extends ConstraintLayout implements E_2 {
    /**
     * Static, so one value is shared by every instance of every subclass.
     */
    public static boolean initialized;

    protected BaseConstraintLayout(){
        super(null, null);
    }
}
