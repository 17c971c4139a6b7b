/*
 * Declares the consumer API's Retrofit endpoints as suspend functions, resolved against the base
 * URL set in BeansConsumerNetworkService. Every call returns the raw Response, so callers check
 * the HTTP status before reading the Envelope body. Path segments come from @Path arguments,
 * filters from @Query and a few flags from @Header. Retrofit leaves out any @Query argument passed
 * as null.
 */
package ai.beans.isp.networking

import ai.beans.common.UserSession.UserDetails
import ai.beans.common.networking.Envelope
import ai.beans.common.pojo.GeoPoint
import ai.beans.common.pojo.MarkerNoteData
import ai.beans.common.pojo.MarkerNoteResponse
import ai.beans.isp.fragment.stopConfirmation.PositionTypeResponse
import ai.beans.isp.fragment.stopConfirmation.StopConfirmationData
import ai.beans.isp.pojo.AddressSuggestionsResponse
import ai.beans.isp.pojo.AddressUnitsResponse
import ai.beans.isp.pojo.ArrivedAtData
import ai.beans.isp.pojo.NoteItem
import ai.beans.isp.pojo.NoteResponse
import ai.beans.isp.pojo.PackagesInfoResponse
import ai.beans.isp.pojo.RouteList
import java.util.ArrayList
import java.util.HashMap
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BeansConsumerApi {
    @POST("consumer/v2/mileagetracking")
    suspend fun postTripTrackingId(
        @Body tripTrackingId: HashMap<String, String>
    ): Response<Envelope<Void>?>

    @GET("consumer/v2/search/auto-complete")
    suspend fun getAutoCompleteSuggestions(
        @Query("address") address: String,
        @Query("center") center: String?
    ): Response<Envelope<AddressSuggestionsResponse>?>

    @DELETE("consumer/v1/lists/itemsdocumentation/{stopId}")
    suspend fun deleteStopConfirmationData(
        @Path("stopId") stopId: String
    ): Response<Envelope<StopConfirmationData>?>

    @GET("consumer/v1/lists/position_types")
    suspend fun getItemPositionTypes(): Response<Envelope<PositionTypeResponse>?>

    @GET("consumer/v2/search/notes/geomarkers")
    suspend fun getCustomMarkersForArea(
        @Query("north_east") northEast: GeoPoint,
        @Query("south_west") southWest: GeoPoint
    ): Response<Envelope<MarkerNoteResponse>?>

    @GET("consumer/v2/user/profile")
    suspend fun getDriverInfo(
    ): Response<Envelope<UserDetails?>>

    @POST("consumer/v2/user/profile")
    suspend fun postDriverInfo(
        @Body deviceDetail: UserDetails
    ): Response<Envelope<UserDetails?>>

    @GET("consumer/v2/search/unit-complete")
    suspend fun getAddressUnits(
        @Query("address") street: String,
        @Query("unit") unitHint: String,
        @Header("include-inaccurate-results") includeInvalid: Boolean
    ): Response<Envelope<AddressUnitsResponse?>>

    /**
     * stopId is put into the path, giving consumer/v1/lists/items/<stopId>/arrived_at relative to
     * the base URL.
     */
    @POST("consumer/v1/lists/items/{stopId}/arrived_at")
    suspend fun postArrivedAt(
        @Path("stopId") stopId: String,
        @Body arrivedAtData: ArrivedAtData
    ): Response<Envelope<Void?>>

    @POST("consumer/v2/search/notes")
    suspend fun postAddressNotes(
        @Query("query_id") noteResponse: String,
        @Body feedbackNoteItems : HashMap<String, ArrayList<NoteItem>>
    ): Response<Envelope<NoteResponse?>?>

    @GET("consumer/v2/search/notes")
    suspend fun getAddressNotes(
        @Query("query_id") id : String?
    ): Response<Envelope<NoteResponse?>?>

    @POST("consumer/v2/search/notes/geomarkers")
    suspend fun addCustomMarkersForArea(
        @Body data: HashMap<String, ArrayList<MarkerNoteData>>
    ): Response<Envelope<MarkerNoteResponse?>?>

    @DELETE("consumer/v2/search/notes/geomarkers/{marker_id}")
    suspend fun deleteCustomMarkersForArea(
        @Path("marker_id") markerId: String?
    ): Response<Envelope<MarkerNoteResponse?>?>

    /**
     * Kotlin callers that leave out the header argument send IMPERIAL. A null unit or origin is
     * left out of the URL.
     */
    @GET("consumer/v2/search/beans")
     suspend fun getConsumerRoute(
         @Query("address") address: String,
         @Query("unit") unit: String?,
         @Query("origin") origin: GeoPoint?,
         @Header("measurement-system") metrix: String = "IMPERIAL"
    ): Response<Envelope<RouteList>>

    @GET("consumer/v1/lists/routes/{listRouteId}/packages_info")
    suspend fun getRoutePackagesInfo(
        @Path("listRouteId") listRouteId: String
    ): Response<Envelope<PackagesInfoResponse?>>
}
