/*
 * An empty class with no fields, methods or constructor arguments here.
 */
package ai.beans.isp.events

class LaunchBarCodeReaderWithAddressEntry
