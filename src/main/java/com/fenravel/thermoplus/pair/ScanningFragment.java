/*
 * Shows the scanning screen. It starts the loading_rotation animation on ivLoading as soon as the
 * view is created, and it lets the tvRight button stop the scan through the host PairActivity.
 */
package com.fenravel.thermoplus.pair;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenravel.thermoplus.R;

public class ScanningFragment extends BasePairFragment {

    private Animation animation;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scanning, container, false);

        // Loaded anew on every onCreateView, so a recreated view gets its own animation instance.
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_rotation);

        ImageView ivLoading = view.findViewById(R.id.ivLoading);

        View tvRight = view.findViewById(R.id.tvRight);

        // mPairActivity is set in onCreate, which runs before onCreateView, so it is available
        // when the click fires.
        tvRight.setOnClickListener(v->{mPairActivity.stopScan();});
        ivLoading.startAnimation(animation);
        return view;
    }
}
