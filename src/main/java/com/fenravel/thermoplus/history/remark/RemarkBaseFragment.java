/*
 * A base fragment that casts its host to HistoryRemarkActivity in onCreate, so subclasses can call
 * it through mActivity; any other host throws ClassCastException.
 */
package com.fenravel.thermoplus.history.remark;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class RemarkBaseFragment extends Fragment {
    protected HistoryRemarkActivity mActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (HistoryRemarkActivity) getActivity();
    }
}
