/*
 * Shows the loading layout; DvsFragment puts it in its container while the view model's
 * loadingState is true and pops it when that turns false.
 */
package net.wellenix.components.android.dvs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class LoadingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dvs_loading_layout, container, false);
    }

}
