/*
 * Bottom dialog base for picking one entry from a list of strings with an Android NumberPicker.
 * The constructor finds cancel, OK and picker views by the ID getters, wires cancel to dismiss,
 * and forwards OK clicks and value changes to the abstract callbacks. show() loads fresh strings
 * and the current index just before the dialog appears.
 */
package com.fenravel.thermoplus.thermometer;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.history.BaseBottomDialog;

public abstract class NumberPickerDialog extends BaseBottomDialog {
    private final NumberPicker np;

    public NumberPickerDialog(Context context, int layoutRes){
        this(context,layoutRes,R.style.custom_dialog3);
    }

    /**
     * The ID getters run here, inside the superclass constructor, so a subclass override runs
     * before that subclass's own fields are set and must not depend on them.
     */
    public NumberPickerDialog(Context context,  int layoutRes, int themeRes) {
        super(context, layoutRes, themeRes);
        root.findViewById(getCancelButtonId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NumberPickerDialog.this.dismiss();

            }
        });
        root.findViewById(getOkButtonId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnOkClick();
            }
        });

        np = (NumberPicker) root.findViewById(getContentId());
        np.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                OnValueChange(oldVal,newVal);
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
    public abstract String[] getValuesDisplay();

    @Override
    public void show() {
        // Indices run 0..length-1, so three strings give range 0..2 and getCurrentIndex must fall
        // inside it; getValuesDisplay is called twice and should return the same array.
        np.setMinValue(0);
        np.setMaxValue(getValuesDisplay().length - 1);
        np.setDisplayedValues(getValuesDisplay());
        np.setValue(getCurrentIndex());

        super.show();
    }
}
