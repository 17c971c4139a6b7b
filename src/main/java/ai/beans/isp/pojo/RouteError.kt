/*
 * Six nullable strings describing an error: code, title, message, url, image url and button title.
 */
package ai.beans.isp.pojo

class RouteError {
    var error_code:String? = null
    var error_title:String? = null
    var error_message:String? = null
    var error_url:String? = null
    var error_image_url:String? = null
    var error_button_title:String? = null
}
