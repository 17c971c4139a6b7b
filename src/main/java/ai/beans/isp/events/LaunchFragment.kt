/*
 * Holds any KClass, a nullable Bundle, and a dialog flag, all read-only.
 */
package ai.beans.isp.events

import android.os.Bundle
import kotlin.reflect.KClass

class LaunchFragment(val kClass: KClass<*>, val bundle: Bundle?, val asDialog: Boolean)
