/*
 * Abstract ConstraintLayout that also implements E_2 and adds only the two-argument constructor.
 * Its initialized flag is static, so one value is shared by every instance and subclass.
 */
package ui.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.E_2;

public abstract class BaseConstraintLayout extends ConstraintLayout implements E_2 {
    public static boolean initialized;

    protected BaseConstraintLayout(Context context, AttributeSet attrs){
        super(context, attrs);
    }
}
