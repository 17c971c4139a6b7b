/*
 * Converts the route-stop enums to and from their names, and converts nested objects and lists to
 * and from JSON text through one shared Gson instance, so that Room can store them as single text
 * columns. The methods come in matching pairs, and each reader undoes its writer. A null value
 * passes through as null in every pair except the IconColorSet pair. Because of @JvmStatic, Room
 * can call these as static methods without creating an instance.
 */
package ai.beans.isp.routesdb

import ai.beans.common.pojo.IconColorSet
import ai.beans.isp.fragment.stopConfirmation.CustomField
import ai.beans.isp.fragment.stopConfirmation.I18nField
import ai.beans.isp.fragment.stopConfirmation.ItemMatcher
import ai.beans.isp.fragment.stopConfirmation.ReasonsField
import ai.beans.isp.fragment.stopConfirmation.StopConfirmationData
import ai.beans.isp.pojo.ArrivedAtData
import ai.beans.isp.pojo.BuildingShape
import ai.beans.isp.pojo.RoadPathsBetweenStops
import ai.beans.isp.pojo.RouteStopStatus
import ai.beans.isp.pojo.RouteStopType
import ai.beans.isp.pojo.SearchNotes

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

import kotlin.jvm.JvmStatic

class RoomConverters {
    companion object {
        /**
         * Every converter reads this var at call time, so replacing it changes how both directions
         * behave for every type at once.
         */
        var gson: Gson = Gson()

        @TypeConverter
        @JvmStatic
        fun statusToString(status: RouteStopStatus): String {
            // stringToStatus reads this back with valueOf, so the round trip only works while
            // toString returns the constant's name.
            return status.toString()
        }

        @TypeConverter
        @JvmStatic
        fun stringToStatus(str: String): RouteStopStatus {
            // valueOf throws IllegalArgumentException for text that matches no constant, for
            // example a stored name whose constant was later renamed or removed.
            return RouteStopStatus.valueOf(str)
        }

        @TypeConverter
        @JvmStatic
        fun typeToString(type: RouteStopType): String {
            return type.toString()
        }

        @TypeConverter
        @JvmStatic
        fun stringTotype(str: String): RouteStopType {
            // Like stringToStatus, this throws for any stored text that is not an exact constant
            // name.
            return RouteStopType.valueOf(str)
        }

        @TypeConverter
        @JvmStatic
        fun shapeToString(shape: BuildingShape?): String? {
            // The return inside let leaves the function, so a null shape falls through to return
            // null and Room stores SQL NULL.
            shape?.let {
                return gson.toJson(it)!!
            }
            return null
        }

        @TypeConverter
        @JvmStatic
        fun stringToShape(str: String?): BuildingShape? {
            str?.let {
                // Malformed JSON makes Gson throw JsonSyntaxException, which fails the row read.
                return gson.fromJson(it, BuildingShape::class.java)!!
            }
            return null
        }
        @TypeConverter
        @JvmStatic
        fun pathToString(path: RoadPathsBetweenStops?): String? {
            path?.let {
                return gson.toJson(it)!!
            }
            return null
        }

        @TypeConverter
        @JvmStatic
        fun stringToPath(str: String?): RoadPathsBetweenStops? {
            str?.let {
                // This follows the same nullable pattern as the shape pair, applied to the stored
                // road paths between stops.
                return gson.fromJson(it, RoadPathsBetweenStops::class.java)!!
            }
            return null
        }

        // Convert from String to SearchNotes and vice versa
        @TypeConverter
        @JvmStatic
        fun stringToSearchNotes(str: String?): SearchNotes? {
            // There is no !! here, so whatever Gson returns is passed on as is.
            return str?.let { gson.fromJson(it, SearchNotes::class.java) }
        }

        @TypeConverter
        @JvmStatic
        fun searchNotesToString(notes: SearchNotes?): String? {
            return notes?.let { gson.toJson(it) }
        }

        @TypeConverter
        @JvmStatic
        fun stringToItemMatchers(str: String?): ArrayList<ItemMatcher>? {
            str?.let {
                // The anonymous TypeToken subclass keeps the ArrayList<ItemMatcher> generic type,
                // so Gson builds ItemMatcher elements; passing ArrayList::class.java would lose
                // the element type.
                val itemMatcherType = object : TypeToken<ArrayList<ItemMatcher>>() {}.type
                return gson.fromJson<ArrayList<ItemMatcher>>(it, itemMatcherType)
            }
            return null

        }

        @TypeConverter
        @JvmStatic
        fun itemMatchersToString(itemMatchers: ArrayList<ItemMatcher>?): String? {
            itemMatchers?.let {
                // The list is written as a JSON array, so an empty list becomes [] rather than
                // null and stays empty after a round trip.
                return gson.toJson(it)
            }
            return null
        }

        @TypeConverter
        @JvmStatic
        fun stringToCustomFields(str: String?): ArrayList<CustomField>? {
            str?.let {
                // This uses the same TypeToken pattern, here keeping CustomField as the element
                // type.
                val customFieldType = object : TypeToken<ArrayList<CustomField>>() {}.type
                return gson.fromJson<ArrayList<CustomField>>(it, customFieldType)
            }
            return null

        }

        @TypeConverter
        @JvmStatic
        fun customFieldsToString(customFields: ArrayList<CustomField>?): String? {
            customFields?.let {
                return gson.toJson(it)
            }
            return null
        }

        @TypeConverter
        @JvmStatic
        fun stringToPackageLocationFields(str: String?): ArrayList<ReasonsField>? {
            str?.let {
                val packageFieldType = object : TypeToken<ArrayList<ReasonsField>>() {}.type
                // This uses the same TypeToken pattern, with ReasonsField as the element type.
                return gson.fromJson<ArrayList<ReasonsField>>(it, packageFieldType)
            }
            return null

        }

        @TypeConverter
        @JvmStatic
        fun packageLocationFieldsToString(langFields: ArrayList<ReasonsField>?): String? {
            langFields?.let {
                return gson.toJson(it)
            }
            return null
        }

        @TypeConverter
        @JvmStatic
        fun stringToi18nFields(str: String?): ArrayList<I18nField>? {
            str?.let {
                val langFieldType = object : TypeToken<ArrayList<I18nField>>() {}.type
                // This uses the same TypeToken pattern, with I18nField as the element type.
                return gson.fromJson<ArrayList<I18nField>>(it, langFieldType)
            }
            return null

        }

        @TypeConverter
        @JvmStatic
        fun i18nFieldsToString(langFields: ArrayList<I18nField>?): String? {
            langFields?.let {
                return gson.toJson(it)
            }
            return null
        }

        @TypeConverter
        @JvmStatic
        fun stringToPod(str: String?): StopConfirmationData? {
            // The whole StopConfirmationData object, including any nested lists, is stored in this
            // one column.
            return str?.let { gson.fromJson(it, StopConfirmationData::class.java) }
        }

        @TypeConverter
        @JvmStatic
        fun podToString(pod: StopConfirmationData?): String? {
            return pod?.let { gson.toJson(it) }
        }

        @TypeConverter
        @JvmStatic
        fun stringToArrivedAt(str: String?): ArrivedAtData? {
            // ArrivedAtData is read back in the same single-column way.
            return str?.let { gson.fromJson(it, ArrivedAtData::class.java) }
        }

        @TypeConverter
        @JvmStatic
        fun arrivedAtToString(arrivedAt: ArrivedAtData?): String? {
            return arrivedAt?.let { gson.toJson(it) }
        }

        @TypeConverter
        @JvmStatic
        fun fromIconColorSet(iconColorSet: IconColorSet?): String? {
            // Unlike the other writers, a null input goes straight to Gson, which writes the text
            // null instead of SQL NULL; toIconColorSet reads that text back as null.
            return gson.toJson(iconColorSet)
        }

        @TypeConverter
        @JvmStatic
        fun toIconColorSet(json: String?): IconColorSet? {
            // IconColorSet has no type parameters, so this TypeToken resolves to the same type as
            // IconColorSet::class.java.
            return json?.let { gson.fromJson(it, object : TypeToken<IconColorSet>() {}.type) }
        }

    }
}
