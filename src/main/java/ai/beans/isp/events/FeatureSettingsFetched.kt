/*
 * An empty class whose type alone is all its instances can convey.
 */
package ai.beans.isp.events

class FeatureSettingsFetched
