/*
 * Records where and when an arrival happened, with stop tags defaulting to an empty list.
 */
package ai.beans.isp.pojo

import ai.beans.common.pojo.GeoPoint
import ai.beans.isp.fragment.stopConfirmation.StopTag

import java.util.ArrayList

data class ArrivedAtData(var arrived_at_position: GeoPoint, var arrived_at_timestamp_epoch: Long, var tags: ArrayList<StopTag> = ArrayList())
