/*
 * Pairs the captured document type with its per-step results, keeping the given list itself rather
 * than a copy.
 */
package net.wellenix.components.android.dvs.capture;

import java.util.List;

import net.wellenix.components.android.dvs.common.DocumentType;

public class CaptureResult {
    public final DocumentType documentType;
    public final List<StepResult> steps;

    public CaptureResult(DocumentType documentType, List<StepResult> steps) {
        this.documentType = documentType;
        this.steps = steps;
    }
}
