/*
 * Wraps the endpoints of the enterprise and consumer Retrofit APIs as suspend functions that
 * return an Envelope, so callers check success or error instead of catching. Each wrapper hands a
 * request lambda to call. call runs the request, returns a 2xx body as it is, and builds an error
 * Envelope for everything else. The two API instances are read from their network services on each
 * use, and they must be set before the first request.
 */
package ai.beans.isp.networking

import ai.beans.common.UserSession.UserDetails
import ai.beans.common.networking.ApiError
import ai.beans.common.networking.Envelope
import ai.beans.common.pojo.GeoPoint
import ai.beans.common.pojo.MarkerNoteData
import ai.beans.common.pojo.MarkerNoteResponse
import ai.beans.common.push_notifications.PushSettings
import ai.beans.isp.barcodescanner.ScannedLabels
import ai.beans.isp.barcodescanner.TransferStopsPayload
import ai.beans.isp.barcodescanner.TransferToken
import ai.beans.isp.fragment.stopConfirmation.EventCodeResponse
import ai.beans.isp.fragment.stopConfirmation.PositionTypeResponse
import ai.beans.isp.fragment.stopConfirmation.StopConfirmationData
import ai.beans.isp.pojo.AddressSuggestionsResponse
import ai.beans.isp.pojo.AddressUnitsResponse
import ai.beans.isp.pojo.ArrivedAtData
import ai.beans.isp.pojo.BeansRoutes
import ai.beans.isp.pojo.CustomerPhoneResponse
import ai.beans.isp.pojo.DriverLocation
import ai.beans.isp.pojo.EnterpriseStops
import ai.beans.isp.pojo.ImageUploadResponse
import ai.beans.isp.pojo.LocationUpdateRequest
import ai.beans.isp.pojo.NoteItem
import ai.beans.isp.pojo.NoteResponse
import ai.beans.isp.pojo.OptimizeStopList
import ai.beans.isp.pojo.OptimizedStop
import ai.beans.isp.pojo.PackagesInfoResponse
import ai.beans.isp.pojo.PrintItemsResponse
import ai.beans.isp.pojo.RouteList
import ai.beans.isp.pojo.RoutePath
import ai.beans.isp.pojo.ScanMissedPackageRequestModel
import ai.beans.isp.pojo.ScanningResponse
import ai.beans.isp.routesdb.RouteStop

import com.google.gson.Gson

import okhttp3.MultipartBody
import retrofit2.Response

import java.io.IOException

/**
 * Read on every use, not cached; a null API throws from !! inside the request lambda, which call
 * does not turn into an error Envelope.
 */
private val enterpriseApi: BeansEnterpriseApi
    get() = BeansEnterpriseNetworkService.BEANS_ENTERPRISE_API!!

private val consumerApi: BeansConsumerApi
    get() = BeansConsumerNetworkService.BEANS_CONSUMER_API!!

/**
 * Runs one request and always answers with an Envelope. A 2xx answer with a body is that body.
 * Any other answer (a non-2xx status, or a 2xx without a body such as 204) has success false and
 * an error whose httpError is the status; its other fields come from the error body when that is
 * an Envelope. An I/O failure gives an error with its message.
 */
@Suppress("UNCHECKED_CAST")
private suspend fun <T> call(request: suspend () -> Response<*>): Envelope<T> {
    // Only IOException becomes an error Envelope; any other exception, cancellation included,
    // reaches the caller.
    val response = try {
        request()
    } catch (e: IOException) {
        return Envelope<T>().apply { error = ApiError().apply { message = e.message ?: e.toString() } }
    }
    // Unchecked cast to Envelope<T>. A 2xx with a null body, such as a 204, falls through to the
    // error path.
    val body = response.body() as Envelope<T>?
    if (response.isSuccessful && body != null) {
        return body
    }
    // The error body is parsed as an Envelope. An unparsable body, a missing error body or a
    // missing error field all give a blank ApiError.
    val error = try {
        Gson().fromJson(response.errorBody()?.string(), Envelope::class.java)?.error
    } catch (e: Exception) {
        null
    } ?: ApiError()
    // Example: a 404 whose body carries no message gets httpError 404 and the response's status
    // text as its message.
    error.httpError = response.code()
    if (error.message == null) {
        error.message = response.message()
    }
    return Envelope<T>().apply { this.error = error }
}

// ---- BeansEnterpriseApi ----

suspend fun postPushToken(token: String): Envelope<Void?> = call { enterpriseApi.postPushToken(token, PushSettings()) }

/**
 * For this and every other Void endpoint, success needs an Envelope body; an empty 2xx comes back
 * as an error carrying its status.
 */
suspend fun deletePushToken(token: String): Envelope<Void?> = call { enterpriseApi.deletePushToken(token) }

suspend fun createRouteStops(stops: EnterpriseStops): Envelope<EnterpriseStops> = call { enterpriseApi.createRouteStops(stops) }

suspend fun getBeansRouteInfo(): Envelope<BeansRoutes> = call { enterpriseApi.getBeansRouteInfo() }

/**
 * Same request and result as getBeansRouteInfo.
 */
suspend fun getRouteInfo(): Envelope<BeansRoutes> = getBeansRouteInfo()

/**
 * The stops changed after updatedAfter (0 asks for all of them).
 */
suspend fun getDriverStops(updatedAfter: Long): Envelope<EnterpriseStops> = call { enterpriseApi.getEnterpriseStops(updatedAfter) }

/**
 * type defaults to null and is passed through as given.
 */
suspend fun getStopConfirmationEventCodes(type: String? = null): Envelope<EventCodeResponse> =
    call { enterpriseApi.getStopConfirmationEventCodes(type) }

suspend fun getPathForRoute(stops: EnterpriseStops): Envelope<RoutePath> = call { enterpriseApi.getPathForRoute(stops) }

suspend fun getProxyPhoneNumber(listItemId: String): Envelope<CustomerPhoneResponse> = call { enterpriseApi.getProxyPhoneNumber(listItemId) }

suspend fun getRouteStopDetails(stopId: String): Envelope<RouteStop> = call { enterpriseApi.getRouteStopDetails(stopId) }

suspend fun getStopConfirmationData(stopId: String): Envelope<StopConfirmationData> = call { enterpriseApi.getStopConfirmationData(stopId) }

suspend fun getTransferToken(payload: TransferStopsPayload): Envelope<TransferToken> = call { enterpriseApi.getTransferToken(payload) }

suspend fun optimizeStopList(stops: OptimizeStopList, start: GeoPoint, end: GeoPoint, moveToFront: Boolean): Envelope<EnterpriseStops> =
    call { enterpriseApi.optizeStops(start, end, moveToFront, stops) }

suspend fun optimizeStopsWithUnits(): Envelope<EnterpriseStops> = call { enterpriseApi.optimizeStopsWithUnits() }

/**
 * queryId and listItemId go to the API along with the map of location-update lists.
 */
suspend fun postNewLocationForPrimaryMarker(locations: HashMap<String, ArrayList<LocationUpdateRequest>>, queryId: String, listItemId: String): Envelope<Void?> =
    call { enterpriseApi.postNewLocationForPrimaryMarker(locations, queryId, listItemId) }

/**
 * The stop's list_item_id names the target, and the whole stop is sent with it.
 */
suspend fun updateRouteStop(stop: RouteStop): Envelope<RouteStop> = call { enterpriseApi.updateRouteStop(stop.list_item_id, stop) }

suspend fun postStopConfirmationData(data: StopConfirmationData): Envelope<StopConfirmationData> = call { enterpriseApi.postStopConfirmationData(data) }

suspend fun updateDriverLocation(location: DriverLocation): Envelope<Void?> = call { enterpriseApi.updateDriverLocation(location) }

suspend fun printOptimizedRouteOnServer(stops: HashMap<String, ArrayList<OptimizedStop>>): Envelope<PrintItemsResponse> =
    call { enterpriseApi.printOptimizedStops(stops) }

/**
 * The result is typed Envelope<Void>, while the other bodiless calls in this file use Void?.
 */
suspend fun saveOptimizedRouteOnServer(stops: HashMap<String, ArrayList<OptimizedStop>>): Envelope<Void> = call { enterpriseApi.saveOptimizedStops(stops) }

/**
 * Adds the stops of the scanned labels to the route (POST lists/packages/add).
 */
suspend fun addStop(labels: ScannedLabels): Envelope<ScanningResponse> = call { enterpriseApi.transferStop(labels) }

suspend fun transferStops(token: TransferToken): Envelope<Void> = call { enterpriseApi.transferStops(token) }

suspend fun scanMissedPackage(request: ScanMissedPackageRequestModel): Envelope<ScanMissedPackageRequestModel> = call { enterpriseApi.scanMissed(request) }

/**
 * The multipart part is built by the caller and sent as is.
 */
suspend fun uploadImage(image: MultipartBody.Part): Envelope<ImageUploadResponse> = call { enterpriseApi.uploadImage(image) }

// ---- BeansConsumerApi ----

/**
 * The server answers for the signed-in user (the interceptor's headers name it).
 */
suspend fun getDriverInfo(driverId: String): Envelope<UserDetails?> = call { consumerApi.getDriverInfo() }

suspend fun postDriverInfo(details: UserDetails): Envelope<UserDetails?> = call { consumerApi.postDriverInfo(details) }

/**
 * stopId names the stop, and the arrival data is sent with it.
 */
suspend fun postArrivedAt(stopId: String, arrivedAtData: ArrivedAtData): Envelope<Void?> = call { consumerApi.postArrivedAt(stopId, arrivedAtData) }

suspend fun getCustomMarkersForArea(northEast: GeoPoint, southWest: GeoPoint): Envelope<MarkerNoteResponse> =
    call { consumerApi.getCustomMarkersForArea(northEast, southWest) }

suspend fun addCustomMarkersForArea(markers: HashMap<String, ArrayList<MarkerNoteData>>): Envelope<MarkerNoteResponse> =
    call { consumerApi.addCustomMarkersForArea(markers) }

/**
 * A null markerId is passed through unchanged.
 */
suspend fun deleteCustomMarkersForArea(markerId: String?): Envelope<MarkerNoteResponse> = call { consumerApi.deleteCustomMarkersForArea(markerId) }

suspend fun getItemPositionTypes(): Envelope<PositionTypeResponse> = call { consumerApi.getItemPositionTypes() }

suspend fun getRoutePackagesInfo(listRouteId: String): Envelope<PackagesInfoResponse> = call { consumerApi.getRoutePackagesInfo(listRouteId) }

/**
 * A null queryId is passed through unchanged.
 */
suspend fun getAddressNotes(queryId: String?): Envelope<NoteResponse> = call { consumerApi.getAddressNotes(queryId) }

suspend fun postAddressNotes(queryId: String, notes: HashMap<String, ArrayList<NoteItem>>): Envelope<NoteResponse> =
    call { consumerApi.postAddressNotes(queryId, notes) }

/**
 * Without an origin (no location yet) the request goes without one.
 */
suspend fun getConsumerRoute(address: String, unit: String?, origin: GeoPoint?): Envelope<RouteList> =
    call { consumerApi.getConsumerRoute(address, unit, origin) }

suspend fun getAddressSuggestions(address: String, center: GeoPoint?): Envelope<AddressSuggestionsResponse> =
    call { consumerApi.getAutoCompleteSuggestions(address, center?.toString()) }

suspend fun getUnitsForAddress(address: String, unitHint: String?): Envelope<AddressUnitsResponse> =
    call { consumerApi.getAddressUnits(address, unitHint ?: "", false) }

/**
 * Goes through the consumer API, while the get and post calls for stop confirmation data use the
 * enterprise API.
 */
suspend fun deleteStopConfirmationData(stopId: String): Envelope<StopConfirmationData> = call { consumerApi.deleteStopConfirmationData(stopId) }
