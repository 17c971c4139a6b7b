/*
 * An empty class with no fields, so it needs no constructor arguments.
 */
package ai.beans.isp.events

class GetAllStopsFromServer
