package net.wellenix.components.android.dvs.capture.ui;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class CaptureViewModelFactory implements ViewModelProvider.Factory {
    public final Context context;
    public final String sessionId;
    public final String documentId;

    public CaptureViewModelFactory(Context context, String sessionId, String documentId) {
        this.context = context;
        this.sessionId = sessionId;
        this.documentId = documentId;
    }

    @Override
    public final ViewModel create(Class modelClass) {
        return new CaptureViewModel(context, sessionId, documentId);
    }
}
