/*
 * Declares mutable top-level strings naming push data keys and actions.
 */
package ai.beans.common.push_notifications

var BEANS_DATA_KEY = "beans"
var BEANS_PUSH_ACTION = "Push"
var BEANS_PUSH_TOKEN = "Push Token"
var BEANS_SAVE_PUSH_TOKEN_ACTION = "Save Token"
