package ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenravel.thermoplus.thermometer.location.LocationActivity;

public class LocationFragment extends Fragment {
	protected LocationActivity activity;

    @Override
    public void p0(Bundle savedInstanceState) {
        super.p0(savedInstanceState);

		// Throws ClassCastException unless l() returns a LocationActivity.
		activity = (LocationActivity) l();
    }

}
