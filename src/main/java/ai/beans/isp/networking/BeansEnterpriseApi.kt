/*
 * Declares the Retrofit service interface for the enterprise backend, where each suspend method
 * maps to one HTTP endpoint and Retrofit builds the implementation from these annotations. Request
 * objects are serialized to JSON bodies. Every reply comes back as a Response wrapping an
 * Envelope, so callers check the HTTP status first and then read the envelope's data or error.
 * Paths are resolved against the base URL set in BeansEnterpriseNetworkService, and each call
 * passes through the interceptor that client installs.
 */
package ai.beans.isp.networking

import ai.beans.common.networking.Envelope
import ai.beans.common.pojo.GeoPoint
import ai.beans.common.push_notifications.PushSettings
import ai.beans.isp.barcodescanner.ScannedLabels
import ai.beans.isp.barcodescanner.TransferStopsPayload
import ai.beans.isp.barcodescanner.TransferToken
import ai.beans.isp.fragment.stopConfirmation.EventCodeResponse
import ai.beans.isp.fragment.stopConfirmation.StopConfirmationData
import ai.beans.isp.pojo.BeansRoutes
import ai.beans.isp.pojo.CustomerPhoneResponse
import ai.beans.isp.pojo.DriverLocation
import ai.beans.isp.pojo.EnterpriseStops
import ai.beans.isp.pojo.ImageUploadResponse
import ai.beans.isp.pojo.LocationUpdateRequest
import ai.beans.isp.pojo.OptimizeStopList
import ai.beans.isp.pojo.OptimizedStop
import ai.beans.isp.pojo.PrintItemsResponse
import ai.beans.isp.pojo.RoutePath
import ai.beans.isp.pojo.ScanMissedPackageRequestModel
import ai.beans.isp.pojo.ScanningResponse
import ai.beans.isp.routesdb.RouteStop
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface BeansEnterpriseApi {
    /**
     * The registration token fills the path segment and the settings object is sent as the JSON
     * body; the Void? data type means only the envelope's status and error are read.
     */
    @POST("notifications/v1/provider/fcm/tokens/{registration-token}")
    suspend fun postPushToken(
        @Path("registration-token") token: String,
        @Body settings: PushSettings
    ): Response<Envelope<Void?>>

    /**
     * Unlike the other paths, this one starts with a slash, so Retrofit resolves it from the host
     * root and drops any path part of the base URL.
     */
    @DELETE("/consumer/v1/device/tokens/{registration-token}")
    suspend fun deletePushToken(@Path("registration-token") token: String): Response<Envelope<Void?>>

    /**
     * Shares its method and path with updateRouteStops; only the body shape differs, a full
     * EnterpriseStops object here versus a map of stop lists there.
     */
    @POST("consumer/v1/lists/items")
    suspend fun createRouteStops(@Body body: EnterpriseStops): Response<Envelope<EnterpriseStops>>

    @GET("consumer/v1/lists/routes")
    suspend fun getBeansRouteInfo(): Response<Envelope<BeansRoutes>>

    /**
     * Retrofit omits a query parameter whose value is null, so by default only all=true and
     * notes=true are sent; passing a timestamp in dtm adds updatedAfter to the query.
     */
    @GET("consumer/v1/lists/items")
    suspend fun getEnterpriseStops(@Query("updatedAfter") dtm: Long? = null, @Query("all") fetchAllStatuses: Boolean? = true, @Query("notes") withNotes: Boolean? = true):
            Response<Envelope<EnterpriseStops>>

    @GET("consumer/v1/lists/event_codes")
    suspend fun getStopConfirmationEventCodes(@Query("type") type:String?=null): Response<Envelope<EventCodeResponse>>

    @GET("consumer/v1/lists/path")
    suspend fun getEnterpriseStopsPath(): Response<Envelope<RoutePath>>


    @POST("consumer/v1/lists/pathwithoutroute")
    suspend fun getPathForRoute(@Body body: EnterpriseStops): Response<Envelope<RoutePath>>

    @GET("consumer/v1/lists/items/{list_item_id}/proxy_phone_number")
    suspend fun getProxyPhoneNumber(@Path("list_item_id") listItemId: String): Response<Envelope<CustomerPhoneResponse>>

    @GET("consumer/v1/lists/items/{stop-id}")
    suspend fun getRouteStopDetails(@Path("stop-id") stopId: String): Response<Envelope<RouteStop>>

    @GET("consumer/v1/lists/itemsdocumentation/{stopId}")
    suspend fun getStopConfirmationData(@Path("stopId") stopId: String):Response<Envelope<StopConfirmationData>>

    @POST("consumer/v1/lists/packages/transfertoken")
    suspend fun getTransferToken(@Body transferStops: TransferStopsPayload): Response<Envelope<TransferToken>>

    /**
     * The start and end GeoPoints are written into the query string through their toString, and a
     * null for any of the three query values leaves that parameter out.
     */
    @POST("consumer/v1/lists/optimizewithoutroute/items")
    suspend fun optizeStops(@Query("start") start: GeoPoint? = null, @Query("end") endLoc: GeoPoint? = null, @Query("moveToFront") moveToFront: Boolean? = null, @Body body: OptimizeStopList):
            Response<Envelope<EnterpriseStops>>


    /**
     * The map is serialized as a JSON object whose keys hold arrays of location updates, while the
     * query id and list item id travel as query parameters.
     */
    @POST("consumer/v2/search/overrides")
    suspend fun postNewLocationForPrimaryMarker(@Body newLocationHashMap: HashMap<String, ArrayList<LocationUpdateRequest>>, @Query("query_id") query_id: String,@Query("list_item_id") list_item_id: String):
            Response<Envelope<Void?>>


    @POST("consumer/v1/lists/items/{stop-id}")
    suspend fun updateRouteStop(@Path("stop-id") stopId: String, @Body body: RouteStop): Response<Envelope<RouteStop>>


    @POST("consumer/v1/lists/itemsdocumentation")
    suspend fun postStopConfirmationData(@Body data: StopConfirmationData): Response<Envelope<StopConfirmationData>>

    @POST("consumer/v1/lists/items")
    suspend fun updateRouteStops(@Body stops: HashMap<String, ArrayList<RouteStop>>)
            : Response<Envelope<EnterpriseStops>>

    @POST("consumer/v1/lists/assignee/location")
    suspend fun updateDriverLocation(@Body loc: DriverLocation): Response<Envelope<Void?>>

    @POST("consumer/v1/lists/print/items")
    suspend fun printOptimizedStops(@Body stops: HashMap<String, ArrayList<OptimizedStop>>): Response<Envelope<PrintItemsResponse>>

    @POST("consumer/v1/lists/save/items")
    suspend fun saveOptimizedStops(@Body stops: HashMap<String, ArrayList<OptimizedStop>>): Response<Envelope<Void>>

    @POST("consumer/v1/lists/packages/add")
    suspend fun transferStop(@Body barcodeInfo: ScannedLabels): Response<Envelope<ScanningResponse>>

    @POST("consumer/v1/lists/packages/transfer")
    suspend fun transferStops(@Body token: TransferToken): Response<Envelope<Void>>

    @POST("consumer/v1/lists/optimizewithunits")
    suspend fun optimizeStopsWithUnits(): Response<Envelope<EnterpriseStops>>

    /**
     * Multipart works together with the Part parameter: the caller builds the MultipartBody.Part
     * with its own form name, file name and media type.
     */
    @Multipart
    @POST("image/v2/upload")
    suspend fun uploadImage(@Part image:MultipartBody.Part): Response<Envelope<ImageUploadResponse>>

    @POST("consumer/v1/lists/predispatch/scan_missed")
    suspend fun scanMissed(@Body request: ScanMissedPackageRequestModel): Response<Envelope<ScanMissedPackageRequestModel>>
}
