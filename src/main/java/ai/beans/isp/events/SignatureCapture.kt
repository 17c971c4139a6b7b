/*
 * Holds one read-only StopConfirmationImage reference, neither copied nor validated here.
 */
package ai.beans.isp.events

import ai.beans.isp.fragment.stopConfirmation.StopConfirmationImage

class SignatureCapture(val image: StopConfirmationImage)
