/*
 * Base fragment that stores its host activity as a LocationActivity in onCreate, so subclasses can
 * reach it through the protected field. The field is null until onCreate has run.
 */
package ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenravel.thermoplus.thermometer.location.LocationActivity;

public class LocationFragment extends Fragment {
	protected LocationActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// Throws ClassCastException unless getActivity() returns a LocationActivity.
		activity = (LocationActivity) getActivity();
    }

}
