/*
 * Base fragment that caches the host as HistoryRemarkActivity in onCreate, so subclasses can use
 * it from onCreateView on; any other host fails the cast.
 */
package com.fenravel.thermoplus.history.remark;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class RemarkFragment extends Fragment {

    protected HistoryRemarkActivity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (HistoryRemarkActivity) requireActivity();
    }
}
