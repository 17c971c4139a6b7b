/*
 * Declares no fields, so only its type carries any meaning at all.
 */
package ai.beans.isp.events

class ShowCard
