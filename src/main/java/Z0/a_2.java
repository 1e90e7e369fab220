package Z0;

import wheelview.WheelAdapter;

/**
 * Wheel adapter that names its item count a().
 */
public interface a_2 extends WheelAdapter {

    int a();

    @Override
    default int getItemCount() {
        return a();
    }
}
