/*
 * Holds one read-only PositionType value, with no validation of it here.
 */
package ai.beans.isp.events

import ai.beans.isp.fragment.stopConfirmation.PositionType

class StopConfirmationPositionPicked(val position: PositionType)
