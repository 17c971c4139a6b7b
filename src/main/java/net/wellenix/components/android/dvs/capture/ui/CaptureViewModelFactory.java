/*
 * Builds the capture view models for a ViewModelProvider, passing each one the context, session id
 * and document id held by this factory. The requested class decides which of the two view models
 * is created.
 */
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
        // CameraScanFragment asks for the session view model, the manual upload screen for the
        // upload one.
        if (modelClass == CaptureSessionViewModel.class) {
            return new CaptureSessionViewModel(context, sessionId, documentId);
        }
        // Every class other than CaptureSessionViewModel gets a CaptureViewModel, whatever was
        // asked for.
        return new CaptureViewModel(context, sessionId, documentId);
    }
}
