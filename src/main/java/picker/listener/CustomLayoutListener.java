package picker.listener;

import android.view.View;

/**
 * Wires a picker's own layout once it is inflated.
 */
public interface CustomLayoutListener {

    void customLayout(View view);
}
