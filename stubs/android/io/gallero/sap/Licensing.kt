// Stand-in for the licence types of the outside barcode SDK io.gallero (io.gallero.sap), which no
// registry serves: only the members the app calls. The stand-in has no key and never grants a
// licence, so only the refusal is ever reported.
package io.gallero.sap

enum class Status { StatusOkay, StatusInvalid }

enum class SdkFeature { NoSdkFeature }
