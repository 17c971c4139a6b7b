/*
 * Callback through which a screen reports the document type the user picked.
 */
package net.wellenix.components.android.dvs.capture.ui;

import net.wellenix.components.android.dvs.common.DocumentType;

public interface DocumentTypeListener {

	void onDocumentTypeSelected(DocumentType type);
}
