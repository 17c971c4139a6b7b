package ai.beans.common.tutorial

/**
 * Told the index of the page that has just come into view.
 */
interface TutorialPageActionListener {
    fun onNewPageInView(index: Int)
}
