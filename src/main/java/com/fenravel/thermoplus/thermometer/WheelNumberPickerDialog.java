/*
 * Bottom dialog base for picking an item from a WheelView scroll wheel. The constructor finds
 * cancel, OK and wheel views by the overridable ID getters, sends cancel to dismiss and OK to the
 * abstract OnOkClick, and fixes the wheel text size at 16. Each show() reloads position, adapter
 * and label from the subclass before displaying, and wheel selections reach the subclass through
 * OnValueChange.
 */
package com.fenravel.thermoplus.thermometer;

import android.content.Context;
import android.view.View;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.history.BaseBottomDialog;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

public abstract class WheelNumberPickerDialog extends BaseBottomDialog {
    private final WheelView wheelView;

    public WheelNumberPickerDialog(Context context){
        this(context,R.layout.popview_select_preset_temp_wheel,R.style.custom_dialog3);
    }

    /**
     * The ID getters are called during construction, before any subclass fields are initialized,
     * so overrides must return values that need no subclass state.
     */
    public WheelNumberPickerDialog(Context context, int layoutRes, int themeRes) {
        super(context, layoutRes, themeRes);
        root.findViewById(getCancelButtonId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
        root.findViewById(getOkButtonId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnOkClick();
            }
        });

        wheelView = (WheelView) root.findViewById(getContentId());
        wheelView.setTextSize(16);
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The wheel reports only the new index, so oldVal is always passed as 0 and
                // subclasses should read only newVal.
                OnValueChange(0,index);
            }
        });

    }

    public int getCancelButtonId(){
        return R.id.vCancel;
    }
    public int getOkButtonId(){
        return R.id.vOk;
    }
    public abstract void OnOkClick();
    public abstract void OnValueChange(int oldVal,int newVal);


    public int getContentId(){
        return R.id.np;
    }
    public abstract int getCurrentIndex();
    public abstract WheelAdapter getWheelAdapter();
    public abstract String getLabel();


    @Override
    public void show() {
        // Cyclic scrolling is turned off so the wheel stops at its first and last items.
        wheelView.setCyclic(false);
        wheelView.setCurrentItem(getCurrentIndex());
        wheelView.setAdapter(getWheelAdapter());
        wheelView.setLabel(getLabel());
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
