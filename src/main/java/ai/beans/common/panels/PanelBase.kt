package ai.beans.common.panels

/**
 * Base of the common panels: holds the annotation that marks an Int as a panel state.
 */
abstract class PanelBase {
    @Retention(AnnotationRetention.SOURCE)
    annotation class PanelState
}
