/*
 * Connects a HERE SDK VisualNavigator to the app's navigation screen by turning its events into
 * text and view updates, spoken prompts, and reroute requests. setupListeners is the entry point:
 * it records the navigator's current route, then registers every listener. Route progress feeds
 * setupNavViews, which rebuilds the maneuver panel and the remaining time and distance texts.
 * Deviation events go to handleRerouting, which counts them in deviationCounter, guards with
 * isReturningToRoute, and asks the routing engine for a return-to-route based on
 * lastCalculatedRoute. Call release when navigation stops to shut down the voice assistant created
 * during setup.
 */
package ai.beans.common.maps.mapproviders.here

import ai.beans.common.R
import ai.beans.common.utils.VoiceAssistant

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.here.sdk.core.GeoCoordinates
import com.here.sdk.core.LanguageCode
import com.here.sdk.core.UnitSystem
import com.here.sdk.mapview.MapView
import com.here.sdk.navigation.DestinationReachedListener
import com.here.sdk.navigation.ManeuverNotificationOptions
import com.here.sdk.navigation.ManeuverProgress
import com.here.sdk.navigation.MapMatchedLocation
import com.here.sdk.navigation.NavigableLocation
import com.here.sdk.navigation.NavigableLocationListener
import com.here.sdk.navigation.RouteDeviation
import com.here.sdk.navigation.RouteProgress
import com.here.sdk.navigation.RouteProgressListener
import com.here.sdk.navigation.SectionProgress
import com.here.sdk.navigation.SpeedLimit
import com.here.sdk.navigation.VisualNavigator
import com.here.sdk.routing.CalculateRouteCallback
import com.here.sdk.routing.Maneuver
import com.here.sdk.routing.ManeuverAction
import com.here.sdk.routing.RoadType
import com.here.sdk.routing.Route
import com.here.sdk.routing.RoutingError
import com.here.sdk.routing.RoutingInterface
import com.here.sdk.routing.Waypoint
import com.here.sdk.trafficawarenavigation.DynamicRoutingEngine

import java.text.DecimalFormat
import java.util.Locale

/**
 * Every view parameter is nullable, and each write uses a safe call, so an absent view is skipped.
 * isMetricSystem picks meters/kilometers or feet/miles for distances, km/h or mph for the speed
 * limit, and the unit system of the voice prompts.
 */
class HERENavEventHandler(
    private val mapView: MapView,
    private val routingEngine: RoutingInterface,
    private val totalTimeView: TextView?,
    private val totalDistanceView: TextView?,
    private val laneInfoView: LinearLayout?,
    private val speedLimitContainer: LinearLayout?,
    private val speedLimitTextView: TextView?,
    private val isMetricSystem: Boolean,
) {
    private var TAG: String = this.javaClass.simpleName
    /**
     * Replaced on every location event, and left null when the location could not be map-matched.
     */
    private var lastMapMatchedLocation: MapMatchedLocation? = null
    /**
     * Counts deviation events since the last finished reroute, including events that arrive while
     * a reroute is in flight; only the reroute callback resets it to 0.
     */
    private var deviationCounter = 0
    /**
     * True from the moment a returnToRoute request is sent until its callback runs; while it is
     * true, deviation events only raise the counter.
     */
    private var isReturningToRoute = false
    /**
     * Base route for returnToRoute, and the route handed back to the navigator after each reroute;
     * it is replaced by the first result on success and set to null by clearRoute.
     */
    private var lastCalculatedRoute: Route? = null
    /**
     * Taken from the map view and used to build views, toasts, the error dialog and the voice
     * assistant.
     */
    private var context: Context = mapView.context
    /**
     * Kept in a field only so release can shut it down.
     */
    private var voiceAssistant: VoiceAssistant? = null

    /**
     * lastCalculatedRoute is set before the listeners because setupDestinationReachedListener
     * skips registration when it is null, so a route must already be set on the navigator when
     * this is called.
     */
    fun setupListeners(visualNavigator: VisualNavigator, dynamicRoutingEngine: DynamicRoutingEngine?) {
        lastCalculatedRoute = visualNavigator.route
        setupSpeedLimitListener(visualNavigator)
        setupNavLocationListener(visualNavigator)
        setupVoiceNavNotification(visualNavigator)
        setupRouteDeviationListener(visualNavigator)
        setupRouteProgressListener(visualNavigator, dynamicRoutingEngine)
        setupDestinationReachedListener(visualNavigator)
    }

    private fun setupRouteProgressListener(visualNavigator: VisualNavigator, dynamicRoutingEngine: DynamicRoutingEngine?) {
        visualNavigator.routeProgressListener = RouteProgressListener { routeProgress: RouteProgress ->
            // The last section progress describes the remaining way to the destination.
            val sectionProgressList = routeProgress.sectionProgress
            // The last section carries the remaining distance and duration to the final
            // destination, which are used for the totals shown by setupNavViews.
            val lastSectionProgress = sectionProgressList[sectionProgressList.size - 1]
            Log.d(TAG, "Distance to destination in meters: " + lastSectionProgress.remainingDistanceInMeters)
            Log.d(TAG, "Traffic delay ahead in seconds: " + lastSectionProgress.trafficDelay.seconds)

            // Progress for the next maneuver ahead
            val nextManeuverProgressList = routeProgress.maneuverProgress
            // Index 0 is the maneuver coming up next; a null entry hides the lane panel.
            val nextManeuverProgress = nextManeuverProgressList[0]

            if (nextManeuverProgress == null) {
                Log.d(TAG, "No next maneuver available.")
                laneInfoView?.visibility = View.GONE
                return@RouteProgressListener
            }
            laneInfoView?.visibility = View.VISIBLE

            val nextManeuverIndex = nextManeuverProgress.maneuverIndex
            // If the maneuver lookup returns null, the listener exits without redrawing, so the
            // previous maneuver row stays on screen.
            val nextManeuver = visualNavigator.getManeuver(nextManeuverIndex) ?: return@RouteProgressListener
            val maneuverAction = nextManeuver.action
            val roadName = getRoadName(nextManeuver)
            Log.d(TAG, "Next road: $roadName")

            // Update views with the current route progress
            setupNavViews(maneuverAction, roadName, nextManeuverProgress, lastSectionProgress)
        }
    }

    private fun setupNavLocationListener(visualNavigator: VisualNavigator) {
        // Notifies on the current map-matched location and other useful information while driving or walking.
        visualNavigator.setNavigableLocationListener(
            NavigableLocationListener { currentNavigableLocation: NavigableLocation ->
                lastMapMatchedLocation = currentNavigableLocation.mapMatchedLocation
                // Off-road fixes skip the speed logging below but still leave
                // lastMapMatchedLocation as null.
                if (lastMapMatchedLocation == null) {
                    Log.d(TAG, "The currentNavigableLocation could not be map-matched. Are you off-road?")
                    return@NavigableLocationListener
                }

                // Speed and its accuracy come from the raw GPS fix and are only logged.
                val speed: Double? = currentNavigableLocation.originalLocation.speedInMetersPerSecond
                val accuracy: Double? = currentNavigableLocation.originalLocation.speedAccuracyInMetersPerSecond
                Log.d(TAG, "Driving speed (m/s): $speed plus/minus an accuracy of: $accuracy")
            })
    }

    private fun setupSpeedLimitListener(visualNavigator: VisualNavigator) {
        val formatString = "%.0f"
        visualNavigator.setSpeedLimitListener { speedLimit: SpeedLimit ->
            val speedLimitInMetersPerSeconds = if(speedLimit.speedLimitInMetersPerSecond != null) speedLimit.speedLimitInMetersPerSecond else 0.0
            // Meters per second times 3600 gives meters per hour, then 0.001 gives km/h or
            // 0.000621371 gives mph; e.g. 25 m/s is 90000 m/h, shown as "90" or, in imperial,
            // 55.92 formatted by "%.0f" as "56".
            val speedLimitNum: Double = (speedLimitInMetersPerSeconds!! * 3600) * (if (isMetricSystem) 0.001 else 0.000621371)

            // Only an exact zero hides the badge; any other value shows it, rounded to a whole
            // number.
            if (speedLimitNum == 0.0) {
                speedLimitContainer?.visibility = View.GONE
            } else {
                speedLimitContainer?.visibility = View.VISIBLE
                speedLimitTextView?.text = String.format(formatString, speedLimitNum)
            }
        }
    }

    private fun setupDestinationReachedListener(visualNavigator: VisualNavigator) {
        // Without a route at setup time, no destination listener is registered at all.
        if (lastCalculatedRoute == null) {
            return
        }

        visualNavigator.destinationReachedListener = DestinationReachedListener {
            // With the route cleared, a later deviation sends no returnToRoute request, because
            // handleRerouting needs a non-null lastCalculatedRoute.
            clearRoute()

            Toast.makeText(context, "Destination Reached", Toast.LENGTH_SHORT).show()
        }
    }

    private fun setupVoiceNavNotification(visualNavigator: VisualNavigator) {
        // A new assistant is created on each setup call and stored so release can shut it down.
        val voiceAssistant = VoiceAssistant(context).also { this.voiceAssistant = it }
        // The prompt language is always US English; only the unit system follows isMetricSystem.
        val maneuverNotificationOptions = if (isMetricSystem) ManeuverNotificationOptions(
            LanguageCode.EN_US,
            UnitSystem.METRIC
        ) else ManeuverNotificationOptions(LanguageCode.EN_US, UnitSystem.IMPERIAL_US)
        visualNavigator.setManeuverNotificationOptions(maneuverNotificationOptions)
        // Each maneuver notification text is logged and handed to the voice assistant to be
        // spoken.
        visualNavigator.setManeuverNotificationListener { voiceText: String ->
            Log.d(TAG, "[NAV] Notif: $voiceText")
            voiceAssistant.speak(voiceText)
        }
    }

    // Once a user is working on a route and somehow deviates from it, HERE can be set up to handle it.
    private fun setupRouteDeviationListener(visualNavigator: VisualNavigator) {
        // Events that arrive while the navigator has no route are ignored.
        visualNavigator.setRouteDeviationListener { routeDeviation: RouteDeviation ->
            val route = visualNavigator.route ?: return@setRouteDeviationListener

            val currentLocation = routeDeviation.currentLocation
            val currentMapMatchedLocation = currentLocation.mapMatchedLocation
            // The map-matched position is preferred, and the raw GPS coordinates are the fallback.
            val currentGeoCoordinates: GeoCoordinates =
                currentMapMatchedLocation?.coordinates ?: currentLocation.originalLocation.coordinates

            val lastGeoCoordinates: GeoCoordinates = if (routeDeviation.lastLocationOnRoute != null) {
                // Prefer the map-matched location over the original location.
                routeDeviation.lastLocationOnRoute?.mapMatchedLocation?.coordinates ?: routeDeviation.lastLocationOnRoute?.originalLocation?.coordinates!!
            } else {
                // We take the departure of the first section of the route.
                Log.d(TAG, "User was never following the route. So, we take the start of the route instead.")
                route.sections[0].departurePlace.originalCoordinates!!
            }
            // Now, we can calculate the distance between the two coordinates.
            val distanceInMeters = currentGeoCoordinates.distanceTo(lastGeoCoordinates).toInt()
            Log.d(TAG, "RouteDeviation in meters is $distanceInMeters")
            // The straight-line gap in whole meters decides, with the event count, whether a
            // reroute starts.
            handleRerouting(visualNavigator, routeDeviation, distanceInMeters, currentGeoCoordinates, currentMapMatchedLocation)
        }
    }

    private fun handleRerouting(visualNavigator: VisualNavigator, routeDeviation: RouteDeviation, distanceInMeters: Int, currentGeoCoordinates: GeoCoordinates, currentMapMatchedLocation: MapMatchedLocation?) {
        // Incremented before the in-flight check, so events during a reroute still count until the
        // callback resets the counter.
        deviationCounter++

        if (isReturningToRoute) {
            // Rerouting is ongoing.
            Log.d(TAG, "Rerouting is ongoing ...")
            return
        }

        // Example: three events at 40 m give counts 1 and 2 with no action, then a reroute on the
        // third; an event at 20 m still raises the count, so the next event beyond 30 m reroutes
        // at once.
        val maxNumberDeviations = 3

        // Here, we opt for a fast reroute when a user is too far from the route for too long a time.
        if (distanceInMeters > 30 && deviationCounter >= maxNumberDeviations) {
            // Set before the request so that deviation events during the asynchronous calculation
            // return early instead of starting a second request.
            isReturningToRoute = true

            // Calculate a new route that leads to the original destination from the current location.
            val newWaypoint = Waypoint(currentGeoCoordinates)

            // Set the current heading for the new waypoint, if known.
            if (currentMapMatchedLocation != null && currentMapMatchedLocation.bearingInDegrees != null) {
                // The map-matched bearing, when present, becomes the heading of the new start
                // waypoint.
                newWaypoint.headingInDegrees = currentMapMatchedLocation.bearingInDegrees
            }

            Log.d(TAG, "Rerouting: Calculating a new route.")

            // Runs when the routing engine finishes, whether or not it succeeded.
            val routingCallback =
                CalculateRouteCallback { routingError: RoutingError?, routes: List<Route>? ->
                    // Handle the result only when a route list was returned.
                    if (routes != null) {
                        // A non-null list goes to handleRouteResults, which shows a dialog on
                        // error and otherwise replaces lastCalculatedRoute.
                        handleRouteResults(routingError, routes)
                    }

                    // The navigator always gets lastCalculatedRoute here: the new route on
                    // success, or the previous route after an error or a null list; the flags then
                    // reset so a new deviation cycle can start.
                    visualNavigator.route = lastCalculatedRoute
                    isReturningToRoute = false
                    deviationCounter = 0
                    Log.d(TAG, "Rerouting: New route set.")
                }

            // When lastCalculatedRoute is null, for example after the destination is reached, no
            // request is sent.
            lastCalculatedRoute?.let { route ->
                routingEngine.returnToRoute(
                    route,
                    newWaypoint,
                    routeDeviation.lastTraveledSectionIndex,
                    routeDeviation.traveledDistanceOnLastSectionInMeters,
                    routingCallback
                )
            }
        }
    }

    /**
     * An error shows a dialog and leaves lastCalculatedRoute unchanged; otherwise the panel is
     * reset and the first route is taken.
     */
    private fun handleRouteResults(routingError: RoutingError?, routes: List<Route>) {
        if (routingError != null) {
            showDialog(message="Error while calculating a route: $routingError")
            return
        }

        // Placeholder texts stay until the next progress event rewrites them through
        // setupNavViews.
        totalTimeView?.text = "Recalulating Route"
        totalDistanceView?.text = ""
        speedLimitTextView?.text = "--"
        laneInfoView?.removeAllViews()

        lastCalculatedRoute = routes[0];
    }

    /**
     * Called by the destination listener and also open to callers.
     */
    fun clearRoute() {
        lastCalculatedRoute = null
    }

    /** Shuts down the voice prompts' text-to-speech engine; called when navigation stops. */
    fun release() {
        // Setting the field to null afterwards makes a repeated call do nothing.
        voiceAssistant?.shutdown()
        voiceAssistant = null
    }

    /**
     * Rebuilds the panel from scratch on every progress event: one horizontal row holding the
     * maneuver icon and a vertical column with the road name and the distance to the turn.
     */
    private fun setupNavViews(maneuverAction: ManeuverAction, roadName: String, nextManeuverProgress: ManeuverProgress, lastSectionProgress: SectionProgress) {

        val totalDistance = lastSectionProgress.remainingDistanceInMeters
        val distanceText = if (isMetricSystem) getDistanceTextInMetricUnit(totalDistance) else getDistanceTextInUSImperialUnit(totalDistance)
        totalDistanceView?.text = distanceText

        val duration = lastSectionProgress.remainingDuration.seconds
        // Example: 4500 s gives 1 whole h and (4500 % 3600) / 60 = 15.0 min, shown as "1 hr 15 mins".
        val durationHours = Math.floor(duration / 3600.0)
        val durationMinutes = (duration % 3600) / 60.0

        // Get total time as hours and minutes text
        var totalTime = ""
        // The hours part appears only from one whole hour on and counts whole hours.
        totalTime += if (durationHours >= 1.0) ("" + String.format("%.0f", durationHours) + (if (durationHours >= 2.0) " hrs " else " hr ")) else ""
        // Minutes are rounded by "%.0f", and the plural suffix appears only above 2.0, so 120 s
        // reads "2 min" and 180 s reads "3 mins".
        totalTime += String.format("%.0f", durationMinutes) + if (durationMinutes > 2.0) " mins" else " min"
        totalTimeView?.text = totalTime

        // Old children are removed so the panel shows only the current maneuver.
        laneInfoView?.removeAllViews()

        // Container view for each maneuvers
        val maneuverInfoView = LinearLayout(context)
        maneuverInfoView.orientation = LinearLayout.HORIZONTAL
        val infoViewLayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        )
        maneuverInfoView.layoutParams = infoViewLayoutParams

        // Spacing size
        val spacing = (5 * context.resources.displayMetrics.density).toInt()

        // Maneuver Icon View
        val maneuverIconView = ImageView(context)

        // A square icon of 74 dp per side.
        val maneuverIconViewLayout = LinearLayout.LayoutParams(
            (74 * context.resources.displayMetrics.density).toInt(),
            (74 * context.resources.displayMetrics.density).toInt()
        )
        maneuverIconView.layoutParams = maneuverIconViewLayout
        maneuverIconView.setPadding(spacing * 2, spacing * 2, spacing * 2, spacing * 2)

        // Set icon
        val iconResourceId = context.resources.getIdentifier(maneuverAction.name.lowercase(Locale.getDefault()), "drawable", context.packageName)
        maneuverIconView.scaleType = ImageView.ScaleType.FIT_XY
        // Every icon is tinted white, including the fallback.
        maneuverIconView.setColorFilter(Color.parseColor("#FFFFFF"))
        if (iconResourceId != 0) {
            maneuverIconView.setImageResource(iconResourceId)
        } else {
            // Used for any action without a matching drawable.
            maneuverIconView.setImageResource(R.drawable.marker_unknown)
        }

        // Add road icon view to current lane of maneuver
        maneuverInfoView.addView(maneuverIconView)

        // Main container of maneuver info
        val laneLayouts = LinearLayout(context)
        laneLayouts.orientation = LinearLayout.VERTICAL
        laneLayouts.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        )

        val roadNameView = TextView(context)
        roadNameView.setPadding(spacing, spacing * 2, spacing, 0)
        roadNameView.setTextColor(Color.parseColor("#FFFFFF"))
        roadNameView.textSize = 18f
        roadNameView.gravity = Gravity.CENTER_VERTICAL
        roadNameView.text = roadName
        laneLayouts.addView(roadNameView)

        val distanceToNextTurnView = TextView(context)
        distanceToNextTurnView.setPadding(spacing, spacing, spacing, spacing)
        distanceToNextTurnView.setTextColor(Color.parseColor("#FFFFFF"))
        // Distance to the next maneuver, formatted the same way as the total distance.
        val remainingDistance = nextManeuverProgress.remainingDistanceInMeters
        val remainingDistanceText = if (isMetricSystem) getDistanceTextInMetricUnit(remainingDistance) else getDistanceTextInUSImperialUnit(remainingDistance)
        distanceToNextTurnView.text = remainingDistanceText
        laneLayouts.addView(distanceToNextTurnView)

        // Add lane layouts
        maneuverInfoView.addView(laneLayouts)

        // Add maneuver to main lane info container
        laneInfoView?.addView(maneuverInfoView)
    }


    // Get Road name for the given maneuver
    private fun getRoadName(maneuver: Maneuver): String {
        // The next road's name is shown in preference to the current one.
        val fromRoadTexts = maneuver.roadTexts
        // The current road's texts are used only on arrival; for every other action the next
        // road's texts decide.
        val nextRoadTexts = maneuver.nextRoadTexts

        var roadName: String? = null
        var roadNumber: String? = null
        var nextRoadName: String? = null
        var nextRoadNumber: String? = null

        // Each defaultValue may be null, which drives the fallbacks below.
        roadName = fromRoadTexts.names.defaultValue
        roadNumber = fromRoadTexts.numbersWithDirection.defaultValue
        nextRoadName = nextRoadTexts.names.defaultValue
        nextRoadNumber = nextRoadTexts.numbersWithDirection.defaultValue

        // Example: a next road with no name but the number "A1" shows "A1".
        nextRoadName =
            if (nextRoadName == null) nextRoadNumber else nextRoadName // if next road has no name, use road number

        // For highways, the next road's number is preferred over its name:
        if (maneuver.nextRoadType == RoadType.HIGHWAY) {
            // For a highway with the name "Main" and the number "A1", this step shows "A1".
            nextRoadName = if (nextRoadNumber != null) nextRoadNumber else nextRoadName
        }

        val maneuverAction = maneuver.action
        // On arrival, the current road replaces everything chosen above.
        if (maneuverAction == ManeuverAction.ARRIVE) {
            // On arrival, show the current road's name, or its number if it has no name.
            nextRoadName =
                if (roadName == null) roadNumber else roadName
        }

        // Shown when every candidate text was null.
        return nextRoadName ?: "unnamed road"
    }

    /**
     * Meters become feet at 3.281 per meter, and 5280 feet or more switches to miles with up to
     * two decimals; e.g. 2000 m is 6562 feet, so "1.24 miles", while 300 m gives "984 feet".
     */
    private fun getDistanceTextInUSImperialUnit(meters: Int): String {
        val toFeet = 3.281
        val toFeetNum = (meters * toFeet)
        val toMiles = 5280
        val milesNum = toFeetNum / toMiles
        val decimalFormat = DecimalFormat("#.##")
        val text = "${toFeetNum.toInt()} feet"

        return if (milesNum >= 1) decimalFormat.format(milesNum) + " miles" else text
    }

    private fun getDistanceTextInMetricUnit(meters: Int): String {
        // 1000 m or more reads in kilometers with trailing zeros dropped by "#.##", e.g. 1500
        // gives "1.5 kilometers" and 2000 gives "2 kilometers"; 999 gives "999 meters".
        val kiloNum = meters / 1000.0
        val decimalFormat = DecimalFormat("#.##")
        val text = "$meters meters"

        return if (kiloNum >= 1) decimalFormat.format(kiloNum) + " kilometers" else text
    }

    private fun showDialog(
        title: String = "HERE Maps",
        message: String
    ) {
        // If building or showing the dialog throws, the message is logged instead.
        try {
            val builder = AlertDialog.Builder(context!!)
            builder.setTitle(title)
            builder.setMessage(message)
            builder.show()
        } catch (e: Exception) {
            Log.d(this::class.java.simpleName, message)
        }
    }
}
