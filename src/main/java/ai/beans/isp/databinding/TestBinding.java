/*
 * Binds the test layout, whose only exposed view is its LinearLayout root, so there are no
 * children to look up. The inflate overloads work as in the other bindings and end in bind, which
 * only checks the root and casts it.
 */
package ai.beans.isp.databinding;

import ai.beans.isp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class TestBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private TestBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TestBinding bind(@NonNull View rootView) {
        // With no child lookups to fail, this check is the only error path besides the cast to
        // LinearLayout.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new TestBinding((LinearLayout) rootView);
    }
}
