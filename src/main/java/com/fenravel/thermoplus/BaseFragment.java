/*
 * Empty Fragment subclass with only a public no-argument constructor.
 */
package com.fenravel.thermoplus;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    public BaseFragment() {

    }
}
