/*
 * Two nullable strings, each defaulting to empty when not supplied.
 */
package com.elvaria.app.data

data class UserExtra(val navi_expired_at: String? = "", val navi_no: String? = "")
