package ai.beans.common.tutorial

import ai.beans.common.R
import ai.beans.common.databinding.TutorialPageBinding
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.ViewFlipper

/**
 * The tutorial pages, one child each, so childCount is the number of pages. A page's texts come
 * from the string arrays tutorial_major_texts and tutorial_minor_texts, its image from tutorial_images. A swipe to the left moves on.
 */
class TutorialManager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewFlipper(context, attrs) {

    private var listener: TutorialPageActionListener? = null

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (velocityX < 0) moveToNextPage()
            return true
        }
    })

    init {
        val majorTexts = resources.getStringArray(R.array.tutorial_major_texts)
        val minorTexts = resources.getStringArray(R.array.tutorial_minor_texts)
        val images = resources.obtainTypedArray(R.array.tutorial_images)
        for (i in majorTexts.indices) {
            val page = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            val pageBinding = TutorialPageBinding.inflate(LayoutInflater.from(context), page)
            pageBinding.majorText.text = majorTexts[i]
            pageBinding.minorText.text = minorTexts.getOrNull(i)
            pageBinding.tutorialImage.setImageResource(images.getResourceId(i, 0))
            addView(page)
        }
        images.recycle()
    }

    fun setListener(listener: TutorialPageActionListener) {
        this.listener = listener
    }

    /** Shows the next page; the last page stays. */
    fun moveToNextPage() {
        if (displayedChild < childCount - 1) {
            showNext()
            listener?.onNewPageInView(displayedChild)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean = gestures.onTouchEvent(event)
}
