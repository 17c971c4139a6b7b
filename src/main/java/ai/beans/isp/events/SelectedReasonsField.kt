/*
 * Holds one read-only ReasonsField reference with no checks applied to it.
 */
package ai.beans.isp.events

import ai.beans.isp.fragment.stopConfirmation.ReasonsField

class SelectedReasonsField(val reasonsField: ReasonsField)
