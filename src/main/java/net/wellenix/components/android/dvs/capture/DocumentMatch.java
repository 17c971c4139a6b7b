/*
 * Pairs a detected document type with the confidence that decodeDetection computes from its anchor
 * distance.
 */
package net.wellenix.components.android.dvs.capture;

import net.wellenix.components.android.dvs.common.DocumentType;

public final class DocumentMatch {
    public final DocumentType documentType;
    public final float score;

    public DocumentMatch(DocumentType docType, float score) {
        this.documentType = docType;
        this.score = score;
    }
}
