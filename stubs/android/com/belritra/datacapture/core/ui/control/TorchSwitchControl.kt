// Stand-in for the controls of the outside barcode SDK com.belritra.datacapture (core module),
// which no registry serves: only the members the app and the SDK slices call.
package com.belritra.datacapture.core.ui.control

import android.content.Context

interface Control

class TorchSwitchControl(val context: Context) : Control
