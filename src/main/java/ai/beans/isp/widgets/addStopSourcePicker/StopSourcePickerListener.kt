/*
 * Callbacks the picker panel calls when the user chooses a stop source.
 */
package ai.beans.isp.widgets.addStopSourcePicker

interface StopSourcePickerListener {
    fun addStopViaScan()
    fun addStopViaAddressEntry()
    fun addStopViaTransfer()
}
