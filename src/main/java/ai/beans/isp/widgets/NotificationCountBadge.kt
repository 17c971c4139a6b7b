/*
 * Badge view that inflates its count layout into itself, the same way in every constructor, and
 * keeps the count TextView. setCount writes the number but leaves the badge INVISIBLE.
 * showNotificationBadge clears the text before making the badge visible. hide makes it INVISIBLE,
 * which keeps its layout space.
 */
package ai.beans.isp.widgets

import ai.beans.isp.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

class NotificationCountBadge: ConstraintLayout {

	var countView: TextView? = null

	constructor(context: Context) : super(context) {
		val view = LayoutInflater.from(context).inflate(R.layout.notification_count_badge, this, true)
		countView = (view as ConstraintLayout).findViewById(R.id.count)
	}

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		val view = LayoutInflater.from(context).inflate(R.layout.notification_count_badge, this, true)
		countView = (view as ConstraintLayout).findViewById(R.id.count)
	}

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		val view = LayoutInflater.from(context).inflate(R.layout.notification_count_badge, this, true)
		countView = (view as ConstraintLayout).findViewById(R.id.count)
	}

	fun setCount(count: Int) {
		countView?.text = count.toString()
		// The count stays hidden here, and a later showNotificationBadge erases it.
		this.visibility = View.INVISIBLE
	}

	fun showNotificationBadge() {
		countView?.text = ""
		this.visibility = View.VISIBLE
	}

	fun hide() {
		this.visibility = View.INVISIBLE
	}
}
